package com.dramevik.capture.document;

public interface DocumentUploader {
    @ug.p_2
    Object uploadDocument(@ug.y_2 String url, @ug.a_2 of.d0_2 body, we.d_2<? super sg.t_2<Void>> continuation);
}
