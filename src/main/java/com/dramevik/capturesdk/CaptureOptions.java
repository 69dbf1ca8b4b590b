package com.dramevik.capturesdk;

/**
 * Base class for capture options.
 */
public abstract class CaptureOptions {
}
