/*
 * Binds the vertical device-position feedback layout: a FrameLayout root holding a
 * ConstraintLayout background, an image and a text view. inflate creates the view tree either
 * standalone or under a parent, optionally attaching it, and then passes the inflated root to
 * bind. bind looks up the three children in a fixed order and either builds the binding with all
 * of them or throws naming the first id it could not find, so callers only ever get a fully
 * populated binding.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

public final class UiextensionVerticalDevicePositionFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout deviceVerticalPositionFeedbackBackground;

  @NonNull
  public final AppCompatImageView deviceVerticalPositionFeedbackImage;

  @NonNull
  public final TextView deviceVerticalPositionFeedbackText;

  private UiextensionVerticalDevicePositionFeedbackLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout deviceVerticalPositionFeedbackBackground,
      @NonNull AppCompatImageView deviceVerticalPositionFeedbackImage,
      @NonNull TextView deviceVerticalPositionFeedbackText) {
    this.rootView = rootView;
    this.deviceVerticalPositionFeedbackBackground = deviceVerticalPositionFeedbackBackground;
    this.deviceVerticalPositionFeedbackImage = deviceVerticalPositionFeedbackImage;
    this.deviceVerticalPositionFeedbackText = deviceVerticalPositionFeedbackText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionVerticalDevicePositionFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionVerticalDevicePositionFeedbackLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching; a parent, if given, only shapes the
    // layout params, and the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.uiextension_vertical_device_position_feedback_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionVerticalDevicePositionFeedbackLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress, so breaking out leaves the failed id for
    // the error message after the block.
    missingId: {
      id = R.id.deviceVerticalPositionFeedbackBackground;
      ConstraintLayout deviceVerticalPositionFeedbackBackground = ViewBindings.findChildViewById(rootView, id);
      if (deviceVerticalPositionFeedbackBackground == null) {
        break missingId;
      }

      id = R.id.deviceVerticalPositionFeedbackImage;
      AppCompatImageView deviceVerticalPositionFeedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceVerticalPositionFeedbackImage == null) {
        break missingId;
      }

      id = R.id.deviceVerticalPositionFeedbackText;
      TextView deviceVerticalPositionFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (deviceVerticalPositionFeedbackText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout, even though the
      // three children were already found.
      return new UiextensionVerticalDevicePositionFeedbackLayoutBinding((FrameLayout) rootView,
          deviceVerticalPositionFeedbackBackground, deviceVerticalPositionFeedbackImage,
          deviceVerticalPositionFeedbackText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
