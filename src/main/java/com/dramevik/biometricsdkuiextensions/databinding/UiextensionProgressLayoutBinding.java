/*
 * Exposes the capture progress bar and its scanning text from a ConstraintLayout root. inflate
 * builds the layout without attaching it, optionally adds it to parent, and hands it to bind. bind
 * requires both children and throws on the first one missing, checking the progress bar before the
 * text.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.biometricsdkuiextensions.R;

import androidx.viewbinding.ViewBindings;

public final class UiextensionProgressLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar fingerCaptureProgress;

  @NonNull
  public final TextView fingerProgressScanningTextView;

  private UiextensionProgressLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar fingerCaptureProgress,
      @NonNull TextView fingerProgressScanningTextView) {
    this.rootView = rootView;
    this.fingerCaptureProgress = fingerCaptureProgress;
    this.fingerProgressScanningTextView = fingerProgressScanningTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
   // parent only supplies layout params here; attachToParent true with a null parent makes addView
   // throw.
   View root = inflater.inflate(R.layout.uiextension_progress_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On each miss the id is recorded just before the break, so only the first absent view is
    // named; if both are missing, the message names fingerCaptureProgress.
    missingId: {
      ProgressBar fingerCaptureProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.fingerCaptureProgress);
      if (fingerCaptureProgress == null) {
        id = R.id.fingerCaptureProgress;
        break missingId;
      }

      // The cast is applied to whatever view carries this id, so a view of another class throws
      // ClassCastException instead of the missing-id error.
      TextView fingerProgressScanningTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.fingerProgressScanningTextView);
      if (fingerProgressScanningTextView == null) {
        id = R.id.fingerProgressScanningTextView;
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast throws ClassCastException when the
      // layout's root is not a ConstraintLayout.
      return new UiextensionProgressLayoutBinding((ConstraintLayout) rootView, fingerCaptureProgress,
          fingerProgressScanningTextView);
    }
    // getResourceName yields package:type/entry text for the message, rather than the raw integer
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
