/*
 * Holds typed references to the eight child views of the target layout, which is inflated straight
 * into a caller-supplied parent rather than under a root of its own. inflate adds the layout's
 * children to that parent and then hands the parent to bind, so the parent becomes the binding's
 * root. bind resolves each child by resource id and either builds the binding from all eight or
 * throws, so a constructed binding never holds a null view.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dramevik.biometricsdkuiextensions.R;
import com.dramevik.biometricsdkuiextensions.ui.addons.CircularPulseView;
import com.dramevik.biometricsdkuiextensions.ui.addons.progress.CircleProgressView;

public final class UiextensionTargetLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundImage;

  @NonNull
  public final View backgroundImageSolidColor;

  @NonNull
  public final LottieAnimationView currentTargetAnimation;

  @NonNull
  public final CircleProgressView progressStability;

  @NonNull
  public final LottieAnimationView progressStabilityAnimation;

  @NonNull
  public final CircularPulseView pulseView;

  /**
   * A FrameLayout child found by R.id.root; it is distinct from rootView, which is what getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView txtNumber;

  private UiextensionTargetLayoutBinding(@NonNull View rootView, @NonNull View backgroundImage,
      @NonNull View backgroundImageSolidColor, @NonNull LottieAnimationView currentTargetAnimation,
      @NonNull CircleProgressView progressStability,
      @NonNull LottieAnimationView progressStabilityAnimation,
      @NonNull CircularPulseView pulseView, @NonNull FrameLayout root,
      @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.backgroundImageSolidColor = backgroundImageSolidColor;
    this.currentTargetAnimation = currentTargetAnimation;
    this.progressStability = progressStability;
    this.progressStabilityAnimation = progressStabilityAnimation;
    this.pulseView = pulseView;
    this.root = root;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionTargetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's views are added to it and the parent itself is
    // bound; there is no standalone root to return otherwise.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches the inflated views to it, so
    // nothing needs adding by hand before binding.
    inflater.inflate(R.layout.uiextension_target_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static UiextensionTargetLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that failed, which the lines after the block turn into a message.
    missingId: {
      id = R.id.backgroundImage;
      View backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.backgroundImageSolidColor;
      View backgroundImageSolidColor = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageSolidColor == null) {
        break missingId;
      }

      id = R.id.currentTargetAnimation;
      LottieAnimationView currentTargetAnimation = ViewBindings.findChildViewById(rootView, id);
      if (currentTargetAnimation == null) {
        break missingId;
      }

      id = R.id.progressStability;
      CircleProgressView progressStability = ViewBindings.findChildViewById(rootView, id);
      if (progressStability == null) {
        break missingId;
      }

      id = R.id.progressStabilityAnimation;
      LottieAnimationView progressStabilityAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressStabilityAnimation == null) {
        break missingId;
      }

      id = R.id.pulseView;
      CircularPulseView pulseView = ViewBindings.findChildViewById(rootView, id);
      if (pulseView == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new UiextensionTargetLayoutBinding(rootView, backgroundImage,
          backgroundImageSolidColor, currentTargetAnimation, progressStability,
          progressStabilityAnimation, pulseView, root, txtNumber);
    }
    // getResourceName yields the full package:type/entry form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
