/*
 * Wraps a face capture handler for remote use. The constructor maps the remote options onto face
 * capture options, sets up an encryptor from the server certificates and builds the inner handler.
 * Most calls are forwarded unchanged to that inner handler. The encryptor also sends the signed
 * device id before a capture and returns the encrypted device id and master secret. It encrypts
 * each successful image's metadata before the remote result listener receives it, and on failure
 * that listener gets only the error.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc

import android.content.Context
import android.os.Bundle
import com.dramevik.capturesdk.DeviceIdentifier
import com.dramevik.capturesdk.MasterSecretEncryptor
import com.dramevik.capturesdk.MscExceptionFactory
import com.dramevik.capturesdk.Base64Decoder
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.capture.results.EncryptedMetadata
import com.dramevik.smartsdk.error.VerificationException
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureHandlerStatus
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.BioCaptureCR2DListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceCaptureTrackingListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FaceVideoPassiveListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.RemoteFaceCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.VideoRecordingReadyForGenerationListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener
import cryptoexception.CryptoException
import cryptoexception.CryptoFormatException

/**
 * Remote Face capture handler
 */
internal class RemoteFaceCaptureHandler(
    context: Context,
    private val options: IRemoteFaceCaptureOptions
) : IRemoteFaceCaptureHandler {

    private val TAG = RemoteFaceCaptureHandler::class.toString()

    /**
     * Supplies androidId and deviceIdKey both to the signed startCapture and to getDeviceId.
     */
    private val deviceId: DeviceIdentifier = DeviceIdentifier(context)

    /**
     * Encrypts image metadata and the device id; its getEncryptedMasterSecret result is what
     * getMasterSecretKey returns.
     */
    private val metaDataCrypto: MasterSecretEncryptor

    private val handler: FaceCaptureHandler

    init {
        // ACTIVE liveness builds the options from the CR2D configuration; any other liveness value
        // goes straight to the options constructor. The apply block then copies the shared
        // settings onto whichever object was built.
        val faceOptions = if (options.liveness == FaceLiveness.ACTIVE) {
            FaceCaptureOptions(options.cr2dConfiguration)
        } else {
            FaceCaptureOptions(options.liveness)
        }.apply {
            this.camera = options.camera // Camera
            this.captureTimeout = options.captureTimeout // CaptureTimeout
            this.faceLivenessSecurityLevel = options.faceLivenessSecurityLevel
            this.videoRecordingOptions = options.videoRecordingOptions
            this.seed = options.seed
            this.debugSettings = options.debugSettings
            this.overlay = options.overlay // Overlay
            this.torch = options.torch // Torch
            // Set to -1 for every remote capture, whatever the remote options hold.
            this.maxCapturesBeforeDelay = -1
        }

        // Both crypto exception types become the same MSC_ERR_PARAMETERS error, so a rejected
        // certificate set makes the constructor throw before the inner handler exists.
        metaDataCrypto =
            try {
                MasterSecretEncryptor(options.serverCertificates, Base64Decoder())
            } catch (ex: CryptoException) {
                throw MscExceptionFactory.fromHandlerError(BioCaptureHandlerError.MSC_ERR_PARAMETERS)
            } catch (ex: CryptoFormatException) {
                throw MscExceptionFactory.fromHandlerError(BioCaptureHandlerError.MSC_ERR_PARAMETERS)
            }

        // Build handler
        this.handler = FaceCaptureHandler(context, faceOptions, true)
    }

    /**
     * Starts the inner capture without sending the device id.
     */
    override fun startCapture() {
        handler.startCapture()
    }

    @Throws(VerificationException::class)
    override fun startCapture(deviceIdSignature: String) {
        metaDataCrypto.sendEncryptedMessage(
            deviceId.androidId,
            deviceIdSignature,
            deviceId.deviceIdKey
        )

        handler.startCapture()
    }

    /**
     * This and most members below forward straight to the inner handler.
     */
    override fun destroy() = handler.destroy()

    override fun forceCapture() = handler.forceCapture()

    /**
     * Returns the remote options, not the face options that init built from them.
     */
    override fun getCaptureOptions(): ICaptureOptions = options

    override fun getCaptureStatus(): CaptureHandlerStatus = handler.getCaptureStatus()
    /**
     * Encrypts the Android id, encoded as UTF-8, together with the device id key.
     */
    override fun getDeviceId(): ByteArray =
        metaDataCrypto.cryptoImpl.getEncryptedMetaData(deviceId.androidId.toByteArray(Charsets.UTF_8), deviceId.deviceIdKey)

    /**
     * Returns the master secret only in the encrypted form the encryptor produces.
     */
    override fun getMasterSecretKey(): ByteArray = metaDataCrypto.getEncryptedMasterSecret()

    override fun setBioCaptureCR2DListener(listener: BioCaptureCR2DListener) = handler.setBioCaptureCR2DListener(listener)

    override fun setFaceCaptureFeedbackListener(listener: FaceCaptureFeedbackListener) =
        handler.setFaceCaptureFeedbackListener(listener)

    override fun setFaceTrackingListener(listener: FaceCaptureTrackingListener) {
        handler.setFaceTrackingListener(listener)
    }

    override fun setFaceVideoPassiveListener(listener: FaceVideoPassiveListener) = handler.setFaceVideoPassiveListener(listener)

    override fun setOverlay(overlay: Overlay) {
        handler.setOverlay(overlay)
    }

    override fun setRemoteFaceCaptureResultListener(listener: RemoteFaceCaptureResultListener) {
        // Adapts the remote listener to a face result listener on the inner handler; on failure
        // only the capture error is passed on, and the biometric info and extra bundle are
        // dropped.
        handler.setFaceCaptureResultListener(object : FaceCaptureResultListener {
            override fun onCaptureFailure(
                captureError: CaptureError,
                biometricInfo: IBiometricInfo,
                extraInfo: Bundle
            ) {
                listener.onCaptureFailure(captureError)
            }

            override fun onCaptureSuccess(image: FaceImage) {
                // Encrypt metadata
                val encryptedMetadata: ByteArray = metaDataCrypto.cryptoImpl.getEncryptedMetaData(image.metadata.data)

                // The metadata has already been encrypted at this point, so that work is done even
                // when the JPEG conversion then fails.
                val jpeg = image.toJPEG()
                // A null JPEG is reported to the remote listener as TECHNICAL_ISSUE instead of a
                // success.
                if (jpeg == null) {
                    listener.onCaptureFailure(CaptureError.TECHNICAL_ISSUE)
                } else {
                    listener.onCaptureSuccess(EncryptedMetadata(encryptedMetadata), jpeg)
                }
            }

        })
    }

    override fun setTorch(torch: Torch) = handler.setTorch(torch)

    override fun setVideoRecordingReadyForGenerationListener(listener: VideoRecordingReadyForGenerationListener) {
        handler.setVideoRecordingReadyForGenerationListener(listener)
    }

    override fun startPreview(previewStatusListener: PreviewStatusListener) = handler.startPreview(previewStatusListener)

    override fun stopCapture() = handler.stopCapture()

    override fun stopPreview() = handler.stopPreview()

    override fun switchCamera(camera: Camera) {
        handler.switchCamera(camera)
    }
}
