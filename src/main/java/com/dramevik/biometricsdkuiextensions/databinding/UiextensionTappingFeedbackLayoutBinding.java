/*
 * Binds the tapping feedback layout: a FrameLayout root over a ConstraintLayout background, an
 * AppCompatImageView and two TextViews. Besides its own inflate methods, the scene binding also
 * calls bind, passing in the included view it found under noTappingFeedbackLayout. bind requires
 * all four children. It checks them in the order background, image, text, H1 text, and throws
 * naming the first absent id.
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

import com.dramevik.biometricsdkuiextensions.R;

import androidx.viewbinding.ViewBindings;

public final class UiextensionTappingFeedbackLayoutBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id beneath the root, so this is a child container distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout tappingFeedbackBackground;

  @NonNull
  public final AppCompatImageView tappingFeedbackImage;

  @NonNull
  public final TextView tappingFeedbackText;

  /**
   * A separate TextView from tappingFeedbackText; both are required.
   */
  @NonNull
  public final TextView tappingFeedbackTextH1;

  private UiextensionTappingFeedbackLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout tappingFeedbackBackground,
      @NonNull AppCompatImageView tappingFeedbackImage, @NonNull TextView tappingFeedbackText,
      @NonNull TextView tappingFeedbackTextH1) {
    this.rootView = rootView;
    this.tappingFeedbackBackground = tappingFeedbackBackground;
    this.tappingFeedbackImage = tappingFeedbackImage;
    this.tappingFeedbackText = tappingFeedbackText;
    this.tappingFeedbackTextH1 = tappingFeedbackTextH1;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionTappingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout attributes are not turned into LayoutParams until
    // the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionTappingFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
   // parent is passed only for layout params; attaching happens below and needs a non-null parent.
   View root = inflater.inflate(R.layout.uiextension_tapping_feedback_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionTappingFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves the failing id in id, which lets a single throw site after the block serve
    // every check.
    missingId: {
      // The cast throws ClassCastException if the view under this id is not a ConstraintLayout;
      // the image lookup likewise requires an AppCompatImageView.
      ConstraintLayout tappingFeedbackBackground = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.tappingFeedbackBackground);
      if (tappingFeedbackBackground == null) {
        id = R.id.tappingFeedbackBackground;
        break missingId;
      }

      AppCompatImageView tappingFeedbackImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.tappingFeedbackImage);
      if (tappingFeedbackImage == null) {
        id = R.id.tappingFeedbackImage;
        break missingId;
      }

      TextView tappingFeedbackText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tappingFeedbackText);
      if (tappingFeedbackText == null) {
        id = R.id.tappingFeedbackText;
        break missingId;
      }

      TextView tappingFeedbackTextH1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tappingFeedbackTextH1);
      if (tappingFeedbackTextH1 == null) {
        id = R.id.tappingFeedbackTextH1;
        break missingId;
      }

      // The root cast requires a FrameLayout, including when the scene binding passes in its
      // included view.
      return new UiextensionTappingFeedbackLayoutBinding((FrameLayout) rootView,
          tappingFeedbackBackground, tappingFeedbackImage, tappingFeedbackText,
          tappingFeedbackTextH1);
    }
    // getResourceName produces package:type/entry text so the message names the missing entry
    // rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
