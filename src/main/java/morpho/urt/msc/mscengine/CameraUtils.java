/*
 * Drives one Camera API 1 device for the capture engine. startPreview looks up the camera facing
 * cameraOrientation, opens it, chooses a preview size, binds the engine's surface texture and
 * starts the preview; from then on each frame passes through onFrame to engine.pushPreviewFrame.
 * Most setters follow the same pattern: read the current Camera.Parameters, change one field and
 * write them back through setCameraParameters, which logs a refused value instead of throwing, and
 * they do nothing while no camera is open. Both the device and engine.previewState are shared with
 * the engine, and setCameraFacing and restartCamera call stopCamera before startPreview so that
 * the old device is released before a new one is opened.
 */
package morpho.urt.msc.mscengine;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Camera helper of the capture engine, on the Camera API 1. It opens the selected camera, shows
 * its preview on the engine's texture and pushes every preview frame to the engine. CameraUtils2
 * overrides the package-private hooks for the Camera API 2; the public-facing methods that
 * MSCEngine calls go through those hooks.
 */
@SuppressWarnings("deprecation")
public class CameraUtils {
    /**
     * Shared with the engine in both directions: this class reads and sets engine.previewState and
     * hands it frames, pictures and camera errors.
     */
    final MSCEngine engine;
    /**
     * Null whenever no camera is open, which is why every setter checks it before touching
     * parameters.
     */
    Camera camera;
    /**
     * Fetched from the engine's surface view only while still null, and left in place by
     * stopCamera, so later restarts keep using the same texture.
     */
    SurfaceTexture surfaceTexture;

    /**
     * Set in startPreview from the chosen size and 0 until then; getAspectRatio and onFrame both
     * read it.
     */
    int previewWidth;
    int previewHeight;
    /** Camera asked by the engine: 1 front, 2 rear. */
    int cameraOrientation = 2;
    /**
     * The CameraInfo.orientation of the open camera in degrees; under API 1 it is used unchanged
     * as the display orientation.
     */
    int sensorRotation;
    int displayOrientation;
    /**
     * Incremented for every delivered frame, including frames that are frozen or skipped; reset()
     * sets it back to zero.
     */
    int frameCount;
    int focusMode;
    /** Frames left to drop after a camera setting changed. */
    int skipFrame;
    int value202 = -1;
    int value204 = -1;
    int currentImageType;
    int areaX;
    int areaY;
    int areaWidth;
    int areaHeight;

    /**
     * True when the open camera faces the front.
     */
    boolean mirrored;
    boolean exposureLocked;
    boolean autoCaptureEnabled;
    boolean captureStarted;
    boolean firstStartPending;
    boolean globalArea;
    boolean customControlActive;
    boolean trackingActive;
    /**
     * True until startPreview succeeds, and set true again by every call to stopCamera.
     */
    boolean previewStopped = true;
    /**
     * While true, onFrame drops each frame and refreshPreview stops the preview instead of
     * starting it.
     */
    boolean previewFrozen;
    boolean manualControl;

    int focusDistanceCalibration;
    float minFocusDistance;
    float lensPositionInRangeMax;
    float lensPositionInRangeMin;
    float lensPositionOutOfFocus;
    float lensPositionOutOfFocusReset;
    float referenceFocusDistance;

    private int calibFound;
    /**
     * Default of 1920 × 1080 = 2,073,600 pixels; choosePreviewSize keeps to it unless
     * setResolution picked a valid index.
     */
    private int maxPreviewPixels = 1920 * 1080;
    /**
     * A value of -1, or any index outside the supported list, makes choosePreviewSize fall back to
     * the pixel limit.
     */
    private int resolutionIndex = -1;
    /**
     * Both areas are only stored here; they reach the device only when applyAreas runs.
     */
    private Rect focusArea;
    private Rect meteringArea;

    public CameraUtils(MSCEngine engine) {
        this.engine = engine;
    }

    // ---- Calls from the engine ----

    void setMaxPreviewPixels(int pixels) {
        // Goes through the hook, and only takes effect at the next startPreview because the size
        // is chosen only there.
        setPreviewPixelLimit(pixels);
    }

    void setCalibFound(int found) {
        calibFound = found;
    }

    int getCalibFound() {
        return calibFound;
    }

    int getCameraApi() {
        return getCameraApiVersion();
    }

    boolean isRearCamera() {
        return isBackCamera();
    }

