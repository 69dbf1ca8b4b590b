/*
 * Turns the SDK's face, finger and document capture options into a CaptureOptions2 for the capture
 * engine. Each path loads plugin buffers through the PluginLoader, picks an app type, preset and
 * sub-preset from the options, builds its own integer key-value parameters, and adds camera, torch
 * and overlay entries from buildOverlayParameters. Every path also maps the log level through
 * toSdkLogLevel and attaches the config from the ConfigLoader. Option types other than face and
 * finger are rejected with IllegalArgumentException, and documents go through
 * buildDocumentCaptureConfig.
 */
package com.dramevik.capturesdk

import android.util.Log

import com.dramevik.capturesdk.MscAppType.*
import com.dramevik.capturesdk.PresetType.*
import com.dramevik.capturesdk.MscSubPreset.*
import com.dramevik.common.capturesdk.core.engine.ConfigLoader
import com.dramevik.common.capturesdk.core.engine.IntParameter
import com.dramevik.common.capturesdk.core.engine.KeyValueParameter
import com.dramevik.common.capturesdk.core.uhdManagement.UhdInformation
import com.dramevik.plugin.core.features.PluginLoader
import com.dramevik.plugin.core.features.configuration.document.DocumentMode
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions

import morpho.urt.msc.models.RTBuffer

