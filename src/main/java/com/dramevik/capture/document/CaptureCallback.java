package com.dramevik.capture.document;

/**
 * Only writeLine carries text; openLog and closeLog carry no details.
 */
public interface CaptureCallback {
    void openLog();
    void closeLog();
    void writeLine(String message);
}
