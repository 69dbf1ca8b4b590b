package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

/** Active liveness along a path of the given number of points. */
public class Cr2dConfigurationPath extends Cr2dConfiguration {
    public Cr2dConfigurationPath(int pathCount) {
        super(Cr2dMode.PATH, pathCount, 0, 0);
    }
}
