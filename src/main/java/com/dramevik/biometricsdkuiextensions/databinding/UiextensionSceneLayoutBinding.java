/*
 * Binds the full capture scene: a ConstraintLayout root holding a CaptureView, a
 * PreparationScreen, two result icons and ten included layouts, each wrapped in its own binding
 * class. bind walks the children in a fixed order. For each included layout it first finds the
 * included root by id and then immediately calls that layout's bind, so nested bindings are built
 * while the outer one is assembled. Any id missing at this level throws with its resource name,
 * while failures inside a nested bind surface as that class's own exception. inflate always
 * inflates detached and adds to parent only on request.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dramevik.biometricsdkuiextensions.R;
import com.dramevik.biometricsdkuiextensions.ui.screen.preparation.PreparationScreen;
import com.dramevik.smartsdk.preview.CaptureView;

import androidx.viewbinding.ViewBindings;

public final class UiextensionSceneLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding built from the included view found under captureDelayLayout; that class's bind
   * resolves its own children.
   */
  @NonNull
  public final UiextensionCaptureDelayLayoutBinding captureDelayLayout;

  /**
   * The field name and binding class differ: the view is found under
   * deviceVerticalTiltFeedbackLayout but wrapped with the vertical device position feedback
   * binding.
   */
  @NonNull
  public final UiextensionVerticalDevicePositionFeedbackLayoutBinding deviceVerticalTiltFeedbackLayout;

  @NonNull
  public final UiextensionFaceOverlayLayoutBinding faceOverlayLayout;

  @NonNull
  public final UiextensionFadeLayoutBinding fadeLayout;

  @NonNull
  public final UiextensionFeedbackLayoutBinding feedbackLayout;

  /**
   * Plain views like this one are only cast, not wrapped in a nested binding.
   */
  @NonNull
  public final ImageView feedbackResultBackgroundIcon;

  @NonNull
  public final ImageView feedbackResultIcon;

  @NonNull
  public final UiextensionFingerLayoutBinding fingerLayout;

  /**
   * Found under noTappingFeedbackLayout and wrapped as a tapping feedback binding, whose bind
   * needs a FrameLayout root with a background, an image and two texts.
   */
  @NonNull
  public final UiextensionTappingFeedbackLayoutBinding noTappingFeedbackLayout;

  @NonNull
  public final UiextensionPassiveVideoLayoutBinding passiveVideoLayout;

  @NonNull
  public final PreparationScreen preparationScreen;

  /**
   * Cast from the view under previewSurface; no nested binding applies to it.
   */
  @NonNull
  public final CaptureView previewSurface;

  /**
   * Its root is the included DrawingArea, which the nested binding also exposes as challengeFrame.
   */
  @NonNull
  public final UiextensionSceneBorderLayoutBinding sceneBorderLayout;

  /**
   * Wraps the included FrameLayout; none of its children are checked.
   */
  @NonNull
  public final UiextensionProgressBarLayoutBinding timeoutBar;

  private UiextensionSceneLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiextensionCaptureDelayLayoutBinding captureDelayLayout,
      @NonNull UiextensionVerticalDevicePositionFeedbackLayoutBinding deviceVerticalTiltFeedbackLayout,
      @NonNull UiextensionFaceOverlayLayoutBinding faceOverlayLayout,
      @NonNull UiextensionFadeLayoutBinding fadeLayout,
      @NonNull UiextensionFeedbackLayoutBinding feedbackLayout,
      @NonNull ImageView feedbackResultBackgroundIcon, @NonNull ImageView feedbackResultIcon,
      @NonNull UiextensionFingerLayoutBinding fingerLayout,
      @NonNull UiextensionTappingFeedbackLayoutBinding noTappingFeedbackLayout,
      @NonNull UiextensionPassiveVideoLayoutBinding passiveVideoLayout,
      @NonNull PreparationScreen preparationScreen, @NonNull CaptureView previewSurface,
      @NonNull UiextensionSceneBorderLayoutBinding sceneBorderLayout,
      @NonNull UiextensionProgressBarLayoutBinding timeoutBar) {
    this.rootView = rootView;
    this.captureDelayLayout = captureDelayLayout;
    this.deviceVerticalTiltFeedbackLayout = deviceVerticalTiltFeedbackLayout;
    this.faceOverlayLayout = faceOverlayLayout;
    this.fadeLayout = fadeLayout;
    this.feedbackLayout = feedbackLayout;
    this.feedbackResultBackgroundIcon = feedbackResultBackgroundIcon;
    this.feedbackResultIcon = feedbackResultIcon;
    this.fingerLayout = fingerLayout;
    this.noTappingFeedbackLayout = noTappingFeedbackLayout;
    this.passiveVideoLayout = passiveVideoLayout;
    this.preparationScreen = preparationScreen;
    this.previewSurface = previewSurface;
    this.sceneBorderLayout = sceneBorderLayout;
    this.timeoutBar = timeoutBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionSceneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionSceneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
   // Detached inflation keeps the choice of parent with the caller; attachToParent true needs a
   // non-null parent because addView is called on it.
   View root = inflater.inflate(R.layout.uiextension_scene_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionSceneLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first failure, so a layout missing several views
    // reports only the earliest one.
    missingId: {
      View captureDelayLayout = ViewBindings.findChildViewById(rootView, R.id.captureDelayLayout);
      if (captureDelayLayout == null) {
        id = R.id.captureDelayLayout;
        break missingId;
      }
      // Binding right after the lookup means a problem inside the capture delay layout is raised
      // before any later sibling is even looked up.
      UiextensionCaptureDelayLayoutBinding binding_captureDelayLayout = UiextensionCaptureDelayLayoutBinding.bind(captureDelayLayout);

      View deviceVerticalTiltFeedbackLayout = ViewBindings.findChildViewById(rootView, R.id.deviceVerticalTiltFeedbackLayout);
      if (deviceVerticalTiltFeedbackLayout == null) {
        id = R.id.deviceVerticalTiltFeedbackLayout;
        break missingId;
      }
      UiextensionVerticalDevicePositionFeedbackLayoutBinding binding_deviceVerticalTiltFeedbackLayout = UiextensionVerticalDevicePositionFeedbackLayoutBinding.bind(deviceVerticalTiltFeedbackLayout);

      View faceOverlayLayout = ViewBindings.findChildViewById(rootView, R.id.faceOverlayLayout);
      if (faceOverlayLayout == null) {
        id = R.id.faceOverlayLayout;
        break missingId;
      }
      UiextensionFaceOverlayLayoutBinding binding_faceOverlayLayout = UiextensionFaceOverlayLayoutBinding.bind(faceOverlayLayout);

      View fadeLayout = ViewBindings.findChildViewById(rootView, R.id.fadeLayout);
      if (fadeLayout == null) {
        id = R.id.fadeLayout;
        break missingId;
      }
      UiextensionFadeLayoutBinding binding_fadeLayout = UiextensionFadeLayoutBinding.bind(fadeLayout);

      View feedbackLayout = ViewBindings.findChildViewById(rootView, R.id.feedbackLayout);
      if (feedbackLayout == null) {
        id = R.id.feedbackLayout;
        break missingId;
      }
      UiextensionFeedbackLayoutBinding binding_feedbackLayout = UiextensionFeedbackLayoutBinding.bind(feedbackLayout);

      // Each icon is cast directly; a view of another class under this id throws
      // ClassCastException rather than the missing-id error.
      ImageView feedbackResultBackgroundIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.feedbackResultBackgroundIcon);
      if (feedbackResultBackgroundIcon == null) {
        id = R.id.feedbackResultBackgroundIcon;
        break missingId;
      }

      ImageView feedbackResultIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.feedbackResultIcon);
      if (feedbackResultIcon == null) {
        id = R.id.feedbackResultIcon;
        break missingId;
      }

      View fingerLayout = ViewBindings.findChildViewById(rootView, R.id.fingerLayout);
      if (fingerLayout == null) {
        id = R.id.fingerLayout;
        break missingId;
      }
      UiextensionFingerLayoutBinding binding_fingerLayout = UiextensionFingerLayoutBinding.bind(fingerLayout);

      View noTappingFeedbackLayout = ViewBindings.findChildViewById(rootView, R.id.noTappingFeedbackLayout);
      if (noTappingFeedbackLayout == null) {
        id = R.id.noTappingFeedbackLayout;
        break missingId;
      }
      // The nested bind requires tappingFeedbackBackground, tappingFeedbackImage,
      // tappingFeedbackText and tappingFeedbackTextH1, so a miss there names one of those ids
      // instead of an outer one.
      UiextensionTappingFeedbackLayoutBinding binding_noTappingFeedbackLayout = UiextensionTappingFeedbackLayoutBinding.bind(noTappingFeedbackLayout);

      View passiveVideoLayout = ViewBindings.findChildViewById(rootView, R.id.passiveVideoLayout);
      if (passiveVideoLayout == null) {
        id = R.id.passiveVideoLayout;
        break missingId;
      }
      UiextensionPassiveVideoLayoutBinding binding_passiveVideoLayout = UiextensionPassiveVideoLayoutBinding.bind(passiveVideoLayout);

      // Both the preparation screen and the preview surface are plain casts, so the layout must
      // declare these exact classes under their ids.
      PreparationScreen preparationScreen = (PreparationScreen) ViewBindings.findChildViewById(rootView, R.id.preparationScreen);
      if (preparationScreen == null) {
        id = R.id.preparationScreen;
        break missingId;
      }

      CaptureView previewSurface = (CaptureView) ViewBindings.findChildViewById(rootView, R.id.previewSurface);
      if (previewSurface == null) {
        id = R.id.previewSurface;
        break missingId;
      }

      View sceneBorderLayout = ViewBindings.findChildViewById(rootView, R.id.sceneBorderLayout);
      if (sceneBorderLayout == null) {
        id = R.id.sceneBorderLayout;
        break missingId;
      }
      // The nested bind casts this view to DrawingArea and then requires its four corner images
      // and pointer, so errors raised there report border layout ids.
      UiextensionSceneBorderLayoutBinding binding_sceneBorderLayout = UiextensionSceneBorderLayoutBinding.bind(sceneBorderLayout);

      View timeoutBar = ViewBindings.findChildViewById(rootView, R.id.timeoutBar);
      if (timeoutBar == null) {
        id = R.id.timeoutBar;
        break missingId;
      }
      // The nested bind only null-checks and casts to FrameLayout, so any other view type under
      // timeoutBar throws ClassCastException here.
      UiextensionProgressBarLayoutBinding binding_timeoutBar = UiextensionProgressBarLayoutBinding.bind(timeoutBar);

      // All fourteen child values are set by this point; the root cast requires the layout's root
      // to be a ConstraintLayout.
      return new UiextensionSceneLayoutBinding((ConstraintLayout) rootView,
          binding_captureDelayLayout, binding_deviceVerticalTiltFeedbackLayout,
          binding_faceOverlayLayout, binding_fadeLayout, binding_feedbackLayout,
          feedbackResultBackgroundIcon, feedbackResultIcon, binding_fingerLayout,
          binding_noTappingFeedbackLayout, binding_passiveVideoLayout, preparationScreen,
          previewSurface, binding_sceneBorderLayout, binding_timeoutBar);
    }
    // Only reached through a break, so id holds the outer id that failed; nested failures never
    // arrive here because they throw inside their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
