/*
 * Snapshot of one document region, as handed in lists to the tracking listener. The constructor
 * turns the eight corner coordinates into four PointF values. equals and hashCode compare every
 * stored value, so equal regions hash alike.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results;

import android.graphics.PointF;

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentLocation;

import java.util.Objects;

/**
 * A region where the engine saw the document: its four corners (x and y of each, in the frame's
 * coordinates), what part of the document it shows, and the engine's preview position (-1 when
 * unavailable).
 */
public class MorphoDocumentRegion {
    private final DocumentLocation documentLocation;
    private final PointF point1;
    private final PointF point2;
    private final PointF point3;
    private final PointF point4;
    private final int previewX;
    private final int previewY;

    public MorphoDocumentRegion(DocumentLocation documentLocation,
                                float x1, float y1, float x2, float y2,
                                float x3, float y3, float x4, float y4,
                                int previewX, int previewY) {
        this.documentLocation = documentLocation;
        // Corners keep the argument order, so x1,y1 becomes point1 and so on up to x4,y4 as
        // point4; the caller's order decides which getter returns which corner.
        this.point1 = new PointF(x1, y1);
        this.point2 = new PointF(x2, y2);
        this.point3 = new PointF(x3, y3);
        this.point4 = new PointF(x4, y4);
        this.previewX = previewX;
        this.previewY = previewY;
    }

    public DocumentLocation getDocumentLocation() {
        return documentLocation;
    }

    public PointF getPoint1() {
        return point1;
    }

    public PointF getPoint2() {
        return point2;
    }

    public PointF getPoint3() {
        return point3;
    }

    public PointF getPoint4() {
        return point4;
    }

    public int getPreviewX() {
        return previewX;
    }

    public int getPreviewY() {
        return previewY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also admits subclasses, which are compared only on the fields declared here.
        if (!(o instanceof MorphoDocumentRegion)) return false;
        MorphoDocumentRegion that = (MorphoDocumentRegion) o;
        // Points compare through PointF.equals, by coordinates rather than identity, so two
        // regions built from the same eleven arguments are equal.
        return documentLocation == that.documentLocation
                && point1.equals(that.point1) && point2.equals(that.point2)
                && point3.equals(that.point3) && point4.equals(that.point4)
                && previewX == that.previewX && previewY == that.previewY;
    }

    @Override
    public int hashCode() {
        // Hashes the raw coordinates instead of the PointF objects, which matches equals comparing
        // them by value; the boxed floats hash by Float.hashCode.
        return Objects.hash(documentLocation, point1.x, point1.y, point2.x, point2.y,
                point3.x, point3.y, point4.x, point4.y, previewX, previewY);
    }
}
