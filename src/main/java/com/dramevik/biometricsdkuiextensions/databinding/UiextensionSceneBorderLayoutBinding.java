/*
 * Binds the scene border layout, whose root is a DrawingArea holding four corner images and a
 * Pointer. The root is exposed twice, through getRoot and as challengeFrame, and both point at the
 * same object. inflate always inflates detached and attaches only on request. bind then checks the
 * corners in the order LB, LT, RB, RT and the pointer last, throwing with the first missing id.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.biometricsdkuiextensions.R;
import com.dramevik.biometricsdkuiextensions.ui.scene.drawing.DrawingArea;
import com.dramevik.biometricsdkuiextensions.ui.scene.pointer.Pointer;

import androidx.viewbinding.ViewBindings;

public final class UiextensionSceneBorderLayoutBinding {
  @NonNull
  private final DrawingArea rootView;

  /**
   * Same instance as rootView; no id lookup is done for it.
   */
  @NonNull
  public final DrawingArea challengeFrame;

  @NonNull
  public final ImageView imgBorderLB;

  @NonNull
  public final ImageView imgBorderLT;

  @NonNull
  public final ImageView imgBorderRB;

  @NonNull
  public final ImageView imgBorderRT;

  /**
   * Found by id beneath the root and cast to Pointer, so the layout must declare that class under
   * this id.
   */
  @NonNull
  public final Pointer pointer;

  private UiextensionSceneBorderLayoutBinding(@NonNull DrawingArea rootView,
      @NonNull DrawingArea challengeFrame, @NonNull ImageView imgBorderLB,
      @NonNull ImageView imgBorderLT, @NonNull ImageView imgBorderRB,
      @NonNull ImageView imgBorderRT, @NonNull Pointer pointer) {
    this.rootView = rootView;
    this.challengeFrame = challengeFrame;
    this.imgBorderLB = imgBorderLB;
    this.imgBorderLT = imgBorderLT;
    this.imgBorderRB = imgBorderRB;
    this.imgBorderRT = imgBorderRT;
    this.pointer = pointer;
  }

  @NonNull
  public DrawingArea getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionSceneBorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the returned DrawingArea itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionSceneBorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
   // With attachToParent true, parent must be non-null because addView is called on it directly.
   View root = inflater.inflate(R.layout.uiextension_scene_border_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionSceneBorderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up because the frame is the root itself; a root that is not a
      // DrawingArea throws ClassCastException here, before any child is checked.
      DrawingArea challengeFrame = (DrawingArea) rootView;

      ImageView imgBorderLB = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBorderLB);
      if (imgBorderLB == null) {
        id = R.id.imgBorderLB;
        break missingId;
      }

      ImageView imgBorderLT = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBorderLT);
      if (imgBorderLT == null) {
        id = R.id.imgBorderLT;
        break missingId;
      }

      ImageView imgBorderRB = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBorderRB);
      if (imgBorderRB == null) {
        id = R.id.imgBorderRB;
        break missingId;
      }

      ImageView imgBorderRT = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgBorderRT);
      if (imgBorderRT == null) {
        id = R.id.imgBorderRT;
        break missingId;
      }

      // The pointer is checked last, so a layout also missing a corner reports that corner's id
      // instead.
      Pointer pointer = (Pointer) ViewBindings.findChildViewById(rootView, R.id.pointer);
      if (pointer == null) {
        id = R.id.pointer;
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView and challengeFrame are passed as
      // the same view.
      return new UiextensionSceneBorderLayoutBinding((DrawingArea) rootView, challengeFrame,
          imgBorderLB, imgBorderLT, imgBorderRB, imgBorderRT, pointer);
    }
    // id holds the last value assigned before the break, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
