/*
 * Shows the scanner fragment layout and, as soon as its view exists, starts ScannerActivity for a
 * result with the MRZ document type.
 */
package com.dramevik.biometrics.scanner

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dramevik.biometrics.document.DocumentType
import sg.gov.valsanix.mobile.app.Layouts

/**
 * A simple [Fragment] subclass.
 */
class ScannerFragment : Fragment() {

  /**
   * The type goes in as a Serializable extra under documentType, the key ScannerActivity reads it
   * from.
   */
  private fun getIntent(): Intent {
    return Intent(requireContext(), ScannerActivity::class.java).apply {
      val bundle = Bundle()
      bundle.putSerializable("documentType", DocumentType.MRZ)
      this.putExtras(bundle)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The scan result is not handled here
    if (resultCode == ScannerResultsEvents.ON_BACK_PRESS.codeNavigation) { // ON CAPTURE BACK BUTTON
    } else if (resultCode ==
      ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation // ON CAPTURE FINISH
    ) {
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflates without attaching to container, leaving that to the fragment manager.
    return inflater.inflate(Layouts.fragment_scanner, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every view creation, so a recreated view launches the scanner again; request code 0
    // is not checked in onActivityResult.
    @Suppress("DEPRECATION") startActivityForResult(getIntent(), 0)
  }

  companion object {
    private const val TAG = "ScannerFragment"
    private const val DEFAULT_ERROR = "Sorry, there was an issue."
  }
}
