/*
 * Drives an on-screen face-capture scene from capture events. start picks a scene controller from
 * the liveness mode and its matching settings; every later event method posts its work to a
 * main-thread coroutine scope that reads the current controller. Scene-specific events are
 * forwarded only when the controller's exact class matches, while the general ones go to any
 * controller. Shared state is the controller, the surface view found once at construction, and a
 * stability value written by updateTarget and read by updateNumberTargets. Until start assigns a
 * controller, the update calls do nothing.
 */
package com.dramevik.facecapturesdk

import android.view.View
import com.dramevik.biometricsdkuiextensions.scene.face.FaceCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.jointhepoints.JoinThePointsSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.passivecapture.PassiveCaptureSceneController
import com.dramevik.biometricsdkuiextensions.scene.face.passivevideo.PassiveVideoCaptureSceneController
import com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints.JoinThePointsSceneSettings
import com.dramevik.biometricsdkuiextensions.ui.scene.overlay.FaceOval
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView
import com.dramevik.capture.face.api.UISettings
import com.dramevik.capture.face.api.model.CaptureFeedback
import com.dramevik.capture.face.api.model.FaceTrackingInfo
import com.dramevik.capture.face.api.model.Liveness
import com.dramevik.capture.face.api.model.PointerInfo
import com.dramevik.capture.face.api.model.TargetInfo
import com.dramevik.capture.face.api.remote.model.OvalOverlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dCurrentPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dTargetPoint
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import morpho.urt.msc.mscengine.MorphoSurfaceView

/**
 * A null uiSettings makes start return early, so the controller stays null and every forwarding
 * method becomes a no-op.
 */
