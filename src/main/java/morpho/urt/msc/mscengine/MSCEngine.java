/*
 * Wraps a native capture engine for Android. The singleton MSCEngine forwards parameter reads and
 * writes, events and preview frames to JNI methods that take an integer id and nativeHandle, and
 * it hands the engine MSCCallback objects through RegisterCallback once Init succeeds. The
 * package-private Trigger_* methods and the callbacks drive two state machines: state for capture
 * and previewState for the camera preview. They do this by handing camera work to IntRunnable jobs
 * that runOnUiOrThread runs on the UI thread, on a new thread or inline. Those jobs share and
 * change the engine's fields, mainly cameraUtils, surfaceView, previewType and the two states.
 * Init must succeed before any camera path runs, because it creates the camera helper, and
 * CloseJob drops the helper, the view and the handle again.
 */
package morpho.urt.msc.mscengine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.MSCInfo;
import morpho.urt.msc.models.MSCLogCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

/**
 * Holds the state of one engine. getInstance returns the process-wide instance that the static
 * Init and RestartCameraJob use, but the public constructor can also create separate engines.
 */
public class MSCEngine  {
    public final static int MSC_JAVA_API_VERSION = 11;
    /**
     * Cleared by resetCameraSettings. It is not read anywhere in this class.
     */
    private int moveCounter;
    protected String deviceModel;

    /**
     * Event ids, set once in the constructor and passed as the eventId of RegisterCallback in
     * registerCallbacks and in Trigger_Start_Preview.
     */
    private int eventB;
    private int eventC;
    private int eventD;
    private int eventE;
    private int eventF;
    private int eventG;
    private int eventH;
    private int eventI;
    private int eventJ;
    private int eventK;
    private int eventL;
    private int eventM;
    private int eventN;
    private int eventO;
    private int eventP;
    private int eventQ;
    private int eventR;

    /**
     * Becomes IS_INIT when Init succeeds, IS_START in AllStartedJob, IS_STOP in StopCaptureJob,
     * and NONE again in CloseJob. Close and TriggerEvent return -1000 while it is NONE, and
     * Trigger_StopFirst needs IS_START.
     */
    MSCEngine.State state;
    /**
     * Stays UNKNOWN until the first Trigger_Start_Preview picks SURFACE or TEXTURE.
     * setSurfaceTexture forces TEXTURE, and StopPreviewJob resets it to UNKNOWN only when
     * hasMoveSupport returns 1.
     */
    MSCEngine.TypePreview previewType;
    /**
     * The start and stop preview triggers check this first: starting is refused with -1000 while
     * it is STARTED, and stopping is refused unless it is STARTED.
     */
    MSCEngine.StatePreview previewState;
    /**
     * Copied from Init. The values 2, 4 and 256 select CameraUtils2, and 4, 32, 128 and 256 also
     * switch extra behaviour in the capture jobs and triggers.
     */
    int deviceType;
    int previewFormat;
    /**
     * Compared against fixed codes, for example 135170 and 135175, to choose focus, metering and
     * auto-capture behaviour for device type 32.
     */
    int parameterFlags;
    boolean toto;
    /**
     * Either 0 or 1 after updateMoveLevel: 1 when any of its seven engine parameters is positive.
     */
    int moveActive;
    int moveAccum;
    /**
     * Set to 1 in Init when Build.DEVICE exactly matches one of three names. Otherwise it keeps
     * its constructor value 0.
     */
    int morphoDevice;
    /**
     * Must be an Activity whenever runOnUiOrThread is asked to use the UI thread, because it is
     * cast to Activity there. Set by setContext or by SetPointerParameter with id 197903.
     */
    Context context;
    /**
     * Created by Init, replaced by RestartCameraJob and set to null by CloseJob. Most jobs
     * dereference it without a null check, so they need a successful Init first.
     */
    CameraUtils cameraUtils;
    /**
     * Selects MSCPreviewFNCallback over MSCPreviewCallback in pushPreviewFrame. The start and stop
     * preview jobs also use it to set the FN_ camera controls.
     */
    boolean useFNCallback;
    MSCLogCallback logCallback;
    /**
     * setLedState does nothing unless this is non-null. It then calls the reflected Method fields
     * below on this object.
     */
    private Object ledController;
    public Object mcp2221;
    private Constructor ledCtor;
    private Constructor ledCtorAlt;
    private Object ledHandle;
    private Method ledInitMethod;
    private Method ledStatusMethod;
    private Method ledReadMethod;
    private Method ledWriteMethod;
    private Method ledPowerMethod;
    private Method ledModeMethod;
    private Method ledResetMethod;
    private BroadcastReceiver receiver;
    private Class ledModeClass;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * engine.
     */
    private static volatile MSCEngine singleInstance;

    private static boolean featureFlag1;
    private static boolean featureFlag2;
    private static boolean featureFlag3;
    private static boolean featureFlag4;

    private static boolean featureFlag5;
    private static boolean featureFlag6;
    private static boolean featureFlag7;
    MSCEngine.FocusPoints focusPoints;

    long timeStartNs;
    long timeEndNs;

    /**
     * Passed as the first argument to every instance native method. It starts at 0, is written by
     * setMSCHandle and is zeroed by CloseJob.
     */
    long nativeHandle;

    /**
     * PreviewFrameCallback takes it with tryLock while it fills intBuffer. A frame that arrives
     * during a conversion is dropped instead of waiting.
     */
    final Lock lock = new ReentrantLock();
    /**
     * ARGB pixels of the last converted grey frame. PreviewFrameCallback replaces it with a new
     * array on each frame, and PreviewRunnable draws it.
     */
    int[] intBuffer;

    final int lowLimit;
    final int highLimit;

    List<MSCEngine.FocusPoints> jobQueue;
    /**
     * Cleared by StopCaptureJob for device type 2.
     */
    boolean trackingEnabled;
    int jobCount;

    /**
     * Version and image conversion natives are static and need no handle. Every instance native
     * takes nativeHandle first.
     */
    private static native MSCInfo MSCAppliVersion(int major, int minor, int revision);

    private static native MSCInfo MSCVersion();

    private native int setAndroidCalib(long handler, String deviceModel);

    /**
     * Init passes rtBuffers.length as bufferCount, so the count always matches the array handed
     * over.
     */
    private native int MSCInit(int parameter, int previewFormat, int parameterFlags, MSCLogCallback mscLogCallback, int memBlockSizeMax, int bufferCount, RTBuffer[] rtBuffers, RTBuffer rtBuffer);

    private native int MSCClose(long nativeHandle);
    private native String MSCGetStringParameter(long nativeHandle, int paraId);
    private native Object MSCGetPointerParameter(long nativeHandle, int paraId);

    private native int MSCGetInt32Parameter(long nativeHandle, int paraId);
    private native long MSCGetInt64Parameter(long nativeHandle, int paraId);
    private native double MSCGetDoubleParameter(long nativeHandle, int paraId);
    private native RTBuffer MSCGetBufferParameter(long nativeHandle, int paraId);
    private native ByteBuffer MSCGetByteBufferParameter(long nativeHandle, int paraId);
    private native RTImage MSCGetImageParameter(long nativeHandle, int paraId);

    private native int MSCRegisterCallback(long nativeHandle, int eventId, MSCCallback mscCallback);
    private native int MSCSetStringParameter(long nativeHandle, int paraId, String value);
    private native int MSCSetPointerParameter(long nativeHandle, int paraId, long value);
    private native int MSCSetInt32Parameter(long nativeHandle, int paraId, int value);
    private native int MSCSetInt64Parameter(long nativeHandle, int paraId, long value);
    private native int MSCSetDoubleParameter(long nativeHandle, int paraId, double value);
    private native int MSCSetBufferParameter(long nativeHandle, int paraId, RTBuffer buffer);
    private native int MSCSetByteBufferParameter(long nativeHandle, int paraId, ByteBuffer byteBuffer);
    private native int MSCSetImageParameter(long nativeHandle, int paraId, RTImage image);
    private native int MSCTriggerEvent(long nativeHandle, int eventId);

    private native String MSCInternalGetStringParameter(long nativeHandle, int paraId);
    private native int MSCInternalGetInt32Parameter(long nativeHandle, int paraId);
    private native double MSCInternalGetDoubleParameter(long nativeHandle, int paraId);
    private native int MSCInternalRegisterCallback(long nativeHandle, int eventId, MSCCallback mscCallback);
    private native int MSCInternalSetStringParameter(long nativeHandle, int paraId, String value);
    private native int MSCInternalSetInt32Parameter(long nativeHandle, int paraId, int value);
    private native int MSCInternalSetDoubleParameter(long nativeHandle, int paraId, double value);
    protected native long GetFNDirectCallback();

    private native int PushDoubleValue(long nativeHandle, String doubleName, double doubleValue);
    private native int MSCSetPointerParameter(long nativeHandle, int paraId, Object value);

