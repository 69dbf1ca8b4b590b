/*
 * Holds typed references to the preparation loader's title, description and progress bar, plus its
 * root. The one-argument inflate delegates with no parent. The three-argument form always inflates
 * detached, adds the result itself when asked, and then passes it to bind. bind looks up each
 * required child in a fixed order and throws, naming the first id it cannot find.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dramevik.biometricsdkuiextensions.R;

import androidx.viewbinding.ViewBindings;

public final class UiextensionPreparationLoaderLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView preparationDescription;

  @NonNull
  public final ProgressBar preparationProgressBar;

  /**
   * Refers to the same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final LinearLayout preparationRoot;

  @NonNull
  public final TextView preparationTitle;

  private UiextensionPreparationLoaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView preparationDescription,
      @NonNull ProgressBar preparationProgressBar, @NonNull LinearLayout preparationRoot,
      @NonNull TextView preparationTitle) {
    this.rootView = rootView;
    this.preparationDescription = preparationDescription;
    this.preparationProgressBar = preparationProgressBar;
    this.preparationRoot = preparationRoot;
    this.preparationTitle = preparationTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionPreparationLoaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionPreparationLoaderLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
   // Passing false stops the inflater from attaching while parent still supplies layout params;
   // when attachToParent is true, parent must be non-null or addView throws.
   View root = inflater.inflate(R.layout.uiextension_preparation_loader_layout, parent, false);
    if (attachToParent) {
       parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionPreparationLoaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so when a break occurs it already holds the id that failed,
      // and the code after the block reports it.
      id = R.id.preparationDescription;
      TextView preparationDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preparationDescription == null) {
        break missingId;
      }

      id = R.id.preparationProgressBar;
      ProgressBar preparationProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (preparationProgressBar == null) {
        break missingId;
      }

      // The root view itself is the preparation root.
      LinearLayout preparationRoot = (LinearLayout) rootView;

      id = R.id.preparationTitle;
      TextView preparationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preparationTitle == null) {
        break missingId;
      }

      // Both root arguments are the same view cast to LinearLayout; a root of another type would
      // already have thrown ClassCastException at the earlier cast, before the title lookup.
      return new UiextensionPreparationLoaderLayoutBinding((LinearLayout) rootView,
          preparationDescription, preparationProgressBar, preparationRoot, preparationTitle);
    }
    // getResourceName turns the stored numeric id into its package:type/entry text, so the message
    // names the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
