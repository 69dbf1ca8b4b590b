/*
 * Inflates the capture layout, attaches it to the given parent, and keeps typed references to its
 * root FrameLayout and its CaptureView preview.
 */
package com.dramevik.capture.document;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dramevik.smartsdk.preview.CaptureView;

import androidx.viewbinding.ViewBindings;

/**
 * A class used to hold the inflated Document Capture View.
 */
public final class DocumentCaptureViewBinding {

  private final FrameLayout rootLayout;
  public final CaptureView preview;

  private DocumentCaptureViewBinding(FrameLayout rootLayout, CaptureView previewProp) {
    this.rootLayout = rootLayout;
    this.preview = previewProp;
  }

  public static DocumentCaptureViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // With attachToRoot false, inflate returns the layout itself rather than the parent, so the
    // next line adds it by hand.
    View layout = inflater.inflate(R.layout.documentsdk_capture_view, parent, false);
    parent.addView(layout);

    View previewProp = ViewBindings.findChildViewById(layout, R.Id.preview);
    // A missing preview view fails fast, and the message gives the resource name; by then the
    // layout is already attached to the parent.
    if (previewProp == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(layout.getResources().getResourceName(R.Id.preview)));
    }
    return new DocumentCaptureViewBinding((FrameLayout)layout, (CaptureView)previewProp);
  }

  public final View getRoot() {
    return rootLayout;
  }
}
