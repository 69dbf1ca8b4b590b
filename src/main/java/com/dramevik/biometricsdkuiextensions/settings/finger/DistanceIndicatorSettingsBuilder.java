package com.dramevik.biometricsdkuiextensions.settings.finger;

/**
 * The Builder used to create an instance of {@link DistanceIndicatorSettings}.
 */
public final class DistanceIndicatorSettingsBuilder {

    /**
     * Stays null until setDistanceRange is called, so build() passes null when no range was set.
     */
    private DistanceRange distanceRange;
    /**
     * Defaults to false until setShowOptimalDistanceIndicator(true) is called.
     */
    private boolean showOptimalDistanceIndicator;

    /**
     * Creates an instance of [DistanceIndicatorSettings] with values defined in builder.
     */
    public final DistanceIndicatorSettings build() {
        return new DistanceIndicatorSettings(distanceRange, showOptimalDistanceIndicator);
    }

    public final DistanceRange getDistanceRange() {
        return distanceRange;
    }

    public final boolean getShowOptimalDistanceIndicator() {
        return showOptimalDistanceIndicator;
    }

    /**
     * A distance range
     */
    public final void setDistanceRange(DistanceRange distanceRange) {
        this.distanceRange = distanceRange;
    }

    /**
     * A show/not show optimal distance indicator
     */
    public final void setShowOptimalDistanceIndicator(boolean showOptimalDistanceIndicator) {
        this.showOptimalDistanceIndicator = showOptimalDistanceIndicator;
    }
}
