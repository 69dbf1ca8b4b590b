/*
 * Gives typed access to the image, the inner frame and the text of the face-overlay layout.
 * inflate builds the layout and hands its root to bind. bind looks up the three children in turn
 * and wraps them with the root only after all three are found. The first child not found stops the
 * lookup and ends in a NullPointerException naming its ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_face_overlay_layout.
 */
public final class UiextensionFaceOverlayLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView overlayImage;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final TextView overlayText;

  private UiextensionFaceOverlayLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView overlayImage, @NonNull FrameLayout overlayLayout, @NonNull TextView overlayText) {
    this.rootView = rootView;
    this.overlayImage = overlayImage;
    this.overlayLayout = overlayLayout;
    this.overlayText = overlayText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionFaceOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionFaceOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. The root joins
    // parent afterwards only on request, and then parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.uiextension_face_overlay_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionFaceOverlayLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so a break leaves id at the view that is missing. For
    // example, if overlayLayout is absent, the message names overlayLayout and overlayText is
    // never looked up.
    missingId: {
      id = R.id.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.overlayText;
      TextView overlayText = ViewBindings.findChildViewById(rootView, id);
      if (overlayText == null) {
        break missingId;
      }

      return new UiextensionFaceOverlayLayoutBinding((FrameLayout) rootView, overlayImage, overlayLayout, overlayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
