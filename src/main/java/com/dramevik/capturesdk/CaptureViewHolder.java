package com.dramevik.capturesdk;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import com.jalravik.mph_bio_sdk.android.sdk.R;

/**
 * <p>This is class used to hold the SDK capture view and dependencies. The children elements can be referenced directly
 * by the following fields :</p>
 * <ul>
 *     <li>frameLayout - root element of the capture view structure</li>
 *     <li>previewTexture - texture used to render the image</li>
 * </ul>
 */
public final class CaptureViewHolder {
    public final FrameLayout frameLayout;
    public final TextureView previewTexture;

    public CaptureViewHolder(FrameLayout frameLayout, TextureView previewTexture) {
        this.frameLayout = frameLayout;
        this.previewTexture = previewTexture;
    }

    /**
     * <p>Method used to get the root view of the capture view.</p>
     * @return root view
     */
    public final View getRoot() {
        return this.frameLayout;
    }

    /**
     * <p>Inflates the capture view, adds it to the parent and binds its children.</p>
     * @return the holder of the inflated capture view
     */
    public static CaptureViewHolder inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent. That
        // is why it is added by hand and can be cast below.
        View root = inflater.inflate(R.layout.sdk_capture_view, parent, false);
        // The view is attached before the texture check, so a failed lookup throws after parent
        // already holds it.
        parent.addView(root);
        int captureSdkCaptureView = R.id.captureSdkCaptureView;
        TextureView texture = ((TextureView) ViewBindings.findChildViewById(root, captureSdkCaptureView));
        if (texture == null) {
            // The message names the resource of the missing child, which helps when the layout and
            // the ID diverge.
            String missingId = root.getResources().getResourceName(captureSdkCaptureView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires sdk_capture_view's root to be a FrameLayout; any other root throws
        // ClassCastException.
        return new CaptureViewHolder(((FrameLayout) root), texture);
    }
}
