/*
 * Supplies a DocumentImage for a given side and type; captureImage declares a checked Exception,
 * so every caller must catch or rethrow it.
 */
package com.dramevik.capture.document;

import com.dramevik.capture.document.api.model.DocumentImage;
import com.dramevik.capture.document.api.model.DocumentSide;
import com.dramevik.capture.document.api.model.DocumentType;

public interface DocumentImageProvider {
    void setProviderListener(DocumentImageOptions options);

    DocumentImage captureImage(MscDocumentImage configuration, DocumentSide side, DocumentType type) throws Exception;
}
