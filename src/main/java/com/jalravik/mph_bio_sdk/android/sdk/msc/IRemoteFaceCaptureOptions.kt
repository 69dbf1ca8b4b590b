package com.jalravik.mph_bio_sdk.android.sdk.msc

import com.dramevik.facecapturesdk.ServerCertificates2 as ServerCertificates
import com.dramevik.smartsdk.video.VideoRecordingOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel

/** Options of a remote face capture: the face settings and the server certificates its metadata is sealed for. */
interface IRemoteFaceCaptureOptions : ICaptureOptions {
    val cr2dConfiguration: Cr2dConfiguration
    var seed: Int
    var faceLivenessSecurityLevel: FaceLivenessSecurityLevel
    var videoRecordingOptions: VideoRecordingOptions
    val serverCertificates: ServerCertificates
    var torch: Torch
    val liveness: FaceLiveness
}