    /**
     * moveExposureCompOnly arrives as 1 or 0, converted from the boolean by pushPreviewFrame and
     * pushPreviewBuffers.
     */
    private native int MSCPreviewCallback(long nativeHandle, byte[] yuvData, int offsetX, int offsetY, int width, int moveExposureCompOnly);
    private native int MSCPreviewCallback2(long nativeHandle, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int ySize, int uSize, int vSize, int yOffset, int uOffset, int vOffset, int width, int height, int moveExposureCompOnly);
    private native int MSCPreviewFNCallback(long nativeHandle, byte[] yuvData, int offsetX, int offsetY, int width, int moveExposureCompOnly);
    private native int SendPreviewStatus(long nativeHandle, int status);
    private native int SendCameraError(long nativeHandle);

    private native int MSCPushImageBuffer(long nativeHandle, byte[] bArray, int length);
    private native int MSCIsCallbackRegistered(long nativeHandle, int paraId);

    private static native void MSCY800toARGB8888(byte[] bArray, Bitmap bitmap);
    private static native void MSCARGB8888toY800(byte[] bArray, Bitmap bitmap);
    private static native void MSCRGB565toY800(byte[] bArray, Bitmap bitmap);
    private native static void MSCconvertImage(byte[] data, int morphoFormat, Bitmap bitmap);


    /**
     * Double-checked locking: the first check avoids the lock once the instance exists, and the
     * second, inside the lock, stops two threads from both creating one.
     */
    public static MSCEngine getInstance(){
        if (singleInstance == null) {
            synchronized (MSCEngine.class) {
                if (singleInstance == null) {
                    singleInstance = new MSCEngine();
                }
            }
        }

        return singleInstance;
    }

    /**
     * Only kind 3 is accepted; any other value returns -16 without touching the engine. When the
     * shared engine is not in state NONE it is closed first. Close calls the native close but does
     * not itself reset state; CloseJob does that. The parameter argument becomes deviceType in the
     * instance Init.
     */
    public static int Init(int kind, int parameter, int previewFormat, int parameterFlags, MSCLogCallback mscLogCallback, int memBlockSizeMax, RTBuffer[] rtBuffers, RTBuffer rtBuffer){
        if (kind != 3){
            return -16;
        }
        MSCEngine mscEngine = getInstance();
        if (mscEngine.getState() != MSCEngine.State.NONE){
            singleInstance.Close();
        }
        return mscEngine.Init(parameter,previewFormat,parameterFlags,mscLogCallback,memBlockSizeMax,rtBuffers,rtBuffer);
    }

    /**
     * Besides CloseJob, which zeroes nativeHandle, this is the only writer of it.
     */
    private void setMSCHandle(long nativeHandle){
        this.nativeHandle = nativeHandle;
    }

    /**
     * Leaves the engine in state NONE with no camera helper, no view and a zero native handle. The
     * kind, lowLimit and highLimit finals are fixed here at 1, 0 and 3.
     */
    public MSCEngine() {
        this.kind = 1;
        this.surfaceView = null;
        this.barcodeScanner = null;
        this.semaphore = null;
        this.counter = 0;
        this.moveCounter = 0;
        this.deviceModel = null;
        this.eventB = 134283265;
        this.eventC = 134283266;
        this.eventD = 134287361;
        this.eventE = 134291457;
        this.eventF = 134291458;
        this.eventG = 134291459;
        this.eventH = 134295553;
        this.eventI = 134295554;
        this.eventJ = 134299649;
        this.eventK = 134299650;
        this.eventL = 134311937;
        this.eventM = 134316033;
        this.eventN = 134320129;
        this.eventO = 134320130;
        this.eventP = 134320131;
        this.eventQ = 134320132;
        this.eventR = 134299651;
        this.previewType = MSCEngine.TypePreview.UNKNOWN;
        this.previewState = MSCEngine.StatePreview.STOPPED;
        this.deviceType = 0;
        this.previewFormat = 0;
        this.parameterFlags = 0;
        this.toto = false;
        this.moveActive = 0;
        this.moveAccum = 0;
        this.morphoDevice = 0;
        this.state = MSCEngine.State.NONE;
        this.cameraUtils = null;
        this.context = null;
        this.logCallback = null;
        this.ledController = null;
        this.mcp2221 = null;
        this.ledCtor = null;
        this.ledCtorAlt = null;
        this.ledHandle = null;
        this.ledInitMethod = null;
        this.ledStatusMethod = null;
        this.ledReadMethod = null;
        this.ledWriteMethod = null;
        this.ledPowerMethod = null;
        this.ledModeMethod = null;
        this.ledResetMethod = null;
        this.useFNCallback = false;
        this.receiver = null;
        this.ledModeClass = null;

        this.timeStartNs = 0L;
        this.timeEndNs = 0L;
        this.nativeHandle = 0L;
        this.intBuffer = null;

        this.lowLimit = 0;
        this.highLimit = 3;
        this.jobQueue = null;
        this.jobCount = 0;
    }

    /**
     * BarcodeRequestCallback blocks on it and the ML Kit listeners release it. A barcode request
     * is ignored unless both it and barcodeScanner are non-null.
     */
    Semaphore semaphore;
    MorphoSurfaceView surfaceView;
    final int kind;
    /**
     * Closed and set to null by Close, so a later barcode request returns at once.
     */
    BarcodeScanner barcodeScanner;
    int counter;

    /**
     * Pixel format conversions and the version queries below are static natives and work without
     * Init or a handle.
     */
    public static void Y800toARGB8888(byte[] data, Bitmap dest) {
        MSCY800toARGB8888(data, dest);
    }

    public static void ARGB8888toY800(byte[] data, Bitmap dest){
        MSCARGB8888toY800(data, dest);
    }

    public static void RGB565toY800(byte[] data, Bitmap dest){
        MSCRGB565toY800(data, dest);
    }

    public static void convertImage(byte[] data, int morphoFormat, Bitmap dest){
        MSCconvertImage(data, morphoFormat, dest);
    }

    public static MSCInfo getMSCAplliVersion(int major, int minor, int revision){
        return MSCAppliVersion(major, minor, revision);
    }

    public static MSCInfo getMSCVersion(){
        return MSCVersion();
    }

    protected long getMSCHandle() {
        return this.nativeHandle;
    }

    public MSCEngine.State getState() {
        return this.state;
    }

    /**
     * Stores the configuration, then calls MSCInit. On a non-zero result it returns that code
     * unchanged and leaves state, the camera helper and the callbacks untouched. On 0 it creates
     * the camera helper for the device type, records whether calibration was found and registers
     * the event callbacks. Only after that do the camera paths work.
     */
    public int Init(int deviceType, int previewFormat, int parameterFlags, MSCLogCallback logCallback, int memBlockSizeMax, RTBuffer[] rtBuffers, RTBuffer rtBuffer) {
        int returnValue = 0;
        this.deviceType = deviceType;
        this.previewFormat = previewFormat;
        this.parameterFlags = parameterFlags;
        // Preview type and state are reset on every Init, so a re-initialised engine chooses its
        // preview target again on the next Trigger_Start_Preview.
        this.previewType = MSCEngine.TypePreview.UNKNOWN;
        this.previewState = MSCEngine.StatePreview.STOPPED;

        this.logCallback = logCallback;
        // rtBuffers is dereferenced for its length before the native call, so it must not be null.
        if ((returnValue = this.MSCInit(deviceType, previewFormat, parameterFlags, logCallback, memBlockSizeMax, rtBuffers.length, rtBuffers, rtBuffer)) == 0) {
            this.state = MSCEngine.State.IS_INIT;
            this.deviceModel = Build.MODEL;
            Log.i("MSC", "model == " + this.deviceModel);
            // Device types 2, 4 and 256 use CameraUtils2 and every other type uses CameraUtils.
            // The helper reports its API through getCameraApi, which later picks the thread in
            // Trigger_Start_Preview.
            if ((this.deviceType == 4) || (this.deviceType == 2) || (this.deviceType == 256)) {
                this.cameraUtils = new CameraUtils2(this);
                if (this.deviceType == 4) {
                    this.cameraUtils.setMaxPreviewPixels(8294400);
                    // A lowercase substring match, so a model such as CORE-X4 also gets AUTO
                    // focus. Every other type-4 model gets FP_MIDDLE, value 3.
                    if (this.deviceModel.toLowerCase().contains("core-x4")) {
                        this.cameraUtils.focusMode = MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue();
                    } else {
                        this.cameraUtils.focusMode = MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_MIDDLE.getValue();
                    }
                } else if (this.deviceType == 256) {
                    this.cameraUtils.setMaxPreviewPixels(8294400);
                    this.cameraUtils.focusMode = MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.value;
                    this.SetInt32Parameter(197388, 1);
                } else if (this.deviceType == 2) {
                    this.cameraUtils.setMaxPreviewPixels(921600);
                }
                Log.i("MSC", "using camera 2");
            } else {
                this.cameraUtils = new CameraUtils(this);
                Log.i("MSC", "using camera 1");
            }

            String model = Build.DEVICE;
            // compareTo equal to 0 means exact equality, so the names are case-sensitive and must
            // match in full.
            if (model.compareTo("morpho") == 0 || model.compareTo("MorphoTablet2") == 0 || model.compareTo("MorphoTablet 2") == 0) {
                this.morphoDevice = 1;
            }

            // applyAndroidCalib returns -1 only when deviceModel is null, and here it was just set
            // from Build.MODEL, so the native calibration lookup runs. A result of 0 marks
            // calibration as found for buildInfoJson.
            int calibSet = this.applyAndroidCalib();
            if (this.cameraUtils != null && calibSet == 0) {
                this.cameraUtils.setCalibFound(1);
            }
            // For device type 32 with flags 135170 auto capture starts disabled. Trigger_Start
            // sets the same value again later.
            if (this.cameraUtils != null && this.deviceType == 32 && this.parameterFlags == 135170) {
                this.cameraUtils.autoCaptureEnabled = false;
            }

            // Done last because the callbacks need a live native handle and a camera helper to act
            // on.
            this.registerCallbacks();
        }
        return returnValue;
    }

