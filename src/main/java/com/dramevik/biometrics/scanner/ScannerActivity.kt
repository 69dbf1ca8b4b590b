/*
 * Runs a full-screen document capture screen. The document type comes from the launching intent,
 * and a lazily built ScannerPresenter drives the capture while this class implements the Scanner
 * callbacks for feedback text, the static overlay and the final result. onResume starts
 * initCapture in a coroutine and keeps its Job so onPause stops capture only after that start is
 * done. onDestroy tears down the capture and the overlay, and a finished scan goes back to the
 * caller as the activity result.
 */
package com.dramevik.biometrics.scanner

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import com.dramevik.android.commons.ui.CoroutineScopeActivity
import com.dramevik.biometrics.document.DocumentType
import com.dramevik.biometrics.document.SdkMapping
import com.dramevik.biometrics.scanner.overlay.StaticOverlay
import com.dramevik.smartsdk.document.builder.DocumentCaptureProcessBuilder
import com.dramevik.smartsdk.wrapper.SdkCaptureHandlerFactory
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions
import databinding.ScannerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sg.gov.valsanix.mobile.app.MainApplication

class ScannerActivity : CoroutineScopeActivity(), Scanner {

  internal lateinit var binding: ScannerBinding
  private lateinit var job: Job
  private val handlerOptions: HandlerOptions by lazy {
    HandlerOptions(
      Overlay.ON, 60L,
      120
    )
  }
  /**
   * Read once from the launching intent's extras; the cast throws if the extra is absent or not a
   * DocumentType, so callers must supply it under this key.
   */
  private val documentType: DocumentType by lazy { intent.extras?.get("documentType") as DocumentType }
  /**
   * Built on first access, normally in onResume, and shares documentType with the capture options
   * and the static overlay.
   */
  internal val presenter: ScannerPresenter by lazy {
    ScannerPresenter(
      handlerOptions,
      this,
      DocumentCaptureProcessBuilder(
        SdkCaptureHandlerFactory(this),
        DocumentCaptureOptions(SdkMapping.documentTypeToDocumentCaptureMode(documentType))
      ),
      documentType,
      application as MainApplication
    )
  }
  internal val staticOverlay: StaticOverlay by lazy { StaticOverlay(documentType) }

  private fun hideNavigationBar() {
    window.decorView.systemUiVisibility =
      View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
  }

  override fun drawStaticOverlay() = launch {
    withContext(ui) {
      staticOverlay.draw(binding.sdkCaptureView)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Dropping saved fragment state before super.onCreate keeps the framework from restoring
    // fragments into this screen.
    savedInstanceState?.run {
      remove("android:support:fragments")
      remove("android:fragments")
    }
    super.onCreate(savedInstanceState)
    binding = ScannerBinding.inflate(layoutInflater)
    setContentView(binding.root)
    window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    // A missing title extra becomes the text "null" because toString is called on a nullable
    // value.
    val responseTitle = this@ScannerActivity.intent.getStringExtra("title").toString()
    binding.toolbar.title = responseTitle
    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true) // show back button
    if (supportActionBar != null) {
      supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
    onBackPressedDispatcher.addCallback(
      this@ScannerActivity,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          finishAndRemoveTask()
        }
      }
    )
  }

  override fun onDestroy() {
    presenter.destroyCapture()
    staticOverlay.remove()
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    super.onDestroy()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    finishAndRemoveTask()
    return true
  }

  override fun onPause() {
    super.onPause()
    // invokeOnCompletion runs stopCapture at once if initCapture has already finished, otherwise
    // when it does, so stop never overtakes start.
    job.invokeOnCompletion { presenter.stopCapture() }
    binding.textFeedback.text = ""
  }

  override fun onResult(result: ScanningResults) {
    val resultIntent = Intent().apply {
      putExtra("captureResult", result)
    }

    // The caller tells a finished scan from other outcomes by this result code, with the results
    // under the captureResult extra.
    setResult(ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation, resultIntent)
    finishAndRemoveTask()
  }

  override fun onResume() {
    super.onResume()
    hideNavigationBar()
    job = launch {
      withContext(coroutineContext) {
        presenter.initCapture()
      }
    }
  }

  /**
   * Switching to ui lets presenter code call this from any coroutine context.
   */
  override fun showFeedback(feedback: String) {
    launch {
      withContext(ui) { binding.textFeedback.text = feedback }
    }
  }
}
