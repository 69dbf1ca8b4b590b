/*
 * Assembles a document capture handler from an injected factory and options object. The option
 * setters write straight into the shared captureOptions. The listener setters only store listeners
 * in fields. build then asks the factory for a handler from those options and attaches the stored
 * listeners to it. Every setter returns the same builder, so calls can be chained, and both the
 * document and barcode listeners must be set before build.
 */
package com.dramevik.smartsdk.document.builder

import com.dramevik.plugin.core.features.configuration.document.DocumentCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.DocumentCaptureHandler
import com.dramevik.smartsdk.wrapper.CaptureHandlerFactory
import com.dramevik.smartsdk.wrapper.builder.CaptureProcessBuilder
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.AcquisitionMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.IDocumentCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.Rectification
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.BarcodeListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureFeedbackListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureTrackingListener

class DocumentCaptureProcessBuilder(
    private val captureHandlerFactory: CaptureHandlerFactory,
    private val captureOptions: IDocumentCaptureOptions
    ) : CaptureProcessBuilder<DocumentCaptureProcessBuilder, DocumentCaptureHandler>(){

    override val options: ICaptureOptions
        get() = captureOptions

    /**
     * Returned by the listener setters; it is the same instance as this, so a chain behaves the
     * same whichever of the two a setter returns.
     */
    override val self: DocumentCaptureProcessBuilder = this

    /**
     * Defaults are no-op listeners, so build can attach tracking and feedback even when onTracking
     * or onCaptureFeedback was never called.
     */
    private var onTracking: DocumentCaptureTrackingListener = DocumentCaptureTrackingListener {}
    private var onCaptureFeedback: DocumentCaptureFeedbackListener = DocumentCaptureFeedbackListener {}

    /**
     * No default here. setDocumentListener and setBarcodeListener must both run before build, or
     * handlerConfiguration throws UninitializedPropertyAccessException after the handler has
     * already been created.
     */
    private lateinit var documentCaptureListener: DocumentCaptureListener
    private lateinit var barcodeListener: BarcodeListener

    /**
     * The handler is created first so the listeners have a target, and tracking and feedback are
     * attached before the document and barcode listeners. Reassigning a stored listener afterwards
     * does not change the one a built handler already holds.
     */
    override fun build(): DocumentCaptureHandler {
        val handler = createHandler()
        configureHandlerTrackingAndFeedBack(handler)
        handlerConfiguration(handler)
        return handler
    }

    fun configureHandlerTrackingAndFeedBack(captureHandler: IDocumentCaptureHandler) {
        captureHandler.setDocumentTrackingListener(onTracking)
        captureHandler.setDocCaptureFeedbackListener(onCaptureFeedback)
    }

    /**
     * Always throws, so the factory can only come from the constructor; calling this in a chain
     * ends in a RuntimeException.
     */
    override fun captureHandlerFactory(factory: CaptureHandlerFactory): DocumentCaptureProcessBuilder {
        throw RuntimeException("this factory must be injected through constructor")
    }

    /**
     * Passes the same captureOptions object the option setters write into, so settings made before
     * build are in the options the factory receives.
     */
    fun createHandler(): DocumentCaptureHandler {
        return captureHandlerFactory.createDocumentCaptureHandler(captureOptions)
    }

    fun disableSingleShootCapture(): DocumentCaptureProcessBuilder {
        captureOptions.disableSingleShootCapture()
        return this
    }

    fun enableSingleShootCapture(): DocumentCaptureProcessBuilder {
        captureOptions.enableSingleShootCapture()
        return this
    }

    fun handlerConfiguration(documentCaptureHandler: IDocumentCaptureHandler) {
        documentCaptureHandler.setDocumentCaptureListener(documentCaptureListener)
        documentCaptureHandler.setBarcodeListener(barcodeListener)
    }

    fun onCaptureFeedback(feedbackListener: DocumentCaptureFeedbackListener): DocumentCaptureProcessBuilder {
        onCaptureFeedback = feedbackListener
        return self
    }

    fun onTracking(trackingListener: DocumentCaptureTrackingListener): DocumentCaptureProcessBuilder {
        onTracking = trackingListener
        return self
    }

    fun setAcquisitionMode(acquisitionMode: AcquisitionMode): DocumentCaptureProcessBuilder {
        captureOptions.setAcquisitionMode(acquisitionMode)
        return this
    }

    fun setBarcodeListener(barcode: BarcodeListener): DocumentCaptureProcessBuilder {
        barcodeListener = barcode
        return self
    }

    fun setDocumentCaptureMode(documentCaptureMode: DocumentCaptureMode): DocumentCaptureProcessBuilder {
        // The plugin-level mode goes through Mapper first; a name with no matching constant ends
        // in an IllegalArgumentException.
        captureOptions.setDocumentCaptureMode(Mapper.toDocumentCaptureConfiguration(documentCaptureMode))
        return this
    }

    fun setDocumentListener(document: DocumentCaptureListener): DocumentCaptureProcessBuilder {
        documentCaptureListener = document
        return self
    }

    /**
     * The value goes to the options unchanged; no range check is made here.
     */
    fun setMinDPI(i: Int): DocumentCaptureProcessBuilder {
        captureOptions.setMinDPI(i)
        return this
    }

    fun setRectification(rectification: Rectification): DocumentCaptureProcessBuilder {
        captureOptions.setRectification(rectification)
        return this
    }
}
