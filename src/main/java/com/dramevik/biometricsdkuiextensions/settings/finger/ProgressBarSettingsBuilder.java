package com.dramevik.biometricsdkuiextensions.settings.finger;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * Builder of [ProgressBarSettings]. Wraps the parameters of the progress bar
 * (default label is [R.string.finger_scanning_progress])
 * and aggregates them into a [ProgressBarSettings] object.
 */
public final class ProgressBarSettingsBuilder {

    private int labelRes = R.string.finger_scanning_progress;
    /**
     * Boxed so it can stay null when no duration is set; build() then passes null through.
     */
    private Long duration;
    /**
     * The bar is shown by default; setShow(false) is needed to turn it off.
     */
    private boolean show = true;

    /**
     * Creates a [ProgressBarSettings] object based on default
     * or custom parameters set for the builder object
     *
     * @return [ProgressBarSettings] object with custom values set
     */
    public final ProgressBarSettings build() {
        // Argument order is label, show, duration, which differs from the field order above.
        return new ProgressBarSettings(labelRes, show, duration);
    }

    public final Long getDuration() {
        return duration;
    }

    public final int getLabelRes() {
        return labelRes;
    }

    public final boolean getShow() {
        return show;
    }

    public final void setDuration(Long duration) {
        this.duration = duration;
    }

    public final void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public final void setShow(boolean show) {
        this.show = show;
    }
}