internal class FaceCaptureUiManager(
    private val uiSettings: UISettings?,
    private val sceneView: SceneView
) {

    /**
     * Every public event method launches here, so callers may be on any thread while view and
     * controller work runs on the main thread in posting order.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Stays null when the liveness mode is not one of the three handled ones or its settings field
     * is null.
     */
    private var controller: FaceCaptureSceneController? = null
    /**
     * Null when the hierarchy holds no MorphoSurfaceView; hideUI and
     * passiveVideoPreparationFinished then change no visibility.
     */
    private var surfaceView: MorphoSurfaceView? = null
    /**
     * The stability passed to the scene; written only by updateTarget.
     */
    private var stability: Int = 0

    init {
        // Runs once at construction, so a surface view added to the scene later is never picked
        // up.
        findSurfaceView()
    }

    private fun findSurfaceView() {
        // Keeps the first MorphoSurfaceView in the order flatten returns and stops searching
        // there.
        val views = sceneView.flatten()

        for (view in views) {
            if (view is MorphoSurfaceView) {
                surfaceView = view
                break
            }
        }
    }

    /**
     * Suspends until the controller is built and started on the main thread; update calls posted
     * earlier see whatever controller was there before.
     */
    suspend fun start(liveness: Liveness, numberOfTargets: Int?) {
        uiSettings ?: return

        withContext(Dispatchers.Main) {
            // Reassigns the controller on every call, even to null when the chosen mode's settings
            // are missing.
            controller = when (liveness) {
                Liveness.ACTIVE -> uiSettings.joinThePointsCaptureSettings?.run {
                    JoinThePointsSceneController(sceneView, this)
                }
                Liveness.PASSIVE_VIDEO -> uiSettings.passiveVideoCaptureSettings?.run {
                    PassiveVideoCaptureSceneController(sceneView, this)
                }
                Liveness.PASSIVE -> uiSettings.passiveCaptureSettings?.run {
                    PassiveCaptureSceneController(sceneView, this)
                }
                else -> null
            }

            // The controller is started before the target count is applied, so applyTargetCount
            // stops the scene view only after the controller has started it.
            controller?.start()

            // The target count is applied only in ACTIVE mode and only when a count is given; a
            // null count leaves the scene's default.
            if (liveness == Liveness.ACTIVE && numberOfTargets != null) {
                applyTargetCount(numberOfTargets)
            }
        }
    }

    /**
     * Only the camera surface is hidden; the rest of the scene view stays visible until
     * passiveVideoPreparationFinished shows the surface again.
     */
    fun hideUI() {
        coroutineScope.launch {
            surfaceView?.visibility = View.INVISIBLE
        }
    }

    fun onError() {
        coroutineScope.launch {
            controller?.captureFailure {}
        }
    }

    fun onSuccess() {
        coroutineScope.launch {
            controller?.captureSuccess {}
        }
    }

    /**
     * Reads the target and result settings from the join-the-points scene settings and hands them
     * to the scene view with the new count.
     */
    private fun applyTargetCount(numberOfTargets: Int) {
        val joinThePointsCaptureSettings = uiSettings?.joinThePointsCaptureSettings ?: return

        sceneView.stop()
        val settings = joinThePointsCaptureSettings.sceneSettings as JoinThePointsSceneSettings
        sceneView.setTargetCount(numberOfTargets, settings.targetSettings, settings.resultSettings)
    }

    /**
     * Without a controller, the scene view is released directly; otherwise release is left to the
     * controller's destroy. The controller field is not cleared.
     */
    fun destroy() {
        coroutineScope.launch {
            val currentController = controller
            if (currentController == null) {
                sceneView.release()
            } else {
                currentController.destroy()
            }
        }
    }

    /**
     * The class check is an exact match, so a subclass of PassiveVideoCaptureSceneController would
     * not receive progress.
     */
    fun updateProgress(percent: Float) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                if (currentController::class.java == PassiveVideoCaptureSceneController::class.java) {
                    (currentController as PassiveVideoCaptureSceneController).updateProgress(percent)
                }
            }
        }
    }

    fun updateNumberTargets(numberOfTargets: Int) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                // Exact class match: only JoinThePointsSceneController itself takes the target count,
                // paired with the value last stored by updateTarget (0 until then).
                if (currentController::class.java == JoinThePointsSceneController::class.java) {
                    (currentController as JoinThePointsSceneController).update(numberOfTargets, stability)
                }
            }
        }
    }

    /**
     * Feedback is dropped when there is no controller or the controller exposes no feedback
     * listener.
     */
    fun updateFeedback(feedback: CaptureFeedback) {
        coroutineScope.launch {
            val feedbackListener = controller?.faceCaptureFeedbackListener
            if (feedbackListener != null) {
                // The when has no else branch, so every CaptureFeedback value needs a case here.
                // Each maps to the same-named info, except DEVICE_MOVEMENT_DETECTED, which maps to
                // DEVICE_MOVEMENT_ROTATION.
                val info: FaceCaptureInfo = when (feedback) {
                    CaptureFeedback.FACE_INFO_COME_BACK_FIELD -> FaceCaptureInfo.INFO_COME_BACK_FIELD
                    CaptureFeedback.FACE_INFO_CENTER_MOVE_FORWARDS -> FaceCaptureInfo.INFO_CENTER_MOVE_FORWARDS
                    CaptureFeedback.FACE_INFO_CENTER_MOVE_BACKWARDS -> FaceCaptureInfo.INFO_CENTER_MOVE_BACKWARDS
                    CaptureFeedback.FACE_INFO_TOO_FAST -> FaceCaptureInfo.INFO_TOO_FAST
                    CaptureFeedback.FACE_CENTER_GOOD -> FaceCaptureInfo.CENTER_GOOD
                    CaptureFeedback.FACE_INFO_DONT_MOVE -> FaceCaptureInfo.INFO_DONT_MOVE
                    CaptureFeedback.FACE_INFO_CHALLANGE_2D -> FaceCaptureInfo.INFO_CHALLANGE_2D
                    CaptureFeedback.FACE_INFO_STAND_STILL -> FaceCaptureInfo.INFO_STAND_STILL
                    CaptureFeedback.FACE_INFO_NOT_MOVING -> FaceCaptureInfo.INFO_NOT_MOVING
                    CaptureFeedback.DEVICE_MOVEMENT_DETECTED -> FaceCaptureInfo.DEVICE_MOVEMENT_ROTATION
                    CaptureFeedback.DEVICE_MOVEMENT_ENDED -> FaceCaptureInfo.DEVICE_MOVEMENT_ENDED
                }

                feedbackListener.onCaptureInfo(info)
            }
        }
    }

    /**
     * Sent to any controller kind, with the single tracked face wrapped in a one-element list
     * along with the preview size its coordinates refer to.
     */
    fun updateFaceTrackingInfo(faceTrackingInfo: FaceTrackingInfo) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                currentController.onTracking(listOf(FaceTracking(
                    faceTrackingInfo.x,
                    faceTrackingInfo.y,
                    faceTrackingInfo.width,
                    faceTrackingInfo.height,
                    faceTrackingInfo.previewWidth,
                    faceTrackingInfo.previewHeight,
                )))
            }
        }
    }

    /**
     * Only the exact join-the-points controller draws the pointer; the show flag is passed through
     * unchanged.
     */
    fun updatePointer(pointerInfo: PointerInfo) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                if (currentController::class.java == JoinThePointsSceneController::class.java) {
                    (currentController as JoinThePointsSceneController).update(Cr2dCurrentPoint(pointerInfo.x, pointerInfo.y, pointerInfo.show))
                }
            }
        }
    }

    /**
     * Besides drawing the target, this stores the stability, which toInt truncates: completeness
     * 0.734 gives 73.4 and then 73. Another controller class leaves the stored value unchanged.
     */
    fun updateTarget(targetInfo: TargetInfo) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                if (currentController::class.java == JoinThePointsSceneController::class.java) {
                    (currentController as JoinThePointsSceneController).update(
                        Cr2dTargetPoint(
                        targetInfo.x,
                        targetInfo.y,
                        targetInfo.radius,
                        targetInfo.show,
                        targetInfo.number,
                        targetInfo.current
                    )
                    )

                    // Completeness is kept as a percentage, the stability for later target-count updates
                    stability = (targetInfo.completeness * 100).toInt()
                }
            }
        }
    }

    /**
     * Width and height pass through unchanged, while the integer centre coordinates become floats
     * to build the FaceOval.
     */
    fun updateOverlay(ovalOverlay: OvalOverlay) {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
                if (currentController::class.java == PassiveVideoCaptureSceneController::class.java) {
                    (currentController as PassiveVideoCaptureSceneController).ovalOverlayUpdate(
                        FaceOval(
                        ovalOverlay.width,
                        ovalOverlay.height,
                        ovalOverlay.centerX.toFloat(),
                        ovalOverlay.centerY.toFloat()
                    )
                    )
                }
            }
        }
    }

    /**
     * Any controller kind is told of the timeout, with an empty completion callback.
     */
    fun onTimeout() {
        coroutineScope.launch {
            controller?.captureTimeout {}
        }
    }

    /**
     * The surface is made visible before the preparing view is hidden, undoing an earlier hideUI
     * even when the controller is not the passive-video one.
     */
    fun passiveVideoPreparationFinished() {
        coroutineScope.launch {
            surfaceView?.visibility = View.VISIBLE

            val currentController = controller
            if (currentController != null) {
                if (currentController::class.java == PassiveVideoCaptureSceneController::class.java) {
                    (currentController as PassiveVideoCaptureSceneController).hidePreparingView()
                }
            }
        }
    }

    /**
     * Only the exact passive-video controller shows its preparing view; other controllers ignore
     * this call.
     */
    fun passiveVideoPreparationStarted() {
        coroutineScope.launch {
            val currentController = controller
            if (currentController != null) {
               if (currentController::class.java == PassiveVideoCaptureSceneController::class.java) {
                   (currentController as PassiveVideoCaptureSceneController).showPreparingView()
               }
            }
        }
    }

    /**
     * Only the controller is stopped, and it stays assigned, unlike destroy, which also tears down
     * the scene.
     */
    fun stop() {
        coroutineScope.launch {
            controller?.stop()
        }
    }
}
