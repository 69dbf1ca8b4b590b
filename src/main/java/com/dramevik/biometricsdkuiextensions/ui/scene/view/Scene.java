/*
 * Declares what a capture scene view offers the code that drives it. That covers applying and
 * preparing settings, handing out its child views, and showing or hiding feedback, overlays, the
 * result icon and the preparation view. It also covers updating the face oval and the finger
 * progress bar. Callbacks use Kotlin's Function0 returning Unit and the sizes use kotlin.Pair, so
 * Kotlin callers can pass lambdas and destructure the results directly.
 */
package com.dramevik.biometricsdkuiextensions.ui.scene.view;

import android.graphics.RectF;
import android.view.View;

import com.dramevik.biometricsdkuiextensions.settings.SceneSettings;
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings;
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.TargetSettings;
import com.dramevik.biometricsdkuiextensions.ui.scene.drawing.DrawingArea;
import com.dramevik.biometricsdkuiextensions.ui.scene.pointer.PointerView;
import com.dramevik.biometricsdkuiextensions.ui.scene.target.TargetView;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What the scene controllers and drawers draw on: the capture scene view.
 */
public interface Scene {

    void applySettings(SceneSettings settings);

    void prepareScene(SceneSettings settings, int targetCount);

    /**
     * This default prepares the scene with a target count of zero, so implementers only write the
     * two-argument version.
     */
    default void prepareScene(SceneSettings settings) {
        prepareScene(settings, 0);
    }

    View retrieveCoveringView();

    DrawingArea retrieveDrawingView();

    View retrieveRootView();

    List<TargetView> retrieveTargetViews();

    PointerView retrievePointerView();

    void reset();

    void stop();

    void release();

    /**
     * Java callers must return Unit.INSTANCE from onFinish, because Function0 of Unit expects a
     * value.
     */
    void showResultIcon(int resource, int color, Function0<Unit> onFinish);

    void hideResultIcon();

    void showPreparationView();

    void hidePreparationView();

    void showPassiveVideoLayout();

    void focusFeedback();

    void showFeedback(String feedback);

    void hideFeedback();

    void showFingerFeedback(String feedback);

    void hideFingerFeedback();

    void showNoTappingFeedback();

    void hideNoTappingFeedback();

    void showDeviceVerticalTiltFeedback();

    void hideDeviceVerticalTiltFeedback();

    void showCaptureDelay(long time, int resource);

    void hideCaptureDelay();

    void showOverlay();

    void hideOverlay();

    void requestFocus(View view);

    void updateOverlayProgressBar(float progress);

    void resetOvalOverlay();

    void updateOvalOverlay(RectF faceHoleOval);

    /**
     * The listener is a Kotlin Function0, so a Kotlin lambda can be passed as it is.
     */
    void setNoTappingListener(Function0<Unit> listener);

    void setFingerProgressBarMax(long captureDuration);

    void updateFingerProgressBar(int progress);

    void hideFingerProgressBar();

    void setDistanceChange(float distance);

    void setTargetCount(int number, TargetSettings targetSettings, ResultSettings resultSettings);

    /** Width and height of the drawing frame, in pixels. */
    Pair<Integer, Integer> getSceneSize();

    /** Width and height of the preview at the camera's aspect ratio, in pixels. */
    Pair<Float, Float> getSurfaceSize();
}