    public int SetPointerParameter(int paraId, long value) {
        return this.MSCSetPointerParameter(this.nativeHandle, paraId, value);
    }

    /**
     * For id 197903 the value is also kept as the engine's Context. A value that is not a Context
     * returns -2 without reaching the native layer. A null value passes the cast and clears the
     * stored context.
     */
    public int SetPointerParameter(int paraId, Object value) {
        if (paraId == 197903) {
            try {
                this.setContext((Context) value);
            } catch (ClassCastException e) {
                return -2;
            }
        }
        return this.MSCSetPointerParameter(this.nativeHandle, paraId, value);
    }

    protected double getInternalDouble(int paraId) {
        return this.MSCInternalGetDoubleParameter(this.nativeHandle, paraId);
    }

    protected int setInternalDouble(int paraId, double value) {
        return this.MSCInternalSetDoubleParameter(this.nativeHandle, paraId, value);
    }

    protected int setInternalInt32(int paraId, int value) {
        return this.MSCInternalSetInt32Parameter(this.nativeHandle, paraId, value);
    }

    private int internalRegisterCallback(int eventId, MSCCallback callback) {
        return this.MSCInternalRegisterCallback(this.nativeHandle, eventId, callback);
    }

    int pushImage(byte[] bArray, int length) {
        return this.MSCPushImageBuffer(this.nativeHandle, bArray, length);
    }

    /**
     * The boolean becomes 1 or 0 for the native layer, and useFNCallback chooses which native
     * entry receives the frame.
     */
    int pushPreviewFrame(byte[] yuv, int offsetX, int offsetY, int width, boolean moveExposureCompOnly) {
        return this.useFNCallback ? this.MSCPreviewFNCallback(this.nativeHandle, yuv, offsetX, offsetY, width, moveExposureCompOnly ? 1 : 0) : this.MSCPreviewCallback(this.nativeHandle, yuv, offsetX, offsetY, width, moveExposureCompOnly ? 1 : 0);
    }

    /**
     * Takes the three YUV planes separately with their sizes and offsets. This path always uses
     * MSCPreviewCallback2, whatever useFNCallback says.
     */
    int pushPreviewBuffers(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int ySize, int uSize, int vSize, int yOffset, int uOffset, int vOffset, int width, int height, boolean moveExposureCompOnly) {
        return this.MSCPreviewCallback2(this.nativeHandle, yBuffer, uBuffer, vBuffer, ySize, uSize, vSize, yOffset, uOffset, vOffset, width, height, moveExposureCompOnly ? 1 : 0);
    }

