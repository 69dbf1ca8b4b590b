package com.dramevik.biometricsdkuiextensions.ui.screen.preparation;

import android.graphics.Color;

/**
 * Every field starts at the companion default, so build() returns complete settings even when no
 * setter is called.
 */
public final class PreparationScreenSettingsBuilder {

    /**
     * The five color fields hold color ints as produced by Color.parseColor, not resource ids;
     * only titleResId and descriptionResId hold resource ids.
     */
    private int backgroundColor;
    private int colorProgressFill;
    private int colorProgressBackground;
    private int colorTextTitle;
    private int colorTextDescription;
    private int titleResId;
    private int descriptionResId;

    public PreparationScreenSettingsBuilder() {
        PreparationScreenSettings.Companion companion = PreparationScreenSettings.Companion;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // default makes every builder construction fail.
        backgroundColor = Color.parseColor(companion.getDEFAULT_COLOR_BACKGROUND());
        colorProgressFill = Color.parseColor(companion.getDEFAULT_COLOR_PROGRESS_FILL());
        colorProgressBackground = Color.parseColor(companion.getDEFAULT_COLOR_PROGRESS_BACKGROUND());
        colorTextTitle = Color.parseColor(companion.getDEFAULT_COLOR_TEXT_TITLE());
        colorTextDescription = Color.parseColor(companion.getDEFAULT_COLOR_TEXT_DESCRIPTION());
        // Resource ids are taken as they are, with no parsing.
        titleResId = companion.getDEFAULT_TITLE_RES_ID();
        descriptionResId = companion.getDEFAULT_DESCRIPTION_RES_ID();
    }

    public final int getColorProgressFill() {
        return colorProgressFill;
    }

    public final int getColorProgressBackground() {
        return colorProgressBackground;
    }

    public final int getColorTextTitle() {
        return colorTextTitle;
    }

    public final int getColorTextDescription() {
        return colorTextDescription;
    }

    public final int getTitleResId() {
        return titleResId;
    }

    public final int getDescriptionResId() {
        return descriptionResId;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The fill color of the progress bar of the preparation screen.
     *
     * Default progress fill color is [PreparationScreenSettings.DEFAULT_COLOR_PROGRESS_FILL]
     */
    public final void setColorProgressFill(int colorProgressFill) {
        // The value is stored as given, with no range check.
        this.colorProgressFill = colorProgressFill;
    }

    /**
     * The empty part color of the progress bar of the preparation screen.
     *
     * Default progress background color is [PreparationScreenSettings.DEFAULT_COLOR_PROGRESS_BACKGROUND]
     */
    public final void setColorProgressBackground(int colorProgressBackground) {
        this.colorProgressBackground = colorProgressBackground;
    }

    /**
     * Color of the title part of the preparation screen.
     *
     * Default text title color is [PreparationScreenSettings.DEFAULT_COLOR_TEXT_TITLE]
     */
    public final void setColorTextTitle(int colorTextTitle) {
        this.colorTextTitle = colorTextTitle;
    }

    /**
     * Color of the description part of the preparation screen.
     *
     * Default text description color is [PreparationScreenSettings.DEFAULT_COLOR_TEXT_DESCRIPTION]
     */
    public final void setColorTextDescription(int colorTextDescription) {
        this.colorTextDescription = colorTextDescription;
    }

    /**
     * The resource identifier to the title of the preparation screen.
     *
     * Default title resource identifier is [PreparationScreenSettings.DEFAULT_TITLE_RES_ID]
     */
    public final void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    /**
     * The resource identifier to the description of the preparation screen.
     *
     * Default description resource identifier is [PreparationScreenSettings.DEFAULT_DESCRIPTION_RES_ID]
     */
    public final void setDescriptionResId(int descriptionResId) {
        this.descriptionResId = descriptionResId;
    }

    /**
     * Creates an instance of [PreparationScreenSettings] with values defined in builder.
     */
    public final PreparationScreenSettings build() {
        // Argument order must match the PreparationScreenSettings constructor: background,
        // progress fill, progress background, title color, description color, then the two
        // resource ids.
        return new PreparationScreenSettings(backgroundColor,
                colorProgressFill, colorProgressBackground, colorTextTitle,
                colorTextDescription, titleResId, descriptionResId);
    }

    /**
     * Setting a color int here replaces the parsed default, so no string parsing takes place.
     */
    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
