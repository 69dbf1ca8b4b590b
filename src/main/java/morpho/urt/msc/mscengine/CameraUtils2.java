/*
 * Runs an Android camera2 device for the engine: it picks a camera by facing, sizes a preview
 * stream, a YUV analysis stream and a JPEG still stream, and keeps one repeating preview request
 * running. startPreview starts a background handler thread, selectCamera picks the device and
 * builds both ImageReaders, and openCamera opens the device while holding a semaphore; the opened
 * callback then builds the capture session. Analysis frames reach the engine through
 * processAnalysisFrame and JPEG stills through pushImage, while capture results update exposure,
 * lens position and AF state, which reportCameraInfo and isFocusWaiting read. Focus, flash and
 * exposure changes edit the shared requestBuilder and resubmit it, so they need a configured
 * captureSession.
 */
package morpho.urt.msc.mscengine;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Camera2 implementation of the engine's camera layer. The capture callback and both image
 * listeners run on backgroundHandler, while the public methods are called from the engine, so the
 * fields below are read and written from both sides.
 */
public class CameraUtils2 extends CameraUtils {

    /**
     * Set per camera in selectCameraId from the MANUAL_SENSOR capability. Together with the two
     * ranges it gates applyExposureTime and applySensitivity, which return -1 when it is false.
     */
    private boolean manualExposureSupported = false;
    private Range<Long> exposureTimeRange = null;
    private Range<Integer> sensitivityRange = null;

    // 1 = front camera, 2 = back camera
    private int cameraFacing = 0;
    /**
     * Id of the camera last configured by selectCameraId. computeSensorRotation reads it to look
     * up orientation and AF region limits.
     */
    private String cameraId = null;
    private float aspectRatio = 1.0f;
    /**
     * Preview size chosen by chooseBestSize. createPreviewSession uses it to size the texture
     * buffer, and configureTransform returns early while it is null.
     */
    private Size previewSize;

    /**
     * Latest sensor values copied from capture results in processResult and published by
     * reportCameraInfo.
     */
    int sensitivity = 0;
    long exposureTime = 0;
    float aperture = 0;

    /**
     * Normalised lens position from the capture callbacks, where 0 means at or beyond
     * referenceFocusDistance. Reported only when lens tracking is enabled.
     */
    float lensPosition = 0.0f;

    /**
     * Becomes 1 on any camera setup, session or result failure. startPreview and the texture
     * listener skip openCamera while it is non-zero, and reportCameraInfo then reports the info as
     * unavailable.
     */
    int errorState = 0;

    private int displayRotation = 0;
    private int maxAfRegions = 0;
    /**
     * Active-array pixels per preview pixel on each axis, set in selectCameraId.
     * toMeteringRectangle uses them to map preview coordinates into sensor coordinates. For
     * example, an active width of 4000 with a preview width of 1920 gives about 2.08.
     */
    float scaleX;
    float scaleY;

    private HandlerThread backgroundThread;
    Handler backgroundHandler;

    /**
     * The YUV reader receives every preview frame as a second target. The JPEG reader receives
     * stills from takePicture only.
     */
    private ImageReader analysisReader;
    private ImageReader captureReader;
    /**
     * Binary semaphore that openCamera takes until the device callback fires. Because closeCamera
     * has to take it too, a close waits for an open that is still in progress.
     */
    Semaphore cameraLock = new Semaphore(1);
    /**
     * Records that openCamera holds cameraLock, so that releaseOpenLock releases it at most once
     * per acquire, whichever callback or error path gets there first.
     */
    private volatile boolean openLockHeld = false;

    /**
     * Pixel-count targets that chooseBestSize uses for the preview stream. The front value applies
     * when cameraFacing is 1, the back value otherwise.
     */
    int frontPreviewPixels = 1280*720;
    int backPreviewPixels = 1920*1080;
    /**
     * Pixel-count target for the JPEG still size.
     */
    int captureMaxPixels = 7941312;

    CameraDevice cameraDevice;
    /**
     * Single mutable builder shared by the preview, focus, flash and exposure paths. Every change
     * is made on it and then rebuilt, so settings made by one path carry into the next request
     * sent.
     */
    CaptureRequest.Builder requestBuilder;
    /**
     * Snapshot of the builder that the JPEG listener resubmits to resume preview after a still
     * capture.
     */
    CaptureRequest previewRequest;
    CameraCaptureSession captureSession;

    /**
     * False from setFocusRegions until a capture result shows an AF state other than ACTIVE_SCAN
     * or INACTIVE, or until isFocusWaiting gives up after three polls.
     */
    boolean focusSettled = false;
    int afState = -1; // CONTROL_AF_STATE
    int previousAfState = -1;
    /**
     * Counts isFocusWaiting polls while focus is unsettled, and wraps back to 0 at 3.
     */
    private int waitCounter = 0;

    /**
     * AE target FPS ranges of the selected camera. fpsRangeIndex is -1 when none of them matched
     * the selection rule in selectCameraId.
     */
    Range[] targetFpsRanges;
    int fpsRangeIndex;

    /**
     * Id passed to CameraManager.openCamera, produced by selectCamera. It is null when no camera
     * matched or when setup failed.
     */
    private String openCameraId = null;

    /**
     * Static, so it is shared by every instance. processAnalysisFrame uses its parity to drop
     * frames, and reset sets it back to 0.
     */
    static int frameSkipCount;

    /**
     * Remembered flash choice, reapplied when a new session is configured, because setFlashEnabled
     * can only submit it while preview is started.
     */
    boolean flashOn = false;

