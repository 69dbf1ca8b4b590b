package com.dramevik.capture.document;

import com.dramevik.capture.document.api.model.DocumentImage;

import java.util.List;

public interface DocumentResultHolder {

    AdjudicationItems getAdjudicationItems();

    void setCaptureSettings(AdjudicationSettings settings);

    byte[] getImageData();

    byte[] getThumbnailData();

    byte[] getRawData();

    void setType(String type);

    void setPath(String path);

    void setDocumentName(String name);

    void clear();

    void setSide(String side);

    /**
     * onDataReady is the only method here declared to throw, so callers must handle a checked
     * Exception.
     */
    void onDataReady(MscDocumentImage data) throws Exception;

    void setImages(List<DocumentImage> imageList);

    List<DocumentImage> getImages();
}
