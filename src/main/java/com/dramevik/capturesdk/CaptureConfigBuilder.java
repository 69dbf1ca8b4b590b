package com.dramevik.capturesdk;

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification;
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason;
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.analytics.event.MscAnalytics;

import java.util.List;

/**
 * Mutable builder: set the public fields, then call build().
 */
public final class CaptureConfigBuilder {
    public DocumentMode documentMode;
    public String analyticsEvent;
    public String analyticsSource;
    public List<String> analyticsTags;
    public String name;
    public long timestamp;
    public boolean torchEnabled;
    public int cameraIndex;
    public List<String> supportedFormats;
    public Resolution resolution;
    public DeviceSpecification deviceSpecification;
    public MigrationToFhdReason migrationReason;

    /**
     * Defaults are MRZ reading, camera index 1 and an unknown resolution. timestamp stays 0 and
     * migrationReason stays null unless assigned.
     */
    public CaptureConfigBuilder() {
        this.documentMode = DocumentMode.READ_MRZ;
        this.name = "";
        this.cameraIndex = 1;
        this.supportedFormats = kotlin.collections.CollectionsKt.emptyList();
        this.resolution = Resolution.Companion.getUNKNOWN();
        this.deviceSpecification = new DeviceSpecification();
        // These hold the four-letter string "null", not a null reference.
        this.analyticsEvent = "null";
        this.analyticsSource = "null";
        this.analyticsTags = kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * Each call creates a new DocumentCaptureData and MscAnalytics from the fields' current
     * values.
     */
    public final DocumentCaptureData build() {
        DocumentCaptureData documentCaptureData = new DocumentCaptureData(this.timestamp, this.torchEnabled, this.documentMode, this.name, this.cameraIndex, this.supportedFormats, this.resolution, this.deviceSpecification, this.migrationReason,
                new MscAnalytics(this.analyticsEvent, this.analyticsTags, this.analyticsSource));
        return documentCaptureData;
    }
}