    /**
     * True until setFocusRegions has switched the repeating request to AUTO AF mode once; the
     * manual focus completion and reset set it back to true.
     */
    boolean afModeNeedsInit = true;
    /**
     * False from setManualFocusDistance until its tagged capture completes; isManualFocusActive
     * reports the inverse.
     */
    boolean manualFocusIdle = true;

    /**
     * Used when the TextureView isn't ready at startPreview: once the texture appears, the camera
     * is selected again and opened, and size changes recompute the display transform.
     */
    private final TextureView.SurfaceTextureListener surfaceTextureListener =
            new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                    selectCamera(width, height);
                    if( 0 == errorState ) {
                        openCamera(width, height);
                    }
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                    configureTransform(width, height);
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
            };

    /**
     * Device lifecycle callbacks, delivered on backgroundHandler. Every outcome releases the open
     * lock, so a pending closeCamera cannot block forever on a failed open.
     */
    private final CameraDevice.StateCallback cameraStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice openedDevice) {
            cameraDevice = openedDevice;

            // when this method is called, the preview surface maybe already set
            if( (engine.surfaceView != null) || (MSCEngine.TypePreview.TEXTURE == engine.previewType) )
                createPreviewSession();

            // The release comes after createPreviewSession has been asked to run, so closeCamera
            // cannot close the device in the middle of session creation.
            releaseOpenLock();
        }

        @Override
        public void onDisconnected(CameraDevice disconnectedDevice) {
            // On disconnect or error the device is closed and the field cleared, so isCameraOpen
            // reports false and later session work sees no device.
            releaseOpenLock();
            if( disconnectedDevice != null )
                disconnectedDevice.close();
            cameraDevice = null;
        }

        @Override
        public void onError(CameraDevice erroredDevice, int error) {
            releaseOpenLock();
            if( erroredDevice != null )
                erroredDevice.close();
            cameraDevice = null;
        }
    };

    /**
     * Copies the JPEG bytes out of the single-image reader and hands them to the engine.
     * takePicture stopped the repeating preview, so the preview request is resubmitted afterwards.
     * Any exception, including a null image, skips both the push and the restart without any log.
     */
    private final ImageReader.OnImageAvailableListener jpegAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                Image i = reader.acquireLatestImage();
                ByteBuffer buffer = i.getPlanes()[0].getBuffer();

                // remaining() is the JPEG's encoded length, which can be smaller than the buffer's
                // capacity.
                int sz = buffer.remaining();
                byte[] bytes = new byte[sz];
                buffer.get(bytes);

                // The Image is closed only after pushImage returns. With a reader limit of one
                // image, the next still can't arrive before that.
                engine.pushImage(bytes, sz);
                i.close();

                // switch back to previous capture session
                captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
            }
            catch(Exception e) {}
        }
    };

    /**
     * Passes each YUV frame to processAnalysisFrame. acquireLatestImage drops any older queued
     * frame, and the plane buffers handed on belong to the Image, which is closed as soon as the
     * call returns.
     */
    private final ImageReader.OnImageAvailableListener frameAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                Image i = reader.acquireLatestImage();
                processAnalysisFrame(i);
                i.close();
            }
            catch(Exception e) {
                Log.e("MSC", e.toString());
            }
        }
    };

    /**
     * processResult updates camera info only while this is 0.
     */
    int resultLocked = 0;

    /**
     * Follows tagged one-shot requests to finish the focus sequences, then records the result. The
     * tag is read from the completed request, so untagged repeating captures pass straight through
     * to processResult.
     */
    CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
                                       TotalCaptureResult result) {

            try {
                // Second step of setFocusRegions: after the START trigger capture completes, the
                // trigger goes back to IDLE and the tag is cleared, so the follow-up capture does
                // not start AF again or trigger this branch a second time.
                if (request.getTag() == "FOCUS_TAG") {
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                    requestBuilder.setTag(null);
                    // Issue another normal capture
                    captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
                } else if (request.getTag() == "MANUAL_TAG") {
                    // Completion of setManualFocusDistance: continuous-picture AF is restored on
                    // the repeating request, and the flags are reset so the next setFocusRegions
                    // sets AUTO mode again and isManualFocusActive turns false.
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    requestBuilder.setTag(null);
                    // Issue another normal capture
                    captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                    afModeNeedsInit = true;
                    manualFocusIdle = true;
                }
            }
            catch (CameraAccessException e) {
                e.printStackTrace();
            }
            catch(Exception e) {}

            // Runs for every completed capture, whether tagged or not, and even when the branch
            // above threw.
            processResult(result);
        }

        @Override
        public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request,
                                        CaptureResult partialResult) {

            try {
                if( request.getTag() == "FOCUS_TAG" && isLensTrackingEnabled() ) {
                    // Focus distance is in diopters, so position is the fraction of the way from
                    // the reference distance toward infinity. With a reference of 10 and a reading
                    // of 4, position is 0.6. A reading of 12 gives -0.2, which is clamped to 0 and
                    // raises the lens-overrun flag.
                    float lensArgument = referenceFocusDistance - partialResult.get(CaptureResult.LENS_FOCUS_DISTANCE);
                    float position = lensArgument / referenceFocusDistance;
                    if( position < 0 ) {
                        lensPosition = 0;
                        engine.setInternalInt32(MSCEngine.PrivateCommonParam.MSC_FP_LENS_OVERUN.getValue(), 1);
                    }
                    else
                        lensPosition = position;
                }
            }
            catch(Exception e) {}
        }

        // Copies sensor settings and AF state from a result into the fields that reportCameraInfo
        // and isFocusWaiting read. Any exception, including unboxing a key that is missing from
        // the result, sets errorState to 1.
        private void processResult(CaptureResult result) {
            if( 0 == resultLocked )
            {
                try {
                    // Get camera info
                    sensitivity = result.get(CaptureResult.SENSOR_SENSITIVITY);
                    exposureTime = result.get(CaptureResult.SENSOR_EXPOSURE_TIME);
                    aperture = result.get(CaptureResult.LENS_APERTURE);

                    if( isLensTrackingEnabled() ) {
                        // Same normalisation as in onCaptureProgressed, here applied to every
                        // completed result rather than only to focus-tagged partial ones.
                        float lensArgument = referenceFocusDistance - result.get(CaptureResult.LENS_FOCUS_DISTANCE);
                        float position = lensArgument / referenceFocusDistance;
                        if( position < 0 ) {
                            lensPosition = 0;
                            engine.setInternalInt32(MSCEngine.PrivateCommonParam.MSC_FP_LENS_OVERUN.getValue(), 1);
                        }

                        else
                            lensPosition = position;
                    }

                    // The previous AF state is kept before it is overwritten, so the last two
                    // states stay available.
                    previousAfState = afState;
                    afState = result.get(CaptureResult.CONTROL_AF_STATE);

                    // Any state other than scanning or inactive counts as settled; this includes
                    // the focused, not-focused and passive states.
                    if( afState != CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN &&
                            afState != CaptureResult.CONTROL_AF_STATE_INACTIVE )
                        focusSettled = true;
                }
                catch(Exception e) {
                    errorState = 1;
                    Log.e("MSC", e.toString());
                }
            }
        }
    };

    /**
     * The handler thread must exist before selectCamera runs, because both ImageReaders and every
     * capture call are bound to backgroundHandler.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * quitSafely lets messages already queued finish before the looper ends, and join waits for
     * that. If the join is interrupted, the thread and handler references are kept.
     */
    private void stopBackgroundThread() {
        if( null != backgroundThread ) {
            backgroundThread.quitSafely();
            try {
                backgroundThread.join();
                backgroundThread = null;
                backgroundHandler = null;
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    boolean setFlashEnabled(boolean value) {
        flashOn = value;
        if( MSCEngine.StatePreview.STARTED == engine.previewState )
            return applyFlashMode();

        return false;
    }

    /**
     * Rewrites the repeating request with torch or off. Any failure returns false, including a
     * null captureSession in the window between preview being marked STARTED and the session being
     * configured.
     */
    final boolean applyFlashMode() {
        try {
            if (flashOn)
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            else
                requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        }
        catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Needs cameraDevice, previewSize and both readers from selectCameraId and onOpened. It builds
     * a fresh preview builder and asks for a session; the repeating request starts in
     * onConfigured.
     */
    final void createPreviewSession() {
        try {
            // In TEXTURE mode the caller-supplied surfaceTexture is used; otherwise the one from
            // the view's TextureView. A null texture is reported as a camera error.
            SurfaceTexture texture = (MSCEngine.TypePreview.TEXTURE == engine.previewType) ? surfaceTexture :
                    (null == engine.surfaceView) ? null : engine.surfaceView.textureView.getSurfaceTexture();


            if( null == texture ) {
                errorState = 1;
                handleCameraError();
            }
            else {
                // The texture buffer must match previewSize, or the camera would scale its output
                // into whatever size the texture has.
                texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                Surface surface = new Surface(texture);

                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                requestBuilder.addTarget(surface);
                // The analysis reader is a target of the repeating request, so every preview frame
                // also reaches processAnalysisFrame.
                requestBuilder.addTarget(analysisReader.getSurface());

                // The session also includes the JPEG reader's surface, so takePicture can target
                // it without reconfiguring the session. The null handler delivers these callbacks
                // on the calling thread's looper, which is the background thread when called from
                // onOpened.
                cameraDevice.createCaptureSession(Arrays.asList(surface, analysisReader.getSurface(), captureReader.getSurface()),
                        new CameraCaptureSession.StateCallback() {
                            @Override
                            public void onConfigured(CameraCaptureSession session) {
                                // The device may have been closed or lost while configuration was
                                // pending; in that case the session is ignored.
                                if( null == cameraDevice )
                                    return;

                                captureSession = session;
                                try {
                                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                                    if( fpsRangeIndex != -1 )
                                        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetFpsRanges[fpsRangeIndex]);
                                    // applyFlashMode submits its own repeating request. The next
                                    // lines then rebuild previewRequest from the same builder, so
                                    // the flash setting is included there too.
                                    if( flashOn )
                                        applyFlashMode();
                                    // previewRequest is the request the JPEG listener replays
                                    // after a still capture.
                                    previewRequest = requestBuilder.build();
                                    captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                                }
                                catch(CameraAccessException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onConfigureFailed(CameraCaptureSession session) {
                                errorState = 1;
                                handleCameraError();
                            }
                        }, null);

                // STARTED and status 0 are reported as soon as session creation is requested,
                // before onConfigured runs.
                engine.previewState = MSCEngine.StatePreview.STARTED;
                engine.sendPreviewStatus(0);
            }
        }
        catch(CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized with the flag so that racing callbacks and error paths release the semaphore
     * only once for each acquire made in openCamera.
     */
    private synchronized void releaseOpenLock() {
        if( openLockHeld ) {
            openLockHeld = false;
            cameraLock.release();
        }
    }

    /**
     * Frees any pending open lock, then marks preview STOPPED and reports status -17 to the
     * engine.
     */
    void handleCameraError() {
        releaseOpenLock();
        engine.previewState = MSCEngine.StatePreview.STOPPED;
        engine.sendPreviewStatus(-17);
    }

    @Override
    boolean setCameraFacing(int facing) {
        cameraFacing = facing;

        if( engine.previewState == MSCEngine.StatePreview.STARTED ) {
            stopCamera();
            startPreview();
        }
        return true;
    }

    @Override
    boolean isSupported(String feature) {
        return false;
    }

    @Override
    float applyExposureTime(float value) {
        float realValue = -1;
        if( manualExposureSupported && exposureTimeRange != null && captureSession != null ) {
            long micros = (long)(value * 1E6f);
            if (micros < exposureTimeRange.getLower())
                micros = exposureTimeRange.getLower();
            if (micros > exposureTimeRange.getUpper())
                micros = exposureTimeRange.getUpper();

            // AE has to be off for SENSOR_EXPOSURE_TIME to take effect; setExposureLocked(false)
            // or triggerAutoFocus switch it back on.
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
            requestBuilder.set(CaptureRequest.SENSOR_EXPOSURE_TIME, micros);

            previewRequest = requestBuilder.build();
            try {
                captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
            } catch (CameraAccessException e ) {
                e.printStackTrace();
                return realValue;
            }
            // Returns the value actually applied after clamping, so the caller can see when the
            // request was out of range.
            realValue = micros / 1E6f;
        }
        return realValue;
    }

    @Override
    int applySensitivity(int value) {
        int realValue = -1;
        if( manualExposureSupported && sensitivityRange != null && captureSession != null ) {
            if( value < sensitivityRange.getLower() )
                value = sensitivityRange.getLower();
            if( value > sensitivityRange.getUpper() )
                value = sensitivityRange.getUpper();

            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_OFF);
            requestBuilder.set(CaptureRequest.SENSOR_SENSITIVITY, value);

            previewRequest = requestBuilder.build();
            try {
                captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                return realValue;
            }

            realValue = value;
        }
        return realValue;
    }

    @Override
    int getCameraApiVersion() {
        return 2;
    }

    /**
     * The width and height are not used; the choice depends only on cameraFacing, through
     * selectCameraId.
     */
    void selectCamera(int width, int height) {
        openCameraId = selectCameraId(cameraOrientation);
    }

    /**
     * Configures and returns the first camera whose facing is allowed, and sets sizes, readers,
     * focus calibration, manual-exposure ranges, the FPS range and scale factors as side effects.
     * The orientation argument is not read. It returns null when no camera matches or when a
     * camera access or null-pointer exception occurs, and those exceptions also record a camera
     * error.
     */
    private String selectCameraId( int orientation ) {
        try {
            CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            for( String currentId : manager.getCameraIdList() ) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(currentId);

                // cameraFacing 2 skips front lenses and 1 skips back lenses; 0 skips neither, so
                // the first camera listed is taken.
                if(        characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT &&
                        cameraFacing == 2 )
                    continue;

                if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK &&
                        cameraFacing == 1 )
                    continue;

                StreamConfigurationMap map = characteristics.get( CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP );
                Size[] sizes = map.getOutputSizes( SurfaceTexture.class );

                // When parameter 197388 is 1, a target above 2073600 pixels (1920×1080) is capped
                // to that count.
                int targetPixels = ( cameraFacing == 1 ) ? frontPreviewPixels : backPreviewPixels;
                if( targetPixels > 2073600 ) {
                    if( 1 == engine.GetInt32Parameter(197388) ) {
                        targetPixels = 2073600;
                        Log.w( "MSC", "setUpCamera: 4k resolution disabled using parameter MSC_CAMERA_DISABLE_4K");
                    }
                }
                Size preview = chooseBestSize(sizes, targetPixels);

                previewWidth = preview.getWidth();
                previewHeight = preview.getHeight();
                previewSize = preview;

                // Two buffers let the camera fill one frame while the listener still holds the
                // previous one.
                analysisReader = ImageReader.newInstance(previewWidth, previewHeight, ImageFormat.YUV_420_888, 2);
                analysisReader.setOnImageAvailableListener(frameAvailableListener, backgroundHandler);

                sizes = map.getOutputSizes(ImageFormat.JPEG);
                Size capture = chooseBestSize(sizes, captureMaxPixels);

                // maxImages is 1, so a new still can only be produced after the JPEG listener
                // closes the previous one.
                captureReader = ImageReader.newInstance(capture.getWidth(), capture.getHeight(), ImageFormat.JPEG, 1);
                captureReader.setOnImageAvailableListener(jpegAvailableListener, backgroundHandler);

                try {
                    focusDistanceCalibration = characteristics.get(CameraCharacteristics.LENS_INFO_FOCUS_DISTANCE_CALIBRATION);
                    minFocusDistance = characteristics.get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
                }
                catch(Exception e) {}

                // The lens-range and out-of-focus limits come from engine parameters. A forced
                // reference distance of -1 falls back to the camera's minimum focus distance.
                if( isLensTrackingEnabled() ) {
                    lensPositionInRangeMax = (float) engine.getInternalDouble(204822);
                    lensPositionInRangeMin = (float) engine.getInternalDouble(204823);

                    lensPositionOutOfFocus = (float) engine.getInternalDouble(MSCEngine.PrivateCommonParam.MSC_FP_LENSPOS_OUTOFFOCUS.getValue());
                    lensPositionOutOfFocusReset = (float) engine.getInternalDouble(MSCEngine.PrivateCommonParam.MSC_FP_LENSPOS_OUTOFFOCUS_RESET.getValue());

                    referenceFocusDistance = (float) engine.getInternalDouble(MSCEngine.PrivateCommonParam.MSC_FP_LENSMINDIST_FOCUS_FORCED.getValue());
                    referenceFocusDistance = (referenceFocusDistance == -1) ? minFocusDistance : referenceFocusDistance;
                }

                // detect if we can set exposure manually
                int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
                // Reset before scanning, so a camera without MANUAL_SENSOR does not inherit
                // support from a camera selected earlier.
                manualExposureSupported = false;
                for (int capability : capabilities) {
                    if (capability == CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR) {
                        manualExposureSupported = true;
                        break;
                    }
                }

                if (manualExposureSupported) {
                    exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
                    sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
                }

                // The index stays -1 when nothing matches, and then no AE FPS range is set on the
                // request.
                targetFpsRanges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                fpsRangeIndex = -1;
                if( isLensTrackingEnabled() ) {
                    // With lens tracking, the last range whose upper bound is 30 and lower bound
                    // is positive wins, because the loop does not break. From [15,30] and [30,30],
                    // [30,30] is chosen.
                    for (int i = 0; i < targetFpsRanges.length; i++) {
                        if (((Integer) targetFpsRanges[i].getUpper()) == 30 && ((Integer) targetFpsRanges[i].getLower()) > 0)
                            fpsRangeIndex = i;
                    }
                }
                else {
                    // Without lens tracking, the first range whose upper bound is 15 is taken.
                    for (int i = 0; i < targetFpsRanges.length; i++) {
                        if (((Integer) targetFpsRanges[i].getUpper()) == 15) {
                            fpsRangeIndex = i;
                            break;
                        }
                    }
                }

                Size pixelArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                Rect activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                // For example, a 4000×3000 pixel array gives an aspect ratio of 1.333. The scale
                // factors use the active array, which can be smaller than the full pixel array.
                aspectRatio = (float) pixelArray.getWidth() / pixelArray.getHeight();
                scaleX = (float) activeArray.width() / (float) previewWidth;
                scaleY = (float) activeArray.height() / (float) previewHeight;

                // updateSensorOrientation needs cameraId set first, because computeSensorRotation
                // looks up its characteristics and also loads maxAfRegions for setFocusRegions.
                cameraId = currentId;
                updateSensorOrientation();
                return cameraId;
            }
        }
        catch(CameraAccessException e) {
            e.printStackTrace();
            errorState = 1;
            handleCameraError();
        }
        catch(NullPointerException e) {
            errorState = 1;
            handleCameraError();
        }
        return null;
    }

    /**
     * Picks the size whose pixel count equals bestSize, otherwise the smallest size above it, and
     * if none is above, the largest below. Only widths 1.7 to 1.8 times the height (about 16:9)
     * count on the first pass. For a target of 2073600 with sizes 921600, 8294400 and 3686400, the
     * pick goes 921600, then 8294400 (still below target before), then 3686400 (smaller but
     * above), so 2560×1440.
     */
    Size chooseBestSize( Size[] sizes, int bestSize ) {
        int ixFound = 0;
        int pixelNeeded = 0;

        boolean matched = false;

        for( int i = 0; i < sizes.length; i++ ) {
            int pixels = sizes[i].getWidth() * sizes[i].getHeight();

            // The aspect test rejects 4:3 sizes such as 1.333 and square ones.
            if( ((float) sizes[i].getWidth() / sizes[i].getHeight()) < 1.7f || ((float) sizes[i].getWidth() / sizes[i].getHeight()) > 1.8f )
                continue;

            // An exact match stops the scan. The else branch grows the pick while it is below the
            // target, and shrinks it while the candidate stays above the target.
            if( pixels == bestSize ) {
                ixFound = i;
                matched = true;
                break;
            }
            else if( (pixels > pixelNeeded && pixelNeeded < bestSize) || (pixels < pixelNeeded && pixels > bestSize) ) {
                ixFound = i;
                pixelNeeded = pixels;
                matched = true;
            }
        }

        // When no size passes the aspect test, the same rule is run over every size, so some size
        // is still returned.
        if( false == matched ) {
            pixelNeeded = 0;
            ixFound = 0;

            for (int i = 0; i < sizes.length; i++) {
                int pixels = sizes[i].getWidth() * sizes[i].getHeight();

                if (pixels == bestSize) {
                    ixFound = i;
                    break;
                } else if ((pixels > pixelNeeded && pixelNeeded < bestSize) || (pixels < pixelNeeded && pixels > bestSize)) {
                    ixFound = i;
                    pixelNeeded = pixels;
                }
            }
        }

        // Index 0 is returned when nothing updated the pick, which happens only if no size has
        // more pixels than 0.
        return sizes[ixFound];
    }

    /**
     * Taking cameraLock first means a close waits until a pending openCamera has received its
     * device callback. Session, device and readers are closed in that order.
     */
    private void closeCamera() {
        try {
            cameraLock.acquire();
            Log.i("MSC", "Close camera semaphore aquired");

            if (null != captureSession) {
                captureSession.close();
                captureSession = null;
            }
            if (null != cameraDevice) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (null != analysisReader) {
                analysisReader.close();
                analysisReader = null;
            }
            if (null != captureReader) {
                captureReader.close();
                captureReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
    }

    @Override
    int restartCamera() {
        if( engine.previewState != MSCEngine.StatePreview.STOPPED ) {
            stopCamera();
            startPreview();
        }
        return 0;
    }

    @Override
    int startPreview() {
        startBackgroundThread();
        // The non-TEXTURE path reads engine.surfaceView directly, so it needs a surface view to be
        // set.
        if( engine.previewType != MSCEngine.TypePreview.TEXTURE ) {
            if (engine.surfaceView.textureView.isAvailable()) {
                selectCamera(engine.surfaceView.textureView.getWidth(), engine.surfaceView.textureView.getHeight());
                if( 0 == errorState )
                    openCamera(engine.surfaceView.textureView.getWidth(), engine.surfaceView.textureView.getHeight());
            } else {
                // The camera is selected now so that previewWidth and previewHeight are known, and
                // the listener selects again before opening once the texture is ready.
                selectCamera(engine.surfaceView.textureView.getWidth(), engine.surfaceView.textureView.getHeight());
                engine.surfaceView.textureView.setSurfaceTextureListener(surfaceTextureListener);
                engine.previewState = MSCEngine.StatePreview.START_ASKED;
            }
        }
        else {
            // TEXTURE mode has no view, so 0×0 is passed; configureTransform returns early for
            // this mode anyway.
            selectCamera(0, 0);
            if( 0 == errorState )
                openCamera(0, 0);
        }
        return 0;
    }

    @Override
    void stopCamera() {
        closeCamera();
        stopBackgroundThread();
    }

    /**
     * Applies the display transform, takes cameraLock within 2.5 s, and asks the manager to open
     * openCameraId. The lock stays held until a device callback or handleCameraError releases it.
     * A timeout or an interrupt is thrown as a RuntimeException, while an access or argument error
     * is reported as a camera error.
     */
    void openCamera(int width, int height) {
        configureTransform(width, height);

        try {
            CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);

            // Taking the lock here makes closeCamera or a second open wait until this open is
            // answered.
            if (!cameraLock.tryAcquire(1, 2500, TimeUnit.MILLISECONDS))
                throw new RuntimeException("Time out waiting to lock camera opening.");
            openLockHeld = true;
            manager.openCamera(openCameraId, cameraStateCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalArgumentException e) {
            errorState = 1;
            handleCameraError();
            e.printStackTrace();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
        }
    }

    @Override
    boolean isCameraOpen() {
        return null != cameraDevice;
    }

    @Override
    boolean isFrontCamera() {
        return (cameraFacing == 1);
    }

    @Override
    boolean isBackCamera() {
        return (cameraFacing == 2);
    }


    @Override
    int computeSensorRotation() {
        int ret = 0;

        try {
            CameraManager manager = (CameraManager) engine.context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            int sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Loaded here as a side effect; setFocusRegions caps region counts by it.
            maxAfRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
            displayRotation = ((Activity) engine.context).getWindowManager().getDefaultDisplay().getRotation();

            int degree = 0;
            switch (displayRotation) {
                case Surface.ROTATION_0:
                    degree = 0;
                    break;
                case Surface.ROTATION_90:
                    degree = 90;
                    break;
                case Surface.ROTATION_180:
                    degree = 180;
                    break;
                case Surface.ROTATION_270:
                    degree = 270;
                    break;
            }

            // The front camera's result is negated because its image is mirrored, so the angle
            // runs the opposite way.
            if (cameraFacing == 1) {
                ret = (sensorOrientation + degree) % 360;
                ret = (360 - ret) % 360;
            } else
                ret = (sensorOrientation - degree + 360) % 360;
        }
        catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    void updateSensorOrientation() {
        sensorRotation = computeSensorRotation();
        if (cameraFacing != 1) {
            displayOrientation = (360 - sensorRotation) % 360;
            mirrored = false;
        }
        else {
            displayOrientation = sensorRotation;
            mirrored = true;
        }
    }

    /**
     * Passes the three YUV planes, their strides and the orientation to the engine, after dropping
     * every other frame when the 30 fps range is in use. The flag passed is true only while the
     * engine is in IS_START.
     */
    void processAnalysisFrame(Image image) {
        ByteBuffer bufferY = image.getPlanes()[0].getBuffer();
        ByteBuffer bufferU = image.getPlanes()[1].getBuffer();
        ByteBuffer bufferV = image.getPlanes()[2].getBuffer();

        int strideY = image.getPlanes()[0].getRowStride();
        // This is the Y buffer's capacity, not a stride; the U size works the same way.
        int strideYSize = bufferY.capacity();
        int strideU = image.getPlanes()[1].getRowStride();
        int strideUSize = bufferU.capacity();
        // Pixel stride of the U plane: 1 for planar layouts, 2 when U and V are interleaved.
        int USpacing = image.getPlanes()[1].getPixelStride();

        frameCount++;

        try {
            // -1 means orientation has not been worked out yet. If working it out throws, the
            // frame is dropped.
            if( -1 == displayOrientation )
                updateSensorOrientation();
        }
        catch(Exception e) {
            return;
        }

        // Only a range capped at 30 with a lower bound above 15 advances the counter. [30,30]
        // does, [15,30] doesn't. Otherwise the counter stays put and frames pass as long as it is
        // even.
        if( fpsRangeIndex != -1 &&
            ((Integer) targetFpsRanges[fpsRangeIndex].getUpper()) == 30 &&
            ((Integer) targetFpsRanges[fpsRangeIndex].getLower()) > 15 ) {
                frameSkipCount++;
        }

        // The counter is incremented first, so the first frame (count 1) is dropped and the second
        // (count 2) is kept, which halves the rate.
        if( 0 != (frameSkipCount % 2) )
            return;

        if( null != engine ) {
            if( engine.getState() != MSCEngine.State.IS_START ) {
                engine.pushPreviewBuffers(bufferY, bufferU, bufferV, strideY, strideYSize, strideU, strideUSize, USpacing,
                        displayOrientation, previewWidth, previewHeight, false);
            }
            else if( engine.getState() == MSCEngine.State.IS_START ) {
                // During IS_START on a SURFACE preview with moveActive 1, device types 4 and 2
                // also get their overlay state set to -1 before the frame is pushed.
                if( engine.previewType == MSCEngine.TypePreview.SURFACE && engine.moveActive == 1 && engine.surfaceView != null ) {
                    if( 4 == engine.deviceType || 2 == engine.deviceType )
                        engine.surfaceView.overlay.setState(-1);
                }
                engine.pushPreviewBuffers(bufferY, bufferU, bufferV, strideY, strideYSize, strideU, strideUSize, USpacing,
                        displayOrientation, previewWidth, previewHeight, true);
            }
        }
    }

    @Override
    void triggerAutoFocus() {
        if (engine.previewState == MSCEngine.StatePreview.STARTED && captureSession != null) {
            try {
                // Each trigger is sent as a one-shot capture, so it fires once instead of on every
                // repeating frame.
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);

                // And revert to normal operation
                requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
            }
            catch( CameraAccessException e ) {
                e.printStackTrace();
            }
        }
    }

    @Override
    boolean setExposureLocked(boolean lock) {
        Log.i("MSC", "setLockExposure " + lock );

        exposureLocked = lock;
        try {
            if( requestBuilder != null ) {
                // AE mode is left as it is when locking, so a manual exposure in effect stays in
                // effect under the lock.
                if( ! lock )
                    requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);

                requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, lock);
                previewRequest = requestBuilder.build();
                try {
                    if (captureSession != null)
                        captureSession.setRepeatingRequest(previewRequest, captureCallback, backgroundHandler);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns 1 when p is one of the two position codes listed for the given finger focus mode,
     * otherwise 0. setFocusRegions uses it to keep only the matching focus points.
     */
    int matchFocusPoint(int focusMode, int p) {
        if( focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_INDEX.getValue() && ((p == 20482) || (p == 20487)) )
            return 1;

        if( focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_LITTLE.getValue() && ((p == 20485) || (p == 20490))  )
            return 1;

        if( focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_MIDDLE.getValue() && ((p == 20483) || (p == 20488)) )
            return 1;

        if( focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_RING.getValue() && ((p == 20484) || (p == 20489)) )
            return 1;

        return 0;
    }

    @Override
    void onFocusModeChanged(int focusMode) {}

    @Override
    boolean isFocusWaiting() {
        if( false == focusSettled ) {
            waitCounter++;
            if( 3 == waitCounter ) {
                waitCounter = 0;
                focusSettled = true;
            }
        }

        return (false == focusSettled) ? true : false;
    }

    @Override
    boolean isManualFocusActive() {
        return (false == manualFocusIdle) ? true : false;
    }

    @Override
    void setFocusRegions(int focusMode) {
        List<MSCEngine.FocusPoints> points = engine.jobQueue;
        focusSettled = false;

        // When maxAfRegions is 0 in mode 0, numRegions is 0 and nothing is sent, although
        // focusSettled has already been cleared.
        int numRegions = (focusMode == 0) ? Math.min(points.size(), maxAfRegions) : 1;
        if( numRegions > 0 ) {
            MeteringRectangle[] aarea = new MeteringRectangle[numRegions];

            if( ( points != null ) && ( points.size() > 0 ) ) {
                int currentSetRegion = 0;
                int currentRegion = 0;
                while( currentRegion < points.size() && currentSetRegion < numRegions ) {
                    MSCEngine.FocusPoints p = (points.get(currentRegion));

                    if( focusMode == 0 || matchFocusPoint(focusMode, p.pos) == 1 ) {
                        // Weights fall with order, so the first region gets 1000, the next 999 and
                        // so on, and earlier points count more.
                        aarea[currentSetRegion] = toMeteringRectangle(p, 1000 - currentSetRegion);
                        currentSetRegion++;
                    }
                    currentRegion++;
                }

                // default to first focus point
                if( aarea[0] == null )
                    aarea[0] = toMeteringRectangle(points.get(0), 1000);
            }

            // With an empty point list aarea[0] stays null, and nothing is submitted.
            if( ( aarea[0] != null ) && ( captureSession != null ) ) {
                try {
                    // The first focus request after start or after manual focus switches the
                    // repeating request to AUTO AF mode with an idle trigger, so the single START
                    // trigger below acts on a non-continuous mode.
                    if( afModeNeedsInit == true ) {
                        afModeNeedsInit = false;
                        requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                        captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                    }

                    requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, aarea);
                    requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, aarea);

                    requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                    // The tag marks this capture so that onCaptureCompleted can reset the trigger
                    // to IDLE afterwards.
                    requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                    requestBuilder.setTag("FOCUS_TAG");

                    // Tell camera to lock focus
                    captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
                }
                catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    void onPreviewClosed() {}

    /**
     * Converts a focus point from preview coordinates to an active-array rectangle. For a box
     * point with x 500, width 200 and scaleX 2, the centre is 1000, w = 400/2 = 200 and x =
     * 1000-100 = 900, giving a half-width box centred on the point. Negative origins are clamped
     * to 0, with w or h adjusted by the clamped amount.
     */
    MeteringRectangle toMeteringRectangle(MSCEngine.FocusPoints f, int weight) {
    int y,h,x,w;

        if( f instanceof MSCEngine.FocusPoints_obox ) {
            float fx = f.x * scaleX;
            float fy = f.y * scaleY;

            // Box points treat x and y as a centre, and the area is half the scaled box size.
            w = ((int) (f.width * scaleX)) / 2;
            h = ((int) (f.height * scaleY)) / 2;
            x = (int) (fx) - (w/2);
            y = (int) (fy) - (h/2);
        }
        else {
            // Quad points use the bounding box of their four corners, shrunk to 80 % and moved in
            // so that it stays centred.
            int x0 = Math.min(Math.min(f.x1, f.x2), Math.min(f.x3, f.x4));
            int y0 = Math.min(Math.min(f.y1, f.y2), Math.min(f.y3, f.y4));
            w = (int) ((Math.max(Math.max(f.x1, f.x2), Math.max(f.x3, f.x4)) - x0) * scaleX);
            h = (int) ((Math.max(Math.max(f.y1, f.y2), Math.max(f.y3, f.y4)) - y0) * scaleY);

            // scale down the AF rectangle
            w *= 0.8;
            h *= 0.8;

            x = (int) ((x0)*scaleX);
            y = (int) ((y0)*scaleY);

            // For example, corners spanning x 100..300 with scaleX 2 give w = 400, then 320 after
            // the 0.8 shrink, and x = 200 + 40 = 240.
            x += (int) (w * 0.25 * 0.5);
            y += (int) (h * 0.25 * 0.5);
        }

        // MeteringRectangle does not accept negative coordinates, so the origin is clamped to 0.
        if( x < 0 ) {
            w -= x;
            x = 0;
        }
        if( y < 0 ) {
            h -= y;
            y = 0;
        }
        return new MeteringRectangle(new Point(x, y), new Size(w, h), weight);
    }

    @Override
    void onCropRegion(Rect area) {}

    @Override
    void onFocusArea(Rect area) {}

    @Override
    void configureTransform(int viewWidth, int viewHeight) {
        if( MSCEngine.TypePreview.TEXTURE == engine.previewType )
            return;

        if( null == previewSize )
            return;

        int rotation = displayRotation;
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        // For ROTATION_90 and ROTATION_270 the buffer is sideways relative to the view, so width
        // and height are swapped when filling, and a rotation is added afterwards.
        if (Surface.ROTATION_0 != rotation && Surface.ROTATION_180 != rotation) {
            RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());

            float scaleX = (float) viewWidth / previewSize.getWidth();
            float scaleY = (float) viewHeight / previewSize.getHeight();

            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            // scaleMode 1 scales both axes by the smaller ratio, so the whole buffer fits in the
            // view. Otherwise each axis is stretched by its own ratio.
            if( 1 == engine.surfaceView.scaleMode )
                matrix.postScale(Math.min(scaleX,scaleY), Math.min(scaleX,scaleY), centerX, centerY);
            else
                matrix.postScale(scaleY, scaleX, centerX, centerY);

            // Surface rotations are 0 to 3, so ROTATION_90 (1) gives -90 degrees and ROTATION_270
            // (3) gives 90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        }
        else {
            // Upright and upside-down displays need no rotation; only the swapped-size fill and
            // scaling are applied.
            RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
            float scaleX = (float) viewWidth / previewSize.getHeight();
            float scaleY = (float) viewHeight / previewSize.getWidth();

            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);

            if( 1 == engine.surfaceView.scaleMode )
                matrix.postScale(Math.min(scaleX,scaleY), Math.min(scaleX,scaleY), centerX, centerY);
            else
                matrix.postScale(scaleX, scaleY, centerX, centerY);
        }
        // The transform is applied only when a surface view is present.
        if( null != engine.surfaceView )
            engine.surfaceView.textureView.setTransform(matrix);
    }

    /**
     * The engine passed in is handed to the base class, and every engine access in this class goes
     * through that reference.
     */
    public CameraUtils2(MSCEngine engine) {
        super(engine);
    }

    @Override
    void reportCameraInfo() {
        if( 1 == errorState )
            engine.SetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_AVAILABLE.getValue(), 0);
        else {
            engine.setInternalDouble(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_APERTURE.getValue(), aperture);
            engine.setInternalDouble(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY.getValue(), sensitivity);
            // Exposure time is in nanoseconds, and the integer division gives whole milliseconds:
            // 33333333 becomes 33.
            engine.setInternalDouble(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME.getValue(), exposureTime/1000000L);

            if( isLensTrackingEnabled() )
                engine.setInternalDouble(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_LENSPOSITION.getValue(), lensPosition);
            engine.setInternalInt32(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_AVAILABLE.getValue(), 1);
        }
    }

    @Override
    void setPreviewPixelLimit(int pixels) {
        backPreviewPixels = pixels;
    }


    @Override
    void setPreviewPixels(int pixels) {
        if( isFrontCamera() )
            frontPreviewPixels = pixels;
        else
            backPreviewPixels = pixels;
    }

    @Override
    void onSurfaceChanged() {}

    @Override
    float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    void setManualFocusDistance(float distance) {
        requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_OFF);
        manualFocusIdle = false;

        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);

            // The distance is set after the repeating request has been resubmitted, so only the
            // tagged capture carries it.
            requestBuilder.set(CaptureRequest.LENS_FOCUS_DISTANCE, distance);
            requestBuilder.setTag("MANUAL_TAG");

            captureSession.capture(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    void takePicture() {
        try {
            CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(captureReader.getSurface());
            // The JPEG is tagged with the same rotation computeSensorRotation gives for preview
            // frames.
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, sensorRotation);
            CameraCaptureSession.CaptureCallback stillCaptureCallback = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result) {}
            };
            // While the repeating preview is stopped, no analysis frames or preview results arrive
            // until the JPEG listener resubmits previewRequest.
            captureSession.stopRepeating();
            captureSession.abortCaptures();
            captureSession.capture(captureBuilder.build(), stillCaptureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    void reset() {
        previousAfState = -1;
        afState = -1;
        focusSettled = true;
        waitCounter = 0;
        frameSkipCount = 0;

        afModeNeedsInit = true;
        manualFocusIdle = true;
    }
}
