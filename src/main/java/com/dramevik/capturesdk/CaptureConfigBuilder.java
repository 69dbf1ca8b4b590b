/*
 * Collects capture settings in public mutable fields and turns them into a DocumentCaptureData
 * when build is called. Callers assign the fields they need after construction. build reads every
 * field at call time and groups the three analytics fields into one MscAnalytics object.
 */
package com.dramevik.capturesdk;

import com.dramevik.common.capturesdk.core.uhdManagement.analitics.DeviceSpecification;
import com.dramevik.common.capturesdk.core.uhdManagement.analitics.MigrationToFhdReason;
import com.dramevik.common.capturesdk.core.uhdManagement.model.Resolution;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.analytics.event.MscAnalytics;

import java.util.List;

public final class CaptureConfigBuilder {
    public DocumentMode documentMode;
    public String cameraInfo;
    public String generalInfo;
    public List<String> captureInfo;
    public String attemptGroupUuid;
    public long captureDuration;
    public boolean stillShoot;
    public int attemptNumber;
    public List<String> datFiles;
    public Resolution resolution;
    public DeviceSpecification deviceSpecification;
    public MigrationToFhdReason migrationReason;

    /**
     * Defaults are MRZ reading, attemptNumber 1 and an unknown resolution. captureDuration stays 0 and
     * migrationReason stays null unless assigned.
     */
    public CaptureConfigBuilder() {
        this.documentMode = DocumentMode.READ_MRZ;
        this.attemptGroupUuid = "";
        this.attemptNumber = 1;
        // Kotlin's emptyList is read-only, so replace the list rather than adding to it.
        this.datFiles = kotlin.collections.CollectionsKt.emptyList();
        this.resolution = Resolution.Companion.getUNKNOWN();
        this.deviceSpecification = new DeviceSpecification();
        // These defaults are the literal text "null", not a null reference.
        this.cameraInfo = "null";
        this.generalInfo = "null";
        this.captureInfo = kotlin.collections.CollectionsKt.emptyList();
    }

    /**
     * Each call builds a new DocumentCaptureData and MscAnalytics from the current field values,
     * so the builder can be reused after changing fields.
     */
    public final DocumentCaptureData build() {
        return new DocumentCaptureData(this.captureDuration, this.stillShoot, this.documentMode, this.attemptGroupUuid, this.attemptNumber, this.datFiles, this.resolution, this.deviceSpecification, this.migrationReason,
                new MscAnalytics(this.cameraInfo, this.captureInfo, this.generalInfo));
    }
}