object MscOptionsFactory {
  /**
   * The branches are tested in order, so an options object that implements both the face and
   * finger interfaces takes the face path.
   */
  @JvmStatic
  fun buildCaptureConfig(
    captureOptions: ICaptureOptions,
    isOffLine: Boolean,
    pluginLoader: PluginLoader,
    configLoader: ConfigLoader
  ): CaptureOptions2 {
    return when (captureOptions) {
      is IFaceCaptureOptions -> {
        // Each path converts the loaded plugins with its own RtBufferConverter before building its
        // result.
        val plugins = pluginLoader.loadPlugins(RtBufferConverter()) as Array<RTBuffer>
        val livenessMode = captureOptions.liveness
        val subPresetLevel = captureOptions.faceLivenessSecurityLevel

        // Online (isOffLine false), active and passive liveness ignore the requested security
        // level and use the HIGH sub-preset; only offline capture honours LOW or MEDIUM. Passive
        // video always follows the requested level. Example: PASSIVE with MEDIUM gives
        // MSC_SUBPRESET_PASSIVE_LIVENESS_MEDIUM offline but MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH
        // online.
        val subPreset: MscSubPreset = when (livenessMode) {
          FaceLiveness.ACTIVE -> {
            when (if (isOffLine) subPresetLevel else FaceLivenessSecurityLevel.HIGH) {
              FaceLivenessSecurityLevel.LOW -> MSC_SUBPRESET_CHALLENGE_CR2D_LOW
              FaceLivenessSecurityLevel.MEDIUM -> MSC_SUBPRESET_CHALLENGE_CR2D_MEDIUM
              FaceLivenessSecurityLevel.HIGH -> MSC_SUBPRESET_CHALLENGE_CR2D_HIGH
            }
          }
          FaceLiveness.PASSIVE -> {
            when (if (isOffLine) subPresetLevel else FaceLivenessSecurityLevel.HIGH) {
              FaceLivenessSecurityLevel.LOW -> MSC_SUBPRESET_PASSIVE_LIVENESS_LOW
              FaceLivenessSecurityLevel.MEDIUM -> MSC_SUBPRESET_PASSIVE_LIVENESS_MEDIUM
              FaceLivenessSecurityLevel.HIGH -> MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH
            }
          }
          FaceLiveness.PASSIVE_VIDEO -> {
            when (subPresetLevel) {
              FaceLivenessSecurityLevel.LOW -> MSC_SUBPRESET_PASSIVE_VIDEO_LOW
              FaceLivenessSecurityLevel.MEDIUM -> MSC_SUBPRESET_PASSIVE_VIDEO_MEDIUM
              FaceLivenessSecurityLevel.HIGH -> MSC_SUBPRESET_PASSIVE_VIDEO_HIGH
            }
          }
          FaceLiveness.NO_LIVENESS -> MSC_SUBPRESET_ACCURACY
        }

        val pluginsConf = pluginLoader.configurator()

        // The first entry is 1 when the face plugin configuration enables artefacts and 0
        // otherwise.
        val faceKpi = mutableListOf<KeyValueParameter>().apply {
          add(
            IntParameter(
              208953,
              if (pluginsConf.faceConfiguration().artefactsEnabled) 1 else 0
            )
          )
          when (subPreset) {
            MSC_SUBPRESET_PASSIVE_LIVENESS_HIGH,
            MSC_SUBPRESET_CHALLENGE_CR2D_HIGH -> {
              // A granularity entry is added only for the HIGH sub-presets, online, when the
              // requested level is not LOW. Since online capture forces the HIGH sub-preset, an
              // online MEDIUM request gets the HIGH sub-preset with granularity 1, while an online
              // HIGH request gets granularity 2.
              if (captureOptions.faceLivenessSecurityLevel != FaceLivenessSecurityLevel.LOW &&
                !isOffLine
              ) {
                val value = when (captureOptions.faceLivenessSecurityLevel) {
                  FaceLivenessSecurityLevel.HIGH -> 2
                  FaceLivenessSecurityLevel.MEDIUM -> 1
                  else -> {
                    Log.d(
                      "MscOptionsFactory",
                      "Granularity parameter can be only generated for modes more secure than HIGH"
                    )
                  }
                }
                // granularity parameter
                add(IntParameter(208958, value))
              }
            }
            else -> subPreset.name
          }
        }

        // For face options the overlay list also carries the torch value taken from the options.
        val overlayParams = buildOverlayParameters(MSC_APP_FACE, captureOptions)
        CaptureOptions2(
          app = MSC_APP_FACE,
          preset = MSC_PRESET_TRACK,
          subPreset = subPreset,
          logLevel = toSdkLogLevel(captureOptions.logLevel),
          featuresData = plugins,
          captureParameters = faceKpi,
          cameraParameters = overlayParams,
          configData = configLoader.loadConfig()
        )
      }
      is IFingerCaptureOptions -> {
        val plugins = pluginLoader.loadPlugins(RtBufferConverter()) as Array<RTBuffer>
        val appType = MSC_APP_FP
        val overlayParams = buildOverlayParameters(appType, captureOptions)
        // The 197388 entry is 0 when UHD resolution is enabled in the options and 1 otherwise.
        val includeWSQPicture = if (captureOptions.getUHDResolutionEnabled()) 0 else 1

        // number of fingers to capture
        val fingerCount = when (captureOptions.bioCaptureMode) {
          BioCaptureMode.THUMB -> 1
          else -> {
            // Four fingers minus those the amputee settings list as missing, so one missing finger
            // gives 3; thumb mode always asks for 1.
            4 - captureOptions.amputeeFingers.getMissingFingers().size
          }
        }
        val fpKpi = listOf<KeyValueParameter>(
          IntParameter(197388, includeWSQPicture),
          IntParameter(204817, fingerCount)
        )
        // Both the FINGERS and THUMB modes use the tracking preset; only AUTHENTICATION switches
        // to the authentication preset.
        val preset = when (captureOptions.bioCaptureMode) {
          BioCaptureMode.FINGERS, BioCaptureMode.THUMB -> MSC_PRESET_TRACK
          BioCaptureMode.AUTHENTICATION -> MSC_PRESET_AUTHENT
        }

        // Each finger liveness level picks a local sub-preset, and NO_LIVENESS picks the plain
        // local one.
        val subPreset = when (captureOptions.liveness) {
          FingerLiveness.MEDIUM -> MSC_SUBPRESET_LOCAL_LIVENESS_MEDIUM
          FingerLiveness.LOW -> MSC_SUBPRESET_LOCAL_LIVENESS_LOW
          FingerLiveness.VERY_LOW -> MSC_SUBPRESET_LOCAL_LIVENESS_VERYLOW
          FingerLiveness.NO_LIVENESS -> MSC_SUBPRESET_LOCAL
        }
        CaptureOptions2(
          app = appType,
          preset = preset,
          subPreset = subPreset,
          logLevel = toSdkLogLevel(captureOptions.logLevel),
          featuresData = plugins,
          captureParameters = fpKpi,
          cameraParameters = overlayParams,
          configData = configLoader.loadConfig()
        )
      }
      else -> throw IllegalArgumentException("Options not supported")
    }
  }

