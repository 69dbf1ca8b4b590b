/*
 * Runs a rear-camera document capture session and turns its results into ScanningResults for the
 * view. initCapture builds a DocumentCaptureHandler from the injected builder, using the overlay
 * and timeout from HandlerOptions and the listener pair from SdkMapping, then starts preview and
 * capture. Captures flow from the listener through onResult and getResult back to the view. MRZ
 * successes are parsed, reformatted and also emitted to React Native JavaScript as
 * "scanPassportEvent". Handler feedback is deduplicated before it reaches the view, and
 * stopCapture and destroyCapture act only once initCapture has assigned the handler.
 */
package com.dramevik.biometrics.scanner

import android.util.Log

import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.dramevik.biometrics.document.DocumentType
import com.dramevik.biometrics.document.SdkMapping
import com.dramevik.mrz.MrzParser
import com.dramevik.mrz.records.MRP
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.document.BarcodeCaptureSuccess
import com.dramevik.smartsdk.document.CaptureErrors
import com.dramevik.smartsdk.document.CaptureResult
import com.dramevik.smartsdk.document.MrzCaptureSuccess
import com.dramevik.smartsdk.document.builder.DocumentCaptureProcessBuilder
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import sg.gov.valsanix.mobile.app.MainApplication

class ScannerPresenter(private val handlerOptions: HandlerOptions,
                       private val view: Scanner,
                       private val handlerBuilder: DocumentCaptureProcessBuilder,
                       private val documentType: DocumentType,
                       private val application: MainApplication) {

    companion object {
        const val TAG = "ScannerPresenter"
        const val CAPTURE_IMAGE_NAME: String = "captureImage"
    }

    /**
     * Assigned only inside initCapture, so stopCapture and destroyCapture check isInitialized
     * before touching it.
     */
    private lateinit var handler: DocumentCaptureHandler
    /**
     * Input pattern for MRZ dates once braces are stripped; DATE_FORMAT is the spaced,
     * four-digit-year output that later code splits on " / ".
     */
    private val DATE_FORMAT_MRZ = "dd/MM/yy"
    private val DATE_FORMAT = "dd / MM / yyyy"

    /**
     * Lazy, so SdkMapping is consulted on first use in initCapture; the listeners' callbacks route
     * every capture result into onResult.
     */
    private val documentCaptureListener by lazy {
        SdkMapping.getDocumentListener(documentType, ::onResult)
    }

    /**
     * Last text sent to the view; starts empty, matching the empty string sent for
     * DocCaptureInfo.OK.
     */
    private var feedback: String = ""

    private fun createHandler(listeners: Pair<DocumentCaptureListener, BarcodeListener>): DocumentCaptureHandler {
        val builder = handlerBuilder
                .camera(Camera.REAR)
                .setDocumentListener(listeners.first)
                .setBarcodeListener(listeners.second)
                .overlay(handlerOptions.overlay)
                .timeout(handlerOptions.timeout)

        return builder
                .onCaptureFeedback { info -> showFeedback(if (info != DocCaptureInfo.OK) info.toString() else "") }
                .build()
    }

    /**
     * Reformats a date from dateFormat to outputFormat; a null or empty input gives an empty string.
     */
    private fun getDate(rawDate: String?, dateFormat: String, outputFormat: String): String {
        val sdf1 = SimpleDateFormat(outputFormat, Locale.US)
        val sdf = SimpleDateFormat(dateFormat, Locale.US)

        if ( rawDate.isNullOrEmpty() )
            return ""

        // dropLastWhile discards empty pieces left by a trailing slash.
        val tempDate = rawDate.split("/").dropLastWhile { it.isEmpty() }.toTypedArray()
        var date = rawDate
        // A one-digit year is padded so the "yy" pattern reads two digits, e.g. "5/3/7" becomes
        // "5/3/07" and formats as "05 / 03 / 2007".
        if (tempDate[2].length == 1) {
            date = tempDate[0]+"/"+tempDate[1]+"/0"+tempDate[2]
        }

        try {
            return sdf1.format(sdf.parse(date))
        }catch (e: ParseException){
            // On a parse failure the possibly padded input is returned unformatted.
            Log.e(TAG, e.message!!)
        }
        // if could not convert
        return date
    }

    /**
     * Maps the parser's sex name to one letter; any other value throws out through getResult.
     */
    private fun getGenderCode(gender: String): String {
        return when(gender) {
            "Male" -> "M"
            "Female" -> "F"
            "Unspecified" -> "X"
            else -> throw RuntimeException("Invalid MRZ sex character: $gender")
        }
    }

    private fun getSecondImage(imageList: List<Pair<ByteArray, String>>): String? {
        return if (imageList.size > 1)
            imageList[1].second
        else
            null
    }

    private fun mrzCaptureSuccessDocumentResult(mrzMessage : String, record: IMrzRecord?):
        MrzCaptureResult {
        // The cast on the next lines requires the parsed record to be an MRP, which is where
        // personalNumber is read.
        val mrz = MrzParser.parse(mrzMessage)
        val name = mrz.surname + " " + mrz.givenNames
        val mrp = mrz as MRP
        val dob = mrz.dateOfBirth.toString().removeBracket()
        val dobArray = dob.split(" / ").dropLastWhile { it.isEmpty() }.toTypedArray()
        // The last four characters are the year; getYY keeps its last two.
        val getYYYY = dob.substring(dob.length - 4)
        val getYY = getYYYY.substring(getYYYY.length - 2)
        // Current two-digit year from the device clock.
        val getCurrentYY = SimpleDateFormat("yy").format(Calendar.getInstance().time)
        var newDob = dob
        // a two-digit birth year after the current year belongs to the previous century
        if (getCurrentYY.toInt() < (Integer.valueOf(getYY))) {
            // E.g. in 2025, "01 / 01 / 2040" has 40 > 25 and becomes "01 / 01 / 1940"; expiry
            // dates get no such correction.
            newDob = dobArray[0] + " / " + dobArray[1] + " / " + "19" + getYY
        }
        val expiry =
            mrz.expirationDate.toString()?.removeBracket()
        val gender = mrz.sex.toString()
        val genderCode = getGenderCode(gender)
        // mrp is the same object, so the rewritten nationality is also what the personal-number
        // check below sees.
        if (mrz.nationality.equals("SGH", true)) {
            mrz.nationality = "SGP"
        }
        val params = Arguments.createMap().apply {
            putString("name", name)
            putString("passportNumber", mrz.documentNumber)
            putString("sex", genderCode)
            putString("passportExpiryDate", expiry)
            putString("nationality", mrz.nationality)
            putString("dateOfBirth", newDob)
            putString("issuingCountry", mrz.issuingCountry)
            val nricFin = mrp.personalNumber
            if (nricFin != null) {
                if (mrp.nationality.equals("SGP", true)) {
                    val firstAlphabet = nricFin[0]
                    val lastAlphabet = nricFin.get(nricFin.length - 1)
                    // With a letter O at either end the number is kept as is; otherwise every O
                    // becomes zero, e.g. "S12O4567D" gives "S1204567D".
                    if (firstAlphabet == 'O' || lastAlphabet == 'O') {
                        putString("nricFin", nricFin)
                    } else {
                        putString("nricFin", nricFin.replace("O", "0"))
                    }
                }
            }
        }

        // The event is emitted before the result is returned, so JavaScript receives it whatever
        // the view does; the context is forced non-null.
        val context = application.reactNativeHost.reactInstanceManager.currentReactContext
        context!!.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("scanPassportEvent", params)
        return MrzCaptureResult(mrzMessage, record)
    }

    private fun onResult(result: CaptureResult) {
        view.onResult(getResult(result))
    }

    /**
     * Only MSCException is turned into an InitError; anything else propagates to the caller of
     * initCapture.
     */
    private suspend fun tryAndCatchMscException(block: suspend () -> Unit) {
        try {
            block()
        }
        catch (e: MSCException) {
            view.onResult(InitError("${e::class.java.simpleName} $e"))
        }
    }

    /**
     * Also maps the letter O to zero before parsing, e.g. "{01/O2/85}" becomes "01/02/85", then
     * "01 / 02 / 1985".
     */
    private fun String.removeBracket(): String {
        return getDate(this.replace("{", "").replace("}", "").replace("O","0"), DATE_FORMAT_MRZ, DATE_FORMAT)
    }

    fun destroyCapture() {
        if (::handler.isInitialized) handler.destroy()
    }

    fun getResult(result: CaptureResult): ScanningResults {
        return when(result) {
            is MrzCaptureSuccess -> {
                mrzCaptureSuccessDocumentResult(result.mrzMessage, result.mrzRecord)
            }
            is BarcodeCaptureSuccess -> {
                BarcodeResult(result.capture)
            }
            else -> {
                // Anything that is neither success type is cast to CaptureErrors and wrapped as
                // Error.
                val result = Error(result as CaptureErrors)
                Log.d(TAG, result.toString())
                result
            }
        }
    }

    /**
     * The handler is assigned before preview starts; preview errors arrive later through the
     * listener as InitError, while startCapture and the overlay still run.
     */
    suspend fun initCapture() {
        tryAndCatchMscException {
            handler = createHandler(documentCaptureListener)
            handler.startPreview(object : PreviewStatusListener {
                override fun onStarted() {}

                override fun onError(error: PreviewError) {
                    view.onResult(InitError("${error::class.java.simpleName} ${error.message}"))
                }
            })
            handler.startCapture()

            view.drawStaticOverlay()
        }
    }

    fun showFeedback(feedback: String) {
        // Skips repeats so identical feedback from successive frames reaches the view only once.
        if (feedback != this.feedback) {
            this.feedback = feedback
            view.showFeedback(feedback)
        }
    }

    fun stopCapture() {
        if (::handler.isInitialized) {
            // Capture is stopped before the preview it runs on.
            handler.stopCapture()
            handler.stopPreview()
        }
    }
}