    /**
     * Uses the UI thread when a surface view exists, otherwise runs inline, and in both cases
     * returns the job's result.
     */
    int startCapture(boolean tracking) {
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new StartCaptureJob(this, tracking));
    }

    // Runs the job on the UI thread, on a new thread or inline, and optionally waits for its result.
    final int runOnUiOrThread(boolean onUiThread, boolean onNewThread, boolean waitResult, MSCEngine.IntRunnable runnable) {
        // onUiThread wins over onNewThread. Activity.runOnUiThread runs the job at once when the
        // caller is already on the UI thread, so waiting does not block forever there. Without
        // waitResult the caller gets 0, whatever the job returns.
        if (onUiThread) {
            MSCEngine.UIReturnJob job = new MSCEngine.UIReturnJob(this, runnable);
            ((Activity) this.context).runOnUiThread(job);
            if (waitResult) {
                return job.waitJob();
            }
            return 0;
        }
        if (onNewThread) {
            MSCEngine.UIReturnJob job = new MSCEngine.UIReturnJob(this, runnable);
            new Thread(job).start();
            if (waitResult) {
                return job.waitJob();
            }
            return 0;
        }
        // With neither thread option, the job runs on the caller's thread and its status is
        // returned directly.
        return runnable.run();
    }

    void sendPreviewStatus(int status) {
        // On status 0 the camera description is stored under 197382 before the status goes out, so
        // it is already in place when the native layer sees the status.
        if (status == 0) {
            String infoJson = this.buildInfoJson();
            this.SetStringParameter(197382, infoJson);
        }
        this.SendPreviewStatus(this.nativeHandle, status);
    }

    void sendCameraError() {
        this.SendCameraError(this.nativeHandle);
    }

    int applyAndroidCalib() {
        String deviceModel = this.deviceModel;
        // A null model gives -1, which Init treats as calibration not found.
        return deviceModel != null ? this.setAndroidCalib(this.nativeHandle, deviceModel) : -1;
    }

    /**
     * Returns -1000 when the state is NONE. The barcode scanner is closed and dropped before the
     * native close, so a second Close skips it.
     */
    public int Close() {
        if (this.state != MSCEngine.State.NONE) {
            BarcodeScanner barcodeScanner = this.barcodeScanner;
            if (barcodeScanner != null) {
                barcodeScanner.close();
                this.barcodeScanner = null;
            }
            // state and nativeHandle are left as they are here; only CloseJob resets them.
            return this.MSCClose(this.nativeHandle);
        }
        return -1000;
    }

    /**
     * These getters and setters pass paraId and the value straight to the native layer with the
     * current handle. Unlike TriggerEvent, none of them checks state.
     */
    public RTBuffer GetBufferParameter(int paraId) {
        return this.MSCGetBufferParameter(this.nativeHandle, paraId);
    }

    public ByteBuffer GetByteBufferParameter(int paraId) {
        return this.MSCGetByteBufferParameter(this.nativeHandle, paraId);
    }

    public double GetDoubleParameter(int paraId) {
        return this.MSCGetDoubleParameter(this.nativeHandle, paraId);
    }

    public RTImage GetImageParameter(int paraId) {
        return this.MSCGetImageParameter(this.nativeHandle, paraId);
    }

    public int GetInt32Parameter(int paraId) {
        return this.MSCGetInt32Parameter(this.nativeHandle, paraId);
    }

    public long GetInt64Parameter(int paraId) {
        return this.MSCGetInt64Parameter(this.nativeHandle, paraId);
    }

    public String GetStringParameter(int paraId) {
        return this.MSCGetStringParameter(this.nativeHandle, paraId);
    }

    public int RegisterCallback(int eventId, MSCCallback callback) {
        return this.MSCRegisterCallback(this.nativeHandle, eventId, callback);
    }

    public int SetBufferParameter(int paraId, RTBuffer buffer) {
        return this.MSCSetBufferParameter(this.nativeHandle, paraId, buffer);
    }

    public int SetByteBufferParameter(int paraId, ByteBuffer buffer) {
        return this.MSCSetByteBufferParameter(this.nativeHandle, paraId, buffer);
    }

    public int SetDoubleParameter(int paraId, double value) {
        return this.MSCSetDoubleParameter(this.nativeHandle, paraId, value);
    }

    public int SetImageParameter(int paraId, RTImage image) {
        return this.MSCSetImageParameter(this.nativeHandle, paraId, image);
    }

    public int SetInt32Parameter(int paraId, int value) {
        return this.MSCSetInt32Parameter(this.nativeHandle, paraId, value);
    }

    public int SetInt64Parameter(int paraId, long value) {
        return this.MSCSetInt64Parameter(this.nativeHandle, paraId, value);
    }

    public int SetStringParameter(int paraId, String value) {
        return this.MSCSetStringParameter(this.nativeHandle, paraId, value);
    }

    /**
     * Returns -1000 in state NONE, the same code Close uses.
     */
    public int TriggerEvent(int eventId) {
        if (this.state != MSCEngine.State.NONE) {
            return this.MSCTriggerEvent(this.nativeHandle, eventId);
        }
        return -1000;
    }

    /**
     * Each Trigger_ method returns a non-zero incoming status unchanged and does nothing. Here a
     * zero status moves state to IS_START through AllStartedJob.
     */
    int Trigger_Allstarted(int status) {
        if (status != 0) {
            return status;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new AllStartedJob(this));
    }

    int Trigger_Camera(int status) {
        if (status != 0) {
            return status;
        }
        // A preview start that has been asked for but is not finished blocks camera actions with
        // -1000.
        if (this.previewState == MSCEngine.StatePreview.START_ASKED) {
            return -1000;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new CameraActionJob(this));
    }

    /**
     * For flags 135170 or 135175 auto capture is turned off and captureStarted keeps its value.
     * Any other flags turn both on. Needs a non-null camera helper.
     */
    int Trigger_Start(int status) {
        if (status != 0) {
            return status;
        }
        if (this.parameterFlags != 135170 && this.parameterFlags != 135175) {
            this.cameraUtils.autoCaptureEnabled = true;
            this.cameraUtils.captureStarted = true;
        } else {
            this.cameraUtils.autoCaptureEnabled = false;
        }
        return this.startCapture(false);
    }

    int Trigger_StartFirst(int status) {
        if (status != 0) {
            return status;
        }
        // Accepted only while the preview is STARTED; otherwise the result is -1000.
        if (this.previewState != MSCEngine.StatePreview.STARTED) {
            return -1000;
        }
        if (this.deviceType == 4 && this.cameraUtils != null) {
            this.cameraUtils.firstStartPending = true;
        }
        this.updateMoveLevel();
        return 0;
    }

    int Trigger_StartTracking(int status) {
        if (status != 0) {
            return status;
        }
        return this.startCapture(true);
    }

    int Trigger_Start_Preview(int status) {
        if (status != 0) {
            return status;
        }
        // A second start while STARTED returns -1000 and changes nothing.
        if (this.previewState == MSCEngine.StatePreview.STARTED) {
            return -1000;
        }
        // The first start chooses the target. It is TEXTURE by default and becomes SURFACE when
        // MorphoSurfaceView has instances and obtain returns a view for the camera id in parameter
        // 197377. The assignment inside the condition stores that view in surfaceView.
        if (this.previewType == MSCEngine.TypePreview.UNKNOWN) {
            this.previewType = MSCEngine.TypePreview.TEXTURE;
            if (MorphoSurfaceView.getCount() != 0 && (this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377))) != null) {
                this.previewType = MSCEngine.TypePreview.SURFACE;
            }
            // Device type 32 gets the camera control callback on event M here, when the preview
            // type is being chosen, not in registerCallbacks.
            if (this.deviceType == 32) {
                this.RegisterCallback(this.eventM, new CameraControlCallback(this));
            }
            if (this.surfaceView != null) {
                // The view is configured on the UI thread and the caller waits, so the overlay is
                // already hidden before the camera starts.
                this.runOnUiOrThread(true, false, true, new ConfigureViewJob(this));
            }
        } else if (this.previewType == MSCEngine.TypePreview.SURFACE && this.surfaceView == null) {
            this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377));
        }
        if (this.previewType == MSCEngine.TypePreview.SURFACE) {
            if (this.surfaceView == null) {
                this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377));
            }
            // SURFACE without an obtainable view returns -1000, and TEXTURE without a Context
            // returns -1002. Neither starts the camera.
            if (this.surfaceView == null) {
                return -1000;
            }
        } else if (this.previewType == MSCEngine.TypePreview.TEXTURE && this.context == null) {
            return -1002;
        }
        this.updateMoveLevel();
        // Camera API 2 runs the job on the UI thread without waiting, so the result is 0. API 1
        // runs it on a new thread and waits, so the result is the job's status. Any other API
        // value runs it on a new thread and returns 0 at once.
        return this.runOnUiOrThread(this.cameraUtils.getCameraApi() == 2, true, this.cameraUtils.getCameraApi() == 1, new StartPreviewJob(this));
    }

    /**
     * The Dummy triggers only flip previewState and leave the camera alone.
     */
    int Trigger_Start_PreviewDummy(int status) {
        if (status != 0) {
            return status;
        }
        this.previewState = MSCEngine.StatePreview.STARTED;
        return 0;
    }

    int Trigger_Stop(int status) {
        if (status != 0) {
            return status;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new StopCaptureJob(this));
    }

    /**
     * Accepted only in state IS_START; otherwise -1000. For device type 128, parameter 198158 is
     * zeroed before moveActive is summed again, so that parameter no longer counts.
     */
    int Trigger_StopFirst(int status) {
        if (status != 0) {
            return status;
        }
        if (this.state != MSCEngine.State.IS_START) {
            return -1000;
        }
        if (this.deviceType == 128) {
            this.SetInt32Parameter(198158, 0);
            this.updateMoveLevel();
        }
        return 0;
    }

    int Trigger_Stop_Preview(int status) {
        if (status != 0) {
            return status;
        }
        // A stop while the preview is not STARTED returns -1000.
        if (this.previewState != MSCEngine.StatePreview.STARTED) {
            return -1000;
        }
        // Runs on the UI thread when a surface view is in use, otherwise inline, and returns the
        // job's result.
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new StopPreviewJob(this));
    }

    int Trigger_Stop_PreviewDummy(int status) {
        if (status != 0) {
            return status;
        }
        this.previewState = MSCEngine.StatePreview.STOPPED;
        return 0;
    }

    /**
     * Binds one callback object to each event id. It is called from Init only after MSCInit
     * succeeds.
     */
    void registerCallbacks() {
        this.RegisterCallback(this.eventR, new BarcodeRequestCallback(this));
        this.RegisterCallback(this.eventG, new LoggedEvent("G"));
        this.RegisterCallback(this.eventJ, new LoggedEvent("J"));
        this.RegisterCallback(this.eventK, new LoggedEvent("K"));
        this.RegisterCallback(this.eventE, new LoggedEvent("E"));
        this.RegisterCallback(this.eventF, new LoggedEvent("F"));
        this.RegisterCallback(this.eventB, new LoggedEvent("B"));
        this.RegisterCallback(this.eventI, new OverlayUpdateCallback(this));
        Log.e("register", "register");
        this.RegisterCallback(this.eventH, new OverlayInvalidateCallback(this));
        this.RegisterCallback(this.eventO, new ExposureInfoCallback(this));
        this.RegisterCallback(this.eventQ, new ManualExposureCallback(this));
        this.RegisterCallback(this.eventN, new ExposureLockCallback(this));
    }

    void internalClose() {
        // The job's result is discarded. When a surface view exists the caller still waits for the
        // UI thread to finish the close.
        this.runOnUiOrThread(this.surfaceView != null, false, true, new CloseJob(this));
    }

    /**
     * A positive value in 197377 is consumed by writing 0 back before acting, so each request runs
     * only once. For example, 2 while the rear camera is already active is cleared and nothing
     * switches. 13 always calls selectCamera, and other positive values are just cleared.
     */
    void handleFocusRequest() {
        int focus = this.GetInt32Parameter(197377);
        if (focus > 0) {
            this.SetInt32Parameter(197377, 0);
            if ((focus == 1 && !this.cameraUtils.isFrontCamera())
                    || (focus == 2 && !this.cameraUtils.isRearCamera())
                    || (focus == 13)) {
                this.cameraUtils.selectCamera(focus);
            }
        }
    }

    /**
     * Returns 1 only for the five flag values 139777 to 139781. StopPreviewJob uses it to decide
     * whether to forget the preview type.
     */
    int hasMoveSupport() {
        int flags = this.parameterFlags;
        if (flags != 139777 && flags != 139778 && flags != 139779 && flags != 139780 && flags != 139781) {
            return 0;
        }
        return 1;
    }

    void updateMoveLevel() {
        // With a TEXTURE preview nothing is read and moveActive keeps its old value.
        if (this.previewType != MSCEngine.TypePreview.TEXTURE) {
            int level = this.GetInt32Parameter(198147);
            // Sums only the positive values of seven parameters, then clamps the sum to 1. For
            // example 0, -1, 2, 0, 0, 0 and 0 gives a sum of 2, so moveActive becomes 1; if all
            // seven are zero or negative it stays 0.
            this.moveActive = 0;
            this.moveAccum = 0;
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198148);
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198159);
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198149);
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198150);
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198158);
            if (level > 0) {
                this.moveActive += level;
            }

            level = this.GetInt32Parameter(198151);
            if (level > 0) {
                this.moveActive += level;
            }

            if (this.moveActive >= 1) {
                this.moveActive = 1;
            }
        }
    }

    /**
     * True for device type 128, or for device type 32 with flags 135175. The && binds tighter than
     * the ||.
     */
    public boolean enableMoveControl() {
        return this.deviceType == 128 || this.deviceType == 32 && this.parameterFlags == 135175;
    }

    /**
     * A VIS power of -1 leaves the LEDs alone; any other value turns VIS on and UV off at that
     * power. Setting value202 and value204 to -1 makes CameraControlJob read the two registers
     * again on its next UV request. skipFrame 10 is set here as in every image type switch.
     */
    void resetCameraSettings() {
        int powerVis = this.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_POWER_VIS.getValue());
        if (powerVis != -1) {
            this.setLedState(true, false, powerVis);
        }

        this.setWhiteBalance(false, "auto", -1);
        this.cameraUtils.skipFrame = 10;
        int expComp = this.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_EXPOSURE_COMP.getValue());
        this.cameraUtils.setExposureCompensation(expComp);
        this.cameraUtils.setExposureLock(false);
        this.cameraUtils.value202 = -1;
        this.cameraUtils.value204 = -1;
        this.moveCounter = 0;
    }

    /**
     * Runs only when an LED controller is present. Channels being turned off are cleared first,
     * then the mode (third constant of ledModeClass) and the power are set, then requested
     * channels are switched on. Both channels are then read back and a mismatch is logged. Any
     * exception from reflection or the casts is logged and swallowed. power is cast to byte, so
     * 200 arrives as -56.
     */
    void setLedState(Boolean vis, Boolean uv, int power) {
        if (this.ledController != null) {
            int lVis = vis.booleanValue() ? 1 : 0;
            int lUv = uv.booleanValue() ? 1 : 0;

            try {
                if (!vis.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 0, (byte) 0);
                }

                if (!uv.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 3, (byte) 0);
                }

                this.ledModeMethod.invoke(this.ledController, this.ledModeClass.getEnumConstants()[2]);
                this.ledPowerMethod.invoke(this.ledController, (byte) power);
                if (vis.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 0, (byte) 1);
                }

                if (uv.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 3, (byte) 1);
                }

                int lVisReadback = ((Integer) this.ledReadMethod.invoke(this.ledController, (byte) 0)).intValue();
                int lUvReadback = ((Integer) this.ledReadMethod.invoke(this.ledController, (byte) 3)).intValue();
                if (lVisReadback != lVis || lUvReadback != lUv) {
                    Log.e("LEDMOV", "get VIS=" + Integer.toString(lVisReadback) + " " + "UV=" + Integer.toString(lUvReadback) + " LED ERROR");
                }

                this.sleepMillis("MoveLEDCtrl", -1);
            } catch (Exception e) {
                Log.e("LEDMOV", "failed to enable VIS," + vis + " UV," + uv + ", at power " + power);
            }
        }
    }

    /**
     * Works through the Camera.Parameters of the camera helper. Only the value "manual" adds the
     * two manual keys, with type 0 and temp as the value; the manual flag is not read.
     */
    void setWhiteBalance(Boolean manual, String value, int temp) {
        Camera.Parameters parameters = this.cameraUtils.getCameraParameters(this.cameraUtils.camera);
        parameters.setWhiteBalance(value);
        if (value.compareTo("manual") == 0) {
            parameters.set("manual-wb-type", 0);
            parameters.set("manual-wb-value", temp);
        }

        this.cameraUtils.setCameraParameters(this.cameraUtils.camera, parameters);
        this.sleepMillis("MoveCameraCtrl", -1);
    }

    /**
     * -1 means no sleep. The tag is not used. An interrupt during the sleep is printed and the
     * method returns early.
     */
    void sleepMillis(String tag, int dur) {
        if (dur != -1) {
            try {
                Thread.sleep((long) dur);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Describes the current camera setup as a flat JSON object of string values.
    String buildInfoJson() {
        String type;
        String previewWidth;
        String previewHeight;
        String orientation;
        String cameraApi;
        String lensCalibration;
        String lensMinFocusDist;
        String surfaceViewUsed;
        // Values are quoted strings even when numeric and are not escaped. With no camera helper
        // every field, including MSCCalibFound, is an empty string. A result looks like
        // {"Type":"REAR","PreviewWidth":"1920",...,"MSCCalibFound":"1"}.
        if (this.cameraUtils != null) {
            type = this.cameraUtils.isFrontCamera() ? "FRONT" : "REAR";
            previewWidth = String.valueOf(this.cameraUtils.getPreviewWidth());
            previewHeight = String.valueOf(this.cameraUtils.getPreviewHeight());
            orientation = String.valueOf(this.cameraUtils.getOrientation());
            cameraApi = String.valueOf(this.cameraUtils.getCameraApi());
            lensCalibration = String.valueOf(this.cameraUtils.getLensCalibration());
            lensMinFocusDist = String.valueOf(this.cameraUtils.getLensMinFocusDistance());
            // Any preview type other than TEXTURE, including UNKNOWN, reports Yes.
            surfaceViewUsed = MSCEngine.TypePreview.TEXTURE == this.previewType ? "No" : "Yes";
        } else {
            type = "";
            previewWidth = "";
            previewHeight = "";
            orientation = "";
            cameraApi = "";
            lensCalibration = "";
            lensMinFocusDist = "";
            surfaceViewUsed = "";
        }
        String json = "{";
        json += "\"Type\":\"" + type + "\"";
        json += ",";
        json += "\"PreviewWidth\":\"" + previewWidth + "\"";
        json += ",";
        json += "\"PreviewHeight\":\"" + previewHeight + "\"";
        json += ",";
        json += "\"Orientation\":\"" + orientation + "\"";
        json += ",";
        json += "\"cameraAPI\":\"" + cameraApi + "\"";
        json += ",";
        json += "\"MorphoSurfaceView\":\"" + surfaceViewUsed + "\"";
        json += ",";
        json += "\"LensCalibration\":\"" + lensCalibration + "\"";
        json += ",";
        json += "\"LensMinFocusDist\":\"" + lensMinFocusDist + "\"";
        json += ",";
        json += "\"MSCCalibFound\":\"" + (this.cameraUtils != null ? this.cameraUtils.getCalibFound() : "") + "\"";
        return json + "}";
    }

    /**
     * Ignored when there is no camera helper.
     */
    void setCamParam(String name, int value) {
        CameraUtils cameraUtils = this.cameraUtils;
        if (cameraUtils != null) {
            cameraUtils.setParameter(name, value);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Needs a camera helper, so it must follow a successful Init. Forcing TEXTURE makes
     * Trigger_Start_Preview skip the surface view lookup.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.previewType = MSCEngine.TypePreview.TEXTURE;
        this.cameraUtils.surfaceTexture = surfaceTexture;
    }

    /** Life cycle of the engine: not initialised, initialised, capturing, stopped. */
    public enum State {
        NONE, IS_INIT, IS_START, IS_STOP
    }

    /** Life cycle of the camera preview. */
    enum StatePreview {
        STOPPED, START_ASKED, STARTED
    }

    /** Where the preview is drawn: not chosen yet, a MorphoSurfaceView, or a SurfaceTexture. */
    enum TypePreview {
        UNKNOWN, SURFACE, TEXTURE
    }

    /** A job that returns the engine's status code. */
    interface IntRunnable {
        int run();
    }

    /**
     * Runs a job on another thread and lets the caller wait for its status code.
     */
    static class UIReturnJob implements Runnable {
        final MSCEngine engine;
        final IntRunnable job;
        /**
         * Counted down in a finally block, so waitJob returns even when the job throws; result
         * then keeps its default 0.
         */
        private final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        private volatile int result;

        UIReturnJob(MSCEngine engine, IntRunnable job) {
            this.engine = engine;
            this.job = job;
        }

        public void run() {
            try {
                result = job.run();
            } finally {
                done.countDown();
            }
        }

        /**
         * Blocks until run has finished. An interrupt restores the thread's flag and returns -1000
         * instead of the job's status.
         */
        int waitJob() {
            try {
                done.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return -1000;
            }
            return result;
        }
    }

    /**
     * Shows the grey preview frame held in intBuffer on the overlay view, mirrored for a front
     * camera.
     */
    static class PreviewRunnable implements Runnable {
        final MSCEngine engine;
        final int width;
        final int height;
        final android.view.View overlay;
        final boolean mirrored;

        PreviewRunnable(MSCEngine engine, int width, int height, android.view.View overlay, boolean mirrored) {
            this.engine = engine;
            this.width = width;
            this.height = height;
            this.overlay = overlay;
            this.mirrored = mirrored;
        }

        /**
         * Returns without drawing when there is no frame, no overlay or fewer pixels than width
         * times height. A mirrored frame is flipped horizontally into a second bitmap by scaling x
         * by -1.
         */
        public void run() {
            int[] pixels = engine.intBuffer;
            if (pixels == null || overlay == null || pixels.length < width * height) {
                return;
            }
            Bitmap frame = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            if (mirrored) {
                android.graphics.Matrix flip = new android.graphics.Matrix();
                flip.preScale(-1f, 1f);
                frame = Bitmap.createBitmap(frame, 0, 0, width, height, flip, false);
            }
            overlay.setBackground(new android.graphics.drawable.BitmapDrawable(overlay.getResources(), frame));
        }
    }

    /**
     * A focus or metering region given by its four corners, in the order the engine set them; a
     * FocusPoints_obox gives it as a box instead (x, y, width, height).
     */
    static class FocusPoints {
        int pos;
        int x1, y1, x2, y2, x3, y3, x4, y4;
        int x, y, width, height;
    }

    /** A focus or metering region given as a box. */
    static class FocusPoints_obox extends FocusPoints {
    }

    /** Engine parameters kept for the camera helpers. */
    enum PrivateCommonParam {
        MSC_CAMERA_EXPOSURE_LOCK(198400),
        MSC_CAMERA_FOCUS_MODE(198401),
        MSC_CAMERA_RESOLUTION(198402),
        MSC_CAMERA_INFO_APERTURE(198403),
        MSC_CAMERA_INFO_AVAILABLE(198404),
        MSC_CAMERA_INFO_EXPOSURE_TIME(198405),
        MSC_CAMERA_INFO_EXPOSURE_TIME_SET(198406),
        MSC_CAMERA_INFO_LENSPOSITION(198407),
        MSC_CAMERA_INFO_SENSIBILITY(198408),
        MSC_CAMERA_INFO_SENSIBILITY_SET(198409),
        MSC_DOC_MLKIT_BUFFER_PDF417(213040),
        MSC_DOC_MLKIT_BUFFER_QRCODE(213041),
        MSC_FP_LENSMINDIST_FOCUS_FORCED(204824),
        MSC_FP_LENSPOS_OUTOFFOCUS(204825),
        MSC_FP_LENSPOS_OUTOFFOCUS_RESET(204826),
        MSC_FP_LENS_OVERUN(204827);

        /**
         * getParamId and getValue return the same id.
         */
        private final int paramId;

        PrivateCommonParam(int paramId) {
            this.paramId = paramId;
        }

        int getParamId() {
            return paramId;
        }

        int getValue() {
            return paramId;
        }
    }

    /** Values of the camera actions (parameter 197378) and focus modes. */
    enum PrivateCommonValues {
        /**
         * The focus modes and the two camera actions share numbers (4 and 5) but belong to
         * different parameters. CameraActionJob compares the action parameter against the SET_
         * constants and the focus mode parameter against the FOCUS_MODE_ constants.
         */
        MSC_CAMERA_FOCUS_MODE_AUTO(0),
        MSC_CAMERA_FOCUS_MODE_LOCKED(1),
        MSC_CAMERA_FOCUS_MODE_FP_INDEX(2),
        MSC_CAMERA_FOCUS_MODE_FP_MIDDLE(3),
        MSC_CAMERA_FOCUS_MODE_FP_RING(4),
        MSC_CAMERA_FOCUS_MODE_FP_LITTLE(5),
        MSC_CAMERA_SET_FOCUS_MODE(4),
        MSC_CAMERA_SET_RESOLUTION(5);

        final int value;

        PrivateCommonValues(int value) {
            this.value = value;
        }

        int getValue() {
            return value;
        }
    }

    /** Engine parameters of the LED and exposure control of dedicated devices. */
    enum PrivateMorphoTabParam {
        MSC_MOVE_POWER_VIS(198160),
        MSC_MOVE_POWER_UV(198161),
        MSC_MOVE_EXPOSURE_COMP(198162);

        /**
         * getValue and getTabParamId return the same id.
         */
        private final int tabParamId;

        PrivateMorphoTabParam(int tabParamId) {
            this.tabParamId = tabParamId;
        }

        int getValue() {
            return tabParamId;
        }

        int getTabParamId() {
            return tabParamId;
        }
    }

    static class CloseJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        CloseJob(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Sets state to NONE first, then stops the camera, marks the preview stopped and releases
         * the view before dropping the helper, the view, the handle and the log callback. It
         * always returns 0.
         */
        public int run() {
            this.engine.state = MSCEngine.State.NONE;

            if (this.engine.cameraUtils != null)
                this.engine.cameraUtils.stopCamera();

            this.engine.previewState = MSCEngine.StatePreview.STOPPED;

            if (this.engine.surfaceView != null)
                this.engine.surfaceView.release();

            this.engine.surfaceView = null;
            this.engine.cameraUtils = null;
            this.engine.state = MSCEngine.State.NONE;
            this.engine.nativeHandle = 0L;
            this.engine.logCallback = null;

            return 0;
        }
    }

    static class RestartCameraJob implements MSCEngine.IntRunnable {

        MSCEngine engine;

        /**
         * Replaces the camera helper with a Camera 1 CameraUtils built for the shared instance,
         * whatever the device type. It then reconfigures any view on the UI thread and sets
         * STOPPED so the STARTED guard in Trigger_Start_Preview lets the restart through. The
         * restart's status is discarded.
         */
        public int run() {
            this.engine.cameraUtils.stopCamera();

            this.engine.cameraUtils = null;
            this.engine.cameraUtils = new CameraUtils(MSCEngine.getInstance());
            if (this.engine.surfaceView != null) {
                this.engine.runOnUiOrThread(true, false, true, new ReconfigureViewJob(this));
            }
            this.engine.previewState = MSCEngine.StatePreview.STOPPED;
            this.engine.Trigger_Start_Preview(0);

            return 0;
        }
    }

    static class ReconfigureViewJob implements MSCEngine.IntRunnable {

        final RestartCameraJob owner;

        ReconfigureViewJob(RestartCameraJob owner) {
            this.owner = owner;
        }

        /**
         * Same view setup as ConfigureViewJob, reached through the owning restart job's engine.
         */
        public int run() {
            this.owner.engine.surfaceView.configure(this.owner.engine.cameraUtils.getCameraApi());
            this.owner.engine.surfaceView.overlayView.setVisibility(android.view.View.INVISIBLE);

            return 0;
        }
    }

    /**
     * Barcode request (event R): hands the current preview frame to the ML Kit scanner and waits
     * until one of its listeners has stored the results and released the semaphore. Without a
     * scanner nothing is read.
     */
    static class BarcodeRequestCallback implements MSCCallback {

        final MSCEngine engine;

        BarcodeRequestCallback(MSCEngine engine) {
            this.engine = engine;
        }

        public void Callback() {
            if (this.engine.barcodeScanner == null || this.engine.semaphore == null) {
                return;
            }
            // An image missing from parameter 198146 returns before acquiring the semaphore, so
            // the caller never blocks on it.
            RTImage image = this.engine.GetImageParameter(198146);
            if (image == null || image.getData() == null) {
                return;
            }
            // The bytes are handed to ML Kit as NV21 at rotation 0, with the width and height the
            // engine reports.
            InputImage input = InputImage.fromByteArray(image.getData().getData(), image.getWidth(),
                    image.getHeight(), 0, InputImage.IMAGE_FORMAT_NV21);
            this.engine.barcodeScanner.process(input)
                    .addOnSuccessListener(new BarcodeSuccessListener(this))
                    .addOnFailureListener(new BarcodeFailureListener(this));
            // The engine's thread stays here until a success or failure listener releases a
            // permit. Interrupts are ignored while waiting.
            this.engine.semaphore.acquireUninterruptibly();
        }
    }

    /**
     * Callbacks of engine events G, J, K, E, F and B. Their bodies are not in the tree: each event
     * is only logged.
     */
    static class LoggedEvent implements MSCCallback {

        private final String name;

        LoggedEvent(String name) {
            this.name = name;
        }

        public void Callback() {
            Log.d("MSC", "event " + name);
        }
    }

    static class BarcodeFailureListener implements OnFailureListener {

        final BarcodeRequestCallback owner;

        BarcodeFailureListener(BarcodeRequestCallback owner) {
            this.owner = owner;
        }

        /**
         * Releases without storing anything, so the waiting request resumes and the barcode
         * buffers keep their earlier contents.
         */
        public void onFailure(Exception e) {
            this.owner.engine.semaphore.release();
        }
    }

    static class BarcodeSuccessListener implements OnSuccessListener<List<Barcode>> {

        final BarcodeRequestCallback owner;

        /**
         * Only barcodes with raw bytes count. PDF417 and QR codes each go to their own buffer
         * parameter, and other formats are dropped. A later code of the same format overwrites an
         * earlier one. The permit is released after the loop, including for an empty list.
         */
        public void onSuccess(List<Barcode> barcodes) {
            if (barcodes.size() > 0) {
                for (int i = 0; i < barcodes.size(); i++) {
                    Barcode barcode = barcodes.get(i);

                    int format = barcode.getFormat();

                    byte[] data = barcode.getRawBytes();

                    if (null != data) {
                        RTBuffer buffer = new RTBuffer();
                        buffer.setData(data);
                        buffer.setSize(data.length);
                        if (Barcode.FORMAT_PDF417 == format) {
                            this.owner.engine.SetBufferParameter(MSCEngine.PrivateCommonParam.MSC_DOC_MLKIT_BUFFER_PDF417.getParamId(), buffer);
                        }

                        if (Barcode.FORMAT_QR_CODE == format) {
                            this.owner.engine.SetBufferParameter(MSCEngine.PrivateCommonParam.MSC_DOC_MLKIT_BUFFER_QRCODE.getParamId(), buffer);
                        }
                    }
                }
            }
            this.owner.engine.semaphore.release();
        }

        BarcodeSuccessListener(BarcodeRequestCallback owner) {
            this.owner = owner;
        }
    }

    static class OverlayUpdateCallback implements MSCCallback {

        final MSCEngine engine;

        OverlayUpdateCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Acts only with a SURFACE preview and a live view.
         */
        public void Callback() {
            if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
                this.engine.surfaceView.updateOverlay();
            }
        }
    }

    static class OverlayInvalidateCallback implements MSCCallback {

        final MSCEngine engine;

        OverlayInvalidateCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Any exception from the view is swallowed, so an invalidate event never propagates an
         * error back to the caller.
         */
        public void Callback() {
            try {
                if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
                    this.engine.surfaceView.invalidateOverlay();
                }
            } catch (Exception ex) {
            }
        }
    }

    static class ExposureInfoCallback implements MSCCallback {

        final MSCEngine engine;

        ExposureInfoCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Camera API 2 refreshes the exposure information through the helper. Camera API 1
         * publishes 0.0 for exposure time and sensitivity instead.
         */
        public void Callback() {
            if (this.engine.cameraUtils != null) {
                int cameraApi = this.engine.cameraUtils.getCameraApi();
                if (cameraApi == 2) {
                    this.engine.cameraUtils.updateExposureInfo();
                } else {
                    this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME.getParamId(), 0.0D);
                    this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY.getParamId(), 0.0D);
                }
            }
        }
    }

    static class ManualExposureCallback implements MSCCallback {

        final MSCEngine engine;

        ManualExposureCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Only camera API 2 applies manual exposure. Sensitivity is truncated to int and exposure
         * time narrowed to float, so a requested sensitivity of 99.7 is applied as 99.
         */
        public void Callback() {
            if (this.engine.cameraUtils != null) {
                int cameraApi = this.engine.cameraUtils.getCameraApi();
                if(cameraApi == 2) {
                    double timeExposure = this.engine.GetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME_SET.getParamId());
                    double sensibility = this.engine.GetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY_SET.getParamId());
                    double appliedSensitivity = this.engine.cameraUtils.setSensitivity((int)sensibility);
                    double appliedExposureTime = this.engine.cameraUtils.setExposureTime((float)timeExposure);
                    // Report back the values actually applied by the camera
                    this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_EXPOSURE_TIME_SET.getParamId(), appliedExposureTime);
                    this.engine.SetDoubleParameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_INFO_SENSIBILITY_SET.getParamId(), appliedSensitivity);
                }
            }
        }
    }

    static class ExposureLockCallback implements MSCCallback {

        final MSCEngine engine;

        ExposureLockCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * 0 unlocks and 1 locks. Any other value is logged and otherwise ignored.
         */
        public void Callback() {
            if (this.engine.cameraUtils != null) {
                int exposureLockValue = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_EXPOSURE_LOCK.getParamId());
                Log.i("MSCEngine", "MSC_CB_CAMERA_EXPOSURE_LOCK = " + String.valueOf(exposureLockValue));
                if(exposureLockValue == 0) {
                    this.engine.cameraUtils.setAutoLock(false);
                } else if(exposureLockValue == 1) {
                    this.engine.cameraUtils.setAutoLock(true);
                }
            }
        }
    }

    static class CameraControlCallback implements MSCCallback{

        final MSCEngine engine;

        CameraControlCallback(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Does no camera work itself; hands it to CameraControlJob through runOnUiOrThread.
         */
        public void Callback() {
            // Runs on the UI thread and waits for it; the job's status is discarded.
            engine.runOnUiOrThread(true, false, true, new CameraControlJob(this));
        }
    }

    static class CameraControlJob implements MSCEngine.IntRunnable{

        final CameraControlCallback owner;

        CameraControlJob(CameraControlCallback owner) {
            this.owner = owner;
        }

        /**
         * Flags 135170 set fixed focus and metering areas and global mode. Flags 135175 configure
         * the camera and LEDs for the document image type in 213025. Other flags do nothing.
         */
        public int run() {
            if (owner.engine.cameraUtils == null) {
                return 0;
            }

            if(owner.engine.parameterFlags == 135170) {
                Log.e("MSC", "Global Focus and CAG");
                owner.engine.cameraUtils.setFocusArea(new Rect(-1000, 0, 1000, 1000));
                owner.engine.cameraUtils.setMeteringArea(new Rect(-1000, 0, 1000, 1000));
                owner.engine.cameraUtils.globalArea = true;
                owner.engine.cameraUtils.customControlActive = true;
            } else if(owner.engine.parameterFlags == 135175) {
                owner.engine.cameraUtils.globalArea = false;
                owner.engine.cameraUtils.skipFrame = 10;
                int docImageType = owner.engine.GetInt32Parameter(213025);
                owner.engine.cameraUtils.getImageType(docImageType).replace("MSC_DOC_IMAGE_TYPE_", "");
                int iResult = 1;
                // Types 2 and 5 use UV light and a manual white balance of 8000. Types 3 and 6
                // switch both LEDs off. Types 2 and 3 load the AUTO register set, types 4 to 6 the
                // DEBUG set. Any other type restores the defaults through resetCameraSettings.
                switch (docImageType) {
                case 2:
                    owner.engine.cameraUtils.setManualControl(true);
                    // The two registers are read only when value202 is still -1, that is, on the
                    // first UV request after resetCameraSettings.
                    if(-1 == owner.engine.cameraUtils.value202) {
                        owner.engine.cameraUtils.value202 = owner.engine.cameraUtils.readRegister(0x40000402);
                        owner.engine.cameraUtils.value204 = owner.engine.cameraUtils.readRegister(0x40000404);
                    }
                    owner.engine.setWhiteBalance(true, "manual", 8000);
                    int uvIntensity2 = owner.engine.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_POWER_UV.getTabParamId());
                    if(uvIntensity2 != -1) {
                        owner.engine.setLedState(false, true, uvIntensity2);
                    }
                    owner.engine.cameraUtils.writeRegisters("AUTO");
                    owner.engine.cameraUtils.skipFrame = 10;
                    break;
                case 3:
                    owner.engine.setLedState(false, false, 0);
                    owner.engine.cameraUtils.writeRegisters("AUTO");
                    owner.engine.cameraUtils.skipFrame = 10;
                    break;
                case 4:
                    owner.engine.cameraUtils.writeRegisters("DEBUG");
                    owner.engine.cameraUtils.skipFrame = 10;
                    break;
                case 5:
                    owner.engine.cameraUtils.setManualControl(true);
                    owner.engine.setWhiteBalance(true, "manual", 8000);
                    int uvIntensity3 = owner.engine.GetInt32Parameter(MSCEngine.PrivateMorphoTabParam.MSC_MOVE_POWER_UV.getTabParamId());
                    if(uvIntensity3 != -1) {
                        owner.engine.setLedState(false, true, uvIntensity3);
                    }
                    owner.engine.cameraUtils.writeRegisters("DEBUG");
                    owner.engine.cameraUtils.skipFrame = 10;
                    break;
                case 6:
                    owner.engine.setLedState(false, false, 0);
                    owner.engine.cameraUtils.writeRegisters("DEBUG");
                    owner.engine.cameraUtils.skipFrame = 10;
                    break;
                default:
                    owner.engine.resetCameraSettings();
                    iResult = 0;
                    break;
                }

                // For the default case iResult is 0, so customControlActive keeps its previous
                // value; currentImageType is recorded in every case.
                if (iResult == 1) {
                    owner.engine.cameraUtils.customControlActive = true;
                }
                owner.engine.cameraUtils.currentImageType = docImageType;
            }
            return 0;
        }
    }

    static class ConfigureViewJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        ConfigureViewJob(MSCEngine engine) {
            this.engine = engine;
        }

        public int run() {
            // Needs both a surface view and a camera helper. Trigger_Start_Preview runs it only
            // when a view was obtained.
            this.engine.surfaceView.configure(this.engine.cameraUtils.getCameraApi());
            // INVISIBLE, not GONE, so the overlay keeps its layout space while hidden.
            this.engine.surfaceView.overlayView.setVisibility(android.view.View.INVISIBLE);

            return 0;
        }
    }

    static class PreviewFrameCallback implements MSCCallback {

        final MSCEngine engine;

        PreviewFrameCallback(MSCEngine engine) {
            this.engine = engine;
        }

        public void Callback() {
            // If another conversion holds the lock the frame is skipped. For a 640 by 480 image
            // the buffer gets 307200 pixels, and a grey byte 0x80 becomes 0xFF808080.
            if (this.engine.lock.tryLock()) {
                RTImage image = this.engine.GetImageParameter(198146);
                this.engine.intBuffer = new int[image.getWidth() * image.getHeight()];
                // Expand each 8-bit grey sample into an opaque ARGB pixel
                for (int i = 0; i < this.engine.intBuffer.length; i++) {
                    int grey = image.getData().getData()[i] & 0xFF;
                    this.engine.intBuffer[i] = 0xFF000000 | grey << 16 | grey << 8 | grey;
                }

                int currentWidth = image.getWidth();
                int currentHeight = image.getHeight();
                boolean mirrored = this.engine.cameraUtils.isMirrored();

                // The lock is released before the UI work is posted, so drawing never holds it.
                this.engine.lock.unlock();
                if (this.engine.surfaceView != null) {
                    Activity activity = (Activity) this.engine.surfaceView.getContext();
                    activity.runOnUiThread(
                            new MSCEngine.PreviewRunnable(this.engine, currentWidth, currentHeight, this.engine.surfaceView.overlayView, mirrored));
                }
            }
        }
    }

    static class StartPreviewJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        StartPreviewJob(MSCEngine engine) {
            this.engine = engine;
        }

        public int run() {
            // A pending camera switch is handled before the preview starts.
            this.engine.handleFocusRequest();
            // With a SURFACE view on camera API 1 whose preview status is 0, the state is only
            // marked STARTED and the helper's startPreview is skipped.
            if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)
                    && (this.engine.cameraUtils.getCameraApi() == 1)
                    &&(this.engine.surfaceView.getCameraPreview().previewStatus == 0)) {
                this.engine.previewState = MSCEngine.StatePreview.STARTED;
                return 0;
            }

            int iResult = this.engine.cameraUtils.startPreview();

            // In FN mode the three FN controls are set to -1 after the preview starts;
            // StopPreviewJob sets FN_LED to 0.
            if (this.engine.useFNCallback) {
                this.engine.cameraUtils.setControl("FN_LED", -1);
                this.engine.cameraUtils.setControl("FN_Gain", -1);
                this.engine.cameraUtils.setControl("FN_Shutter", -1);
            }
            return iResult;
        }
    }

    static class StopPreviewJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        StopPreviewJob(MSCEngine engine) {
            this.engine = engine;
        }

        public int run() {
            // FN_LED is switched off before the camera stops.
            if (this.engine.useFNCallback) {
                this.engine.cameraUtils.setControl("FN_LED", 0);
            }

            this.engine.cameraUtils.stopCamera();
            this.engine.previewState = MSCEngine.StatePreview.STOPPED;

            // The view is hidden and released. Only with move support is the preview type
            // forgotten, so the next start chooses its target again; otherwise SURFACE stays and a
            // new view is obtained.
            if (this.engine.surfaceView != null) {
                this.engine.surfaceView.overlayView.setVisibility(android.view.View.INVISIBLE);
                this.engine.surfaceView.release();
                this.engine.surfaceView = null;

                if (this.engine.hasMoveSupport() == 1) {
                    this.engine.previewType = MSCEngine.TypePreview.UNKNOWN;
                }
            }
            return 0;
        }
    }

    static class CameraActionJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        CameraActionJob(MSCEngine engine) {
            this.engine = engine;
        }

        /**
         * Reads the pending action from 197378 and clears it to 0 once handled, so it runs once.
         * Values 1 to 5, 12 and 13 are handled. A resolution change while the preview is not
         * STOPPED, and any unknown value, stay pending. A pending camera switch is always handled
         * afterwards.
         */
        public int run() {
            int actionId = this.engine.GetInt32Parameter(197378);

            if (actionId > 0) {
                if (actionId == MSCEngine.PrivateCommonValues.MSC_CAMERA_SET_FOCUS_MODE.getValue()) {
                    int focusMode = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_FOCUS_MODE.getParamId());

                    // LOCKED locks, and AUTO starts autofocus only while the preview is STARTED.
                    // Every mode is stored in the helper either way.
                    if (focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_LOCKED.getValue()) {
                        this.engine.cameraUtils.setAutoLock(true);
                    }

                    if (focusMode == MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue()) {
                        if (this.engine.previewState == MSCEngine.StatePreview.STARTED) {
                            this.engine.cameraUtils.startAutoFocus();
                        }
                    }

                    this.engine.cameraUtils.focusMode = focusMode;
                    this.engine.SetInt32Parameter(197378, 0);
                } else if (actionId == MSCEngine.PrivateCommonValues.MSC_CAMERA_SET_RESOLUTION.getValue()) {
                    if (this.engine.previewState == MSCEngine.StatePreview.STOPPED) {
                        int resIndex = this.engine.GetInt32Parameter(MSCEngine.PrivateCommonParam.MSC_CAMERA_RESOLUTION.getParamId());

                        this.engine.cameraUtils.setResolution(resIndex);
                        this.engine.SetInt32Parameter(197378, 0);
                    }
                } else if (actionId == 1) {
                    this.engine.cameraUtils.startAutoFocus();
                    this.engine.cameraUtils.focusMode = MSCEngine.PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue();
                    this.engine.SetInt32Parameter(197378, 0);
                } else if (actionId == 3) {
                    this.engine.cameraUtils.setTorch(false);
                    this.engine.SetInt32Parameter(197378, 0);
                } else if (actionId == 2) {
                    this.engine.cameraUtils.setTorch(true);
                    this.engine.SetInt32Parameter(197378, 0);
                } else if (actionId == 12) {
                    this.engine.cameraUtils.setPreviewFrozen(true);
                    if (this.engine.cameraUtils.previewStopped == false) {
                        this.engine.cameraUtils.refreshPreview();
                    }
                    this.engine.SetInt32Parameter(197378, 0);
                } else if (actionId == 13) {
                    this.engine.cameraUtils.setPreviewFrozen(false);
                    if (this.engine.cameraUtils.previewStopped == false) {
                        this.engine.cameraUtils.refreshPreview();
                    }
                    this.engine.SetInt32Parameter(197378, 0);
                }
            }
            this.engine.handleFocusRequest();

            return 0;
        }
    }

    static class AllStartedJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        AllStartedJob(MSCEngine engine) {
            this.engine = engine;
        }

        public int run() {
            // For a SURFACE preview this needs a live view, since refreshState is called without a
            // null check.
            this.engine.state = MSCEngine.State.IS_START;

            if (this.engine.previewType == MSCEngine.TypePreview.SURFACE) {
                this.engine.surfaceView.refreshState();
            }
            return 0;
        }
    }

    static class StartCaptureJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;
        final boolean enabled;

        StartCaptureJob(MSCEngine engine, boolean enabled) {
            this.engine = engine;
            this.enabled = enabled;
        }

        public int run() {
            // For device type 2 tracking follows the flag passed by Trigger_Start (false) or
            // Trigger_StartTracking (true).
            if (this.engine.deviceType == 2) {
                if (enabled) {
                    this.engine.cameraUtils.trackingActive = true;
                } else {
                    this.engine.cameraUtils.trackingActive = false;
                }
            }

            if (this.engine.deviceType == 4) {
                int preMode = this.engine.GetInt32Parameter(197381);

                // The torch is switched on unless parameter 197381 is 1. StopCaptureJob switches
                // it off under the same rule.
                if (preMode != 1) {
                    this.engine.cameraUtils.setTorch(true);
                    this.engine.cameraUtils.applyParameters();
                }
            }

            if ((this.engine.deviceType == 32) && (this.engine.previewFormat == 65537)) {
                if ((this.engine.parameterFlags == 135170)
                        || (this.engine.parameterFlags == 135175)) {
                    int BAOffsetX = this.engine.GetInt32Parameter(197384);
                    int BAOffsetY = this.engine.GetInt32Parameter(197385);
                    int BAWidth = this.engine.GetInt32Parameter(197386);
                    int BAHeight = this.engine.GetInt32Parameter(197387);

                    // The capture area is replaced only when all four values differ from -1;
                    // otherwise the previous area is kept. Offsets 100 and 200 with size 300 by
                    // 400 give Rect(100, 200, 400, 600) for both focus and metering.
                    if ((BAOffsetX != -1) && (BAOffsetY != -1) && (BAWidth != -1) && (BAHeight != -1)) {
                        this.engine.cameraUtils.areaX = BAOffsetX;
                        this.engine.cameraUtils.areaY = BAOffsetY;
                        this.engine.cameraUtils.areaWidth = BAWidth;
                        this.engine.cameraUtils.areaHeight = BAHeight;
                    }

                    Log.e("MSC", "Local Focus and CAG");
                    this.engine.cameraUtils.setFocusArea(new Rect(this.engine.cameraUtils.areaX, this.engine.cameraUtils.areaY,
                            this.engine.cameraUtils.areaX + this.engine.cameraUtils.areaWidth, this.engine.cameraUtils.areaY + this.engine.cameraUtils.areaHeight));
                    this.engine.cameraUtils.setMeteringArea(new Rect(this.engine.cameraUtils.areaX, this.engine.cameraUtils.areaY,
                            this.engine.cameraUtils.areaX + this.engine.cameraUtils.areaWidth, this.engine.cameraUtils.areaY + this.engine.cameraUtils.areaHeight));

                    // Flags 135175 apply the areas now and restore the default camera settings.
                    // Flags 135170 hand control to the helper's custom control instead.
                    if (this.engine.parameterFlags == 135175) {
                        this.engine.cameraUtils.applyAreas();
                        this.engine.resetCameraSettings();
                    } else {
                        this.engine.cameraUtils.customControlActive = true;
                    }
                }
            }

            if ((this.engine.deviceType == 256) && (this.engine.previewFormat == 65538) && (this.engine.parameterFlags == 131078)) {
                this.engine.cameraUtils.customControlActive = true;
            }
            return 0;
        }
    }

    static class StopCaptureJob implements MSCEngine.IntRunnable {

        final MSCEngine engine;

        StopCaptureJob(MSCEngine engine) {
            this.engine = engine;
        }

        public int run() {
            // Marks the capture stopped and releases exposure lock before the device-specific
            // steps.
            this.engine.state = MSCEngine.State.IS_STOP;
            this.engine.cameraUtils.setAutoLock(false);

            if (this.engine.deviceType == 2) {
                this.engine.cameraUtils.trackingActive = false;
                this.engine.trackingEnabled = false;
            }

            if (this.engine.deviceType == 4) {
                int preMode = this.engine.GetInt32Parameter(197381);

                if (preMode != 1) {
                    this.engine.cameraUtils.setTorch(false);
                }

                if (2 == this.engine.cameraUtils.getCameraApi()) {
                    this.engine.cameraUtils.startAutoFocus();
                }
            }

            // Device type 32 with flags 135175 restores auto white balance, waits 500 ms, then
            // switches both LEDs off.
            if ((this.engine.deviceType == 32) && (this.engine.parameterFlags == 135175)) {
                this.engine.setWhiteBalance(false, "auto", -1);
                this.engine.sleepMillis("test", 500);
                this.engine.setLedState(false, false, 0);
            }

            // Custom control is turned off for every device type, and a live SURFACE view
            // refreshes its state.
            this.engine.cameraUtils.customControlActive = false;
            if ((this.engine.previewType == MSCEngine.TypePreview.SURFACE) && (this.engine.surfaceView != null)) {
                this.engine.surfaceView.refreshState();
            }
            return 0;
        }
    }
}
