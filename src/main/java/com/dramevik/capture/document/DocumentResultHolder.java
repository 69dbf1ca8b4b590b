package com.dramevik.capture.document;

import com.dramevik.capture.document.api.model.DocumentImage;

import java.util.List;

public interface DocumentResultHolder {

    AdjudicationItems getAdjudicationItems();

    void setCaptureSettings(AdjudicationSettings settings);

    byte[] getFrontImageData();

    byte[] getVideoData();

    byte[] getBackImageData();

    void setFrontVersion(String version);

    void setVideoPath(String path);

    void setVideoVersion(String version);

    void clear();

    void setBackVersion(String version);

    /**
     * addCapturedImage is the only method here declared to throw, so callers must handle a checked
     * Exception.
     */
    void addCapturedImage(MscDocumentImage image) throws Exception;

    void setImages(List<DocumentImage> imageList);

    List<DocumentImage> getImages();
}
