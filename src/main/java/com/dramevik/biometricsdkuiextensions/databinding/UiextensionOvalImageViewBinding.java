/*
 * Gives typed access to the image of the oval image view layout, whose root is a CardView. inflate
 * builds the layout and passes the root to bind. bind finds the image by ID and wraps it with the
 * root, or throws a NullPointerException naming the missing ID.
 */
package com.dramevik.biometricsdkuiextensions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.biometricsdkuiextensions.R;

/**
 * View binding of layout/uiextension_oval_image_view.
 */
public final class UiextensionOvalImageViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageSource;

  /**
   * The same object as the root view, exposed again as a public field.
   */
  @NonNull
  public final CardView rootOvalView;

  private UiextensionOvalImageViewBinding(@NonNull CardView rootView, @NonNull ImageView imageSource, @NonNull CardView rootOvalView) {
    this.rootView = rootView;
    this.imageSource = imageSource;
    this.rootOvalView = rootOvalView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UiextensionOvalImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiextensionOvalImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request.
    View root = inflater.inflate(R.layout.uiextension_oval_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiextensionOvalImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageSource;
      ImageView imageSource = ViewBindings.findChildViewById(rootView, id);
      if (imageSource == null) {
        break missingId;
      }

      // The root is the oval view itself, so it is taken by a cast and not by a lookup. A root
      // that is not a CardView fails with a ClassCastException.
      CardView rootOvalView = (CardView) rootView;

      return new UiextensionOvalImageViewBinding((CardView) rootView, imageSource, rootOvalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