    boolean isMirrored() {
        return mirrored;
    }

    /** 1 asks the front camera, 2 the rear one and 13 the other one. */
    void selectCamera(int request) {
        // Request 13 picks the opposite side: with the front camera active (1) it becomes 2, the
        // rear one. Any other request is passed on unchanged.
        int facing = request == 13 ? (isFrontCamera() ? 2 : 1) : request;
        setCameraFacing(facing);
    }

    void setExposureCompensation(int value) {
        if (camera != null) {
            Camera.Parameters parameters = getCameraParameters(camera);
            // Clamps the value to the device's range; for example, with a range of -12..12 a
            // request of 20 becomes 12 and -30 becomes -12.
            int clamped = Math.max(parameters.getMinExposureCompensation(),
                    Math.min(parameters.getMaxExposureCompensation(), value));
            parameters.setExposureCompensation(clamped);
            setCameraParameters(camera, parameters);
        }
    }

    /**
     * This method and setAutoLock both end in setExposureLocked, which records the flag even while
     * no camera is open.
     */
    void setExposureLock(boolean lock) {
        setExposureLocked(lock);
    }

    void setAutoLock(boolean lock) {
        setExposureLocked(lock);
    }

    Camera.Parameters getCameraParameters(Camera camera) {
        return camera.getParameters();
    }

    void setCameraParameters(Camera camera, Camera.Parameters parameters) {
        try {
            // Camera.setParameters throws a RuntimeException when the device rejects a value;
            // catching it leaves the device's earlier settings in place and lets the caller carry
            // on.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.e("MSC", "camera parameters refused", e);
        }
    }

    int getPreviewWidth() {
        return previewWidth;
    }

    int getPreviewHeight() {
        return previewHeight;
    }

    int getOrientation() {
        return sensorRotation;
    }

    int getLensCalibration() {
        return focusDistanceCalibration;
    }

    float getLensMinFocusDistance() {
        return minFocusDistance;
    }

    void setParameter(String name, int value) {
        if (camera != null) {
            Camera.Parameters parameters = getCameraParameters(camera);
            // Sets a raw key/value pair in the parameter string; the device decides whether the
            // name means anything.
            parameters.set(name, value);
            setCameraParameters(camera, parameters);
        }
    }

    void setControl(String name, int value) {
        setParameter(name, value);
    }

    void updateExposureInfo() {
        reportCameraInfo();
    }

    /**
     * Always -1 under API 1, because the hook here applies nothing.
     */
    double setSensitivity(int value) {
        return applySensitivity(value);
    }

    double setExposureTime(float value) {
        return applyExposureTime(value);
    }

    void setFocusArea(Rect area) {
        // The area is stored for applyAreas and also passed to the hook, which does nothing under
        // API 1.
        focusArea = area;
        onFocusArea(area);
    }

    void setMeteringArea(Rect area) {
        meteringArea = area;
    }

    String getImageType(int type) {
        // For example, type 3 gives "MSC_DOC_IMAGE_TYPE_3".
        return "MSC_DOC_IMAGE_TYPE_" + type;
    }

    void setManualControl(boolean manual) {
        manualControl = manual;
    }

