/*
 * Gives typed access to the one text view of the capture-delay layout. inflate builds the layout
 * from its resource and passes the root to bind. bind looks the child up by ID and wraps root and
 * child in a binding. A missing child ends in a NullPointerException that names its ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_capture_delay_layout.
 */
public final class UiextensionCaptureDelayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView captureDelayText;

  private UiextensionCaptureDelayLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView captureDelayText) {
    this.rootView = rootView;
    this.captureDelayText = captureDelayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionCaptureDelayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionCaptureDelayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and is added to parent only when attachToParent is
    // true, so in that case parent must be non-null.
    View root = inflater.inflate(R.layout.uiextension_capture_delay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionCaptureDelayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out with id still holding the ID that was not
    // found, so the message below can name it.
    missingId: {
      id = R.id.captureDelayText;
      TextView captureDelayText = ViewBindings.findChildViewById(rootView, id);
      if (captureDelayText == null) {
        break missingId;
      }

      return new UiextensionCaptureDelayLayoutBinding((FrameLayout) rootView, captureDelayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
