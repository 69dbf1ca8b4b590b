package com.dramevik.capturesdk;

public interface ResourceReader {
    byte[] readBytes(String path);
}
