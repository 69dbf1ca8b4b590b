/*
 * Binds the activity_scanner layout to typed fields. inflate inflates it without a parent and
 * hands the root to bind, which looks up the four child views by id and builds the binding only if
 * all are found. The root must be a ConstraintLayout; it serves both as getRoot and as
 * scannerConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dramevik.smartsdk.preview.CaptureView;

import sg.gov.valsanix.mobile.app.R;

/**
 * Holds the views of the scanner layout (activity_scanner): the toolbar, the SDK's capture view
 * inside the camera frame, and the feedback text.
 */
public final class ScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout scannerConstraintLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final CaptureView sdkCaptureView;

  @NonNull
  public final TextView textFeedback;

  private ScannerBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout cameraLayout, @NonNull CaptureView sdkCaptureView,
      @NonNull TextView textFeedback) {
    this.rootView = rootView;
    // Same object as rootView; no child lookup is made for it.
    this.scannerConstraintLayout = rootView;
    this.toolbar = toolbar;
    this.cameraLayout = cameraLayout;
    this.sdkCaptureView = sdkCaptureView;
    this.textFeedback = textFeedback;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the root is not attached to any hierarchy, so
    // the caller must add it, for example with setContentView.
    return bind(inflater.inflate(R.layout.activity_scanner, null, false));
  }

  @NonNull
  public static ScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks out to the error below; the return inside runs
    // only when all four views were found.
    missingId: {
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      FrameLayout cameraLayout = ViewBindings.findChildViewById(rootView, R.id.cameraLayout);
      if (cameraLayout == null) {
        id = R.id.cameraLayout;
        break missingId;
      }

      CaptureView sdkCaptureView = ViewBindings.findChildViewById(rootView, R.id.sdkCaptureView);
      if (sdkCaptureView == null) {
        id = R.id.sdkCaptureView;
        break missingId;
      }

      TextView textFeedback = ViewBindings.findChildViewById(rootView, R.id.textFeedback);
      if (textFeedback == null) {
        id = R.id.textFeedback;
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new ScannerBinding((ConstraintLayout) rootView, toolbar, cameraLayout, sdkCaptureView,
          textFeedback);
    }
    // Only the first missing view, in the order toolbar, cameraLayout, sdkCaptureView,
    // textFeedback, is reported, by its resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