  /**
   * Follows the finger path, but app type, preset and sub-preset each come from their own
   * exhaustive when over documentCaptureMode, so a new DocumentMode needs a branch in all three.
   */
  @JvmStatic
  internal fun buildDocumentCaptureConfig(
    captureOptions: IDocumentCaptureOptions,
    pluginLoader: PluginLoader,
    configLoader: ConfigLoader,
    uhdInformation: UhdInformation
  ): CaptureOptions2 {
    val plugins = pluginLoader.loadPlugins(RtBufferConverter()) as Array<RTBuffer>

    val appType = when (captureOptions.documentCaptureMode) {
      DocumentMode.READ_MRZ -> MSC_APP_MRZ
      DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID -> MSC_APP_DOC
      // buildOverlayParameters has no overlay key for the barcode app, so the QR modes get camera
      // and torch entries but no overlay entry.
      DocumentMode.QR_CODE, DocumentMode.QR_CODE_PDF_417 -> MSC_APP_BARCODE
    }
    val overlayParams = buildOverlayParameters(appType, captureOptions)
    // Uses the same 197388 key as the finger path, but takes the value from UhdInformation instead
    // of the options: 0 when UHD should be on, 1 otherwise.
    val documentKpi = listOf<KeyValueParameter>(
      IntParameter(197388, if (uhdInformation.shouldUhdBeTurnedOn()) 0 else 1)
    )

    val preset = when (captureOptions.documentCaptureMode) {
      DocumentMode.READ_MRZ,
      DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID,
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID -> MSC_PRESET_TRACK
      DocumentMode.QR_CODE, DocumentMode.QR_CODE_PDF_417 -> MSC_PRESET_CODE
    }

    val subPreset = when (captureOptions.documentCaptureMode) {
      DocumentMode.READ_MRZ -> MSC_SUBPRESET_DEFAULT
      DocumentMode.READ_MRZ_DOCUMENT_IMAGE_MEDIUM -> MSC_SUBPRESET_MRZ_MEDIUM
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID1 -> MSC_SUBPRESET_VERYLOW_ID1
      // This barcode-capable mode stays in the document app with the tracking preset and only
      // differs by using the generic sub-preset.
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_BARCODE_VERY_LOW_ID1 -> MSC_SUBPRESET_GENERIC
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_MRZ_MEDIUM_VERYLOW_ID -> MSC_SUBPRESET_MRZ_MEDIUM_VERYLOW_ID
      DocumentMode.CAPTURE_DOCUMENT_IMAGE_VERY_LOW_ID -> MSC_SUBPRESET_VERYLOW_ID
      DocumentMode.QR_CODE -> MSC_SUBPRESET_QRCODE
      DocumentMode.QR_CODE_PDF_417 -> MSC_SUBPRESET_PDF417_V2
    }
    return CaptureOptions2(
      app = appType,
      preset = preset,
      subPreset = subPreset,
      logLevel = toSdkLogLevel(captureOptions.logLevel),
      featuresData = plugins,
      captureParameters = documentKpi,
      cameraParameters = overlayParams,
      configData = configLoader.loadConfig()
    )
  }

  /**
   * DEBUG, INFO, WARNING and ERROR map by name; every other level turns logging off.
   */
  fun toSdkLogLevel(logLevel: LogLevel): LogLevel2 = when (logLevel) {
    LogLevel.DEBUG -> LogLevel2.DEBUG
    LogLevel.INFO -> LogLevel2.INFO
    LogLevel.WARNING -> LogLevel2.WARNING
    LogLevel.ERROR -> LogLevel2.ERROR
    else -> LogLevel2.DISABLE
  }

  /**
   * Produces camera, torch and optional overlay entries; only face, finger, MRZ and document apps
   * have an overlay key.
   */
  fun buildOverlayParameters(
    appType: MscAppType,
    options: ICaptureOptions
  ): List<KeyValueParameter> {
    val key = when (appType) {
      MSC_APP_FACE -> OverlayType.MSC_OVERLAY_FACE.mscValue
      MSC_APP_FP -> OverlayType.MSC_OVERLAY_FP.mscValue
      MSC_APP_MRZ -> OverlayType.MSC_OVERLAY_MRZ.mscValue
      MSC_APP_DOC -> OverlayType.MSC_OVERLAY_DOC.mscValue
      else -> {
        appType.name
        null
      }
    }

    // camera, then torch mode with a default value that face and document options override
    val list = arrayListOf(
      IntParameter(197377, options.camera.mscValue),
      IntParameter(197378, 10)
    )

    // The torch entry is appended, not replaced, so for face and document options the list holds
    // 197378 twice, default 10 first and the option's value second; finger options keep only the
    // default.
    when (options) {
      is IFaceCaptureOptions -> list += IntParameter(
        197378, options.torch.mscValue
      )
      is IDocumentCaptureOptions -> list += IntParameter(
        197378, options.torch.mscValue
      )
    }
    // The overlay entry comes last. Example: face options yield four entries (camera, default
    // torch, torch, overlay), finger options three, and a QR document mode three with no overlay.
    key?.let { list += IntParameter(it, options.overlay.mscValue) }
    return list
  }
}