    /** Reads a sensor register through the camera's vendor parameters; -1 when unknown. */
    int readRegister(int address) {
        if (camera == null) {
            return -1;
        }
        // The key is built from the address in hexadecimal; for example, address 514 gives
        // "register-0x202".
        String value = getCameraParameters(camera).get("register-0x" + Integer.toHexString(address));
        try {
            // Integer.decode accepts decimal, "0x" or "#" hexadecimal and leading-zero octal; an
            // absent or unparsable value gives -1.
            return value == null ? -1 : Integer.decode(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Selects a set of sensor register values through the camera's vendor parameters. */
    void writeRegisters(String mode) {
        if (camera != null) {
            Camera.Parameters parameters = getCameraParameters(camera);
            parameters.set("register-mode", mode);
            setCameraParameters(camera, parameters);
        }
    }

    void startAutoFocus() {
        triggerAutoFocus();
    }

    void setResolution(int index) {
        // Stored only; the index into the supported preview sizes is used at the next
        // startPreview.
        resolutionIndex = index;
    }

    void setTorch(boolean on) {
        setFlashEnabled(on);
    }

    void setPreviewFrozen(boolean frozen) {
        previewFrozen = frozen;
    }

    void refreshPreview() {
        if (camera != null) {
            // Stops or restarts the device preview to match the frozen flag; it does nothing while
            // no camera is open.
            if (previewFrozen) {
                camera.stopPreview();
            } else {
                camera.startPreview();
            }
        }
    }

    void applyParameters() {
        if (camera != null) {
            // Writes back the device's current parameters unchanged, which re-applies them.
            setCameraParameters(camera, getCameraParameters(camera));
        }
    }

    void applyAreas() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = getCameraParameters(camera);
        // Each area is set only if the device supports at least one such area. Camera.Area expects
        // coordinates in the -1000..1000 sensor space and a weight of 1..1000, and the stored
        // rectangles are passed through as they are.
        if (focusArea != null && parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(Collections.singletonList(new Camera.Area(focusArea, 1000)));
        }
        if (meteringArea != null && parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(Collections.singletonList(new Camera.Area(meteringArea, 1000)));
        }
        setCameraParameters(camera, parameters);
    }

    boolean isLensTrackingEnabled() {
        // Needs both the tracking flag and a non-zero lens calibration.
        return trackingActive && focusDistanceCalibration != 0;
    }

    // ---- Hooks, overridden for the Camera API 2 ----

    boolean setFlashEnabled(boolean value) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = getCameraParameters(camera);
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = value ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        // Fails when no camera is open, when the device reports no flash modes (null) or when the
        // wanted mode is not in its list.
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        setCameraParameters(camera, parameters);
        return true;
    }

    boolean setCameraFacing(int facing) {
        cameraOrientation = facing;
        // The device is restarted only while the preview is STARTED; otherwise the new facing is
        // used at the next startPreview. The method always returns true.
        if (engine.previewState == MSCEngine.StatePreview.STARTED) {
            stopCamera();
            startPreview();
        }
        return true;
    }

    boolean isSupported(String feature) {
        // True only when the device's parameters hold some value under that key.
        return camera != null && getCameraParameters(camera).get(feature) != null;
    }

    float applyExposureTime(float value) {
        // Always -1 under API 1, meaning nothing was applied.
        return -1;
    }

    int applySensitivity(int value) {
        return -1;
    }

    int getCameraApiVersion() {
        return 1;
    }

    int restartCamera() {
        // Restarts in every state except STOPPED, and returns 0 even when startPreview fails.
        if (engine.previewState != MSCEngine.StatePreview.STOPPED) {
            stopCamera();
            startPreview();
        }
        return 0;
    }

    /**
     * Opens the camera facing the asked way, sizes the preview within the pixel limit and starts
     * it on the engine's texture. Frames reach the engine through the preview callback.
     */
    int startPreview() {
        // cameraOrientation 1 looks for a front camera; any other value looks for a rear one.
        int id = findCamera(cameraOrientation == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK);
        if (id < 0) {
            engine.sendCameraError();
            // The engine is told of the error before -1000 is returned.
            return -1000;
        }
        try {
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            mirrored = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            sensorRotation = info.orientation;
            // Called after the camera field is set, so that setDisplayOrientation reaches the
            // newly opened device.
            updateSensorOrientation();
            Camera.Parameters parameters = getCameraParameters(camera);
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
                parameters.setPreviewSize(previewWidth, previewHeight);
            }
            // The parameters are written even when no size was chosen, keeping the device's
            // default preview size.
            setCameraParameters(camera, parameters);
            if (surfaceTexture == null && engine.surfaceView != null && engine.surfaceView.textureView != null) {
                surfaceTexture = engine.surfaceView.textureView.getSurfaceTexture();
            }
            // Without a texture, setPreviewTexture is skipped and the preview starts with no
            // surface bound.
            if (surfaceTexture != null) {
                camera.setPreviewTexture(surfaceTexture);
            }
            // The callback is installed before startPreview so that the very first frame already
            // reaches onFrame.
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera unused) {
                    onFrame(data);
                }
            });
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e("MSC", "camera 1 start failed", e);
            // Releases a camera that may be only partly set up, so that a later startPreview can
            // open the device again.
            stopCamera();
            engine.sendCameraError();
            return -1000;
        }
        // The stopped flag, the engine's STARTED state and status 0 are set only after every step
        // above has succeeded.
        previewStopped = false;
        engine.previewState = MSCEngine.StatePreview.STARTED;
        engine.sendPreviewStatus(0);
        return 0;
    }

    void stopCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so that no frame is delivered
            // for a released device.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            // The onPreviewClosed hook runs only when a camera was actually open; previewStopped
            // is set in either case.
            onPreviewClosed();
        }
        previewStopped = true;
    }

    boolean isCameraOpen() {
        return camera != null;
    }

    boolean isFrontCamera() {
        return cameraOrientation == 1;
    }

    boolean isBackCamera() {
        return cameraOrientation == 2;
    }

    int computeSensorRotation() {
        return sensorRotation;
    }

    void updateSensorOrientation() {
        displayOrientation = computeSensorRotation();
        if (camera != null) {
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    void triggerAutoFocus() {
        if (camera != null) {
            try {
                // Passing null requests focus with no completion callback; any failure is only
                // logged.
                camera.autoFocus(null);
            } catch (RuntimeException e) {
                Log.e("MSC", "auto focus failed", e);
            }
        }
    }

    boolean setExposureLocked(boolean lock) {
        // The flag is recorded first so it is kept even when no camera is open or the lock is
        // unsupported, in which cases the method returns false.
        exposureLocked = lock;
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = getCameraParameters(camera);
        if (!parameters.isAutoExposureLockSupported()) {
            return false;
        }
        parameters.setAutoExposureLock(lock);
        setCameraParameters(camera, parameters);
        return true;
    }

    void onFocusModeChanged(int focusMode) {
        this.focusMode = focusMode;
    }

    boolean isFocusWaiting() {
        return false;
    }

    boolean isManualFocusActive() {
        return manualControl;
    }

    void setFocusRegions(int focusMode) {
        applyAreas();
    }

    void onPreviewClosed() {
    }

    void onCropRegion(Rect area) {
    }

    void onFocusArea(Rect area) {
    }

    void configureTransform(int viewWidth, int viewHeight) {
    }

    void reportCameraInfo() {
    }

    void setPreviewPixelLimit(int pixels) {
        maxPreviewPixels = pixels;
    }

    void setPreviewPixels(int pixels) {
        maxPreviewPixels = pixels;
    }

    void onSurfaceChanged() {
    }

    float getAspectRatio() {
        // For example, 1920 × 1080 gives about 1.778; before any size is known the ratio is 1.
        return previewHeight == 0 ? 1f : (float) previewWidth / previewHeight;
    }

    void setManualFocusDistance(float distance) {
    }

    void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg, Camera unused) {
                engine.pushImage(jpeg, jpeg.length);
                // Under API 1, takePicture stops the preview, so it is restarted once the JPEG
                // bytes have been handed to the engine.
                unused.startPreview();
            }
        });
    }

    void reset() {
        // Leaves the camera and the frozen flag unchanged.
        skipFrame = 0;
        frameCount = 0;
        customControlActive = false;
    }

    // ---- Helpers ----

    /** Hands a preview frame to the engine, unless frozen or within the frames to skip. */
    private void onFrame(byte[] data) {
        // Counted before the frozen and skip checks, so dropped frames are counted too.
        frameCount++;
        if (previewFrozen) {
            return;
        }
        if (skipFrame > 0) {
            // For example, with skipFrame at 3 the next three frames are dropped and the fourth is
            // pushed.
            skipFrame--;
            return;
        }
        // Outside IS_START the frame is still pushed, but flagged so that the engine treats it as
        // exposure-only.
        boolean exposureOnly = engine.getState() != MSCEngine.State.IS_START;
        engine.pushPreviewFrame(data, 0, 0, previewWidth, exposureOnly);
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera id whose facing matches, or -1 when there is none.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    /** The size asked by setResolution, else the largest one within the pixel limit. */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // A valid index wins even if that size exceeds the pixel limit.
        if (resolutionIndex >= 0 && resolutionIndex < sizes.size()) {
            return sizes.get(resolutionIndex);
        }
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            int pixels = size.width * size.height;
            // Keeps the largest size within the limit, and the first one on ties. For example,
            // from 3840 × 2160, 1920 × 1080 and 1280 × 720 under the default limit it picks 1920 ×
            // 1080.
            if (pixels <= maxPreviewPixels && (best == null || pixels > best.width * best.height)) {
                best = size;
            }
        }
        // When no size fits within the limit, the last listed size is returned even though it
        // exceeds the limit.
        return best != null ? best : sizes.get(sizes.size() - 1);
    }
}
