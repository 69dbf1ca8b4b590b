package morpho.urt.msc.mscengine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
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

import pb.CallbackAggregator;

public class MSCEngine  {
    public final static int MSC_JAVA_API_VERSION = 11;
    private int moveCounter;
    protected String deviceModel;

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

    MSCEngine$State state;
    MSCEngine$TypePreview typePrev;
    MSCEngine$StatePreview statePrev;
    int deviceType;
    int previewFormat;
    int parameterFlags;
    boolean toto;
    int moveActive;
    int moveAccum;
    int morphoDevice;
    Context context;
    CameraUtils cameraUtils;
    boolean useFNCallback;
    MSCLogCallback logCallback;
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

    private static volatile MSCEngine singleInstance;

    private static boolean featureFlag1;
    private static boolean featureFlag2;
    private static boolean featureFlag3;
    private static boolean featureFlag4;

    private static boolean featureFlag5;
    private static boolean featureFlag6;
    private static boolean featureFlag7;
    MSCEngine$FocusPoints focusPoints;

    long timeStartNs;
    long timeEndNs;

    long nativeHandle;

    final Lock lock = new ReentrantLock();
    int[] intBuffer;

    final int lowLimit;
    final int highLimit;

    List jobQueue;
    int jobCount;

    private static native MSCInfo MSCAppliVersion(int major, int minor, int revision);

    private static native MSCInfo MSCVersion();

    private native int setAndroidCalib(long handler, String deviceModel);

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
     * Double-checked locking. The field is volatile, so other threads see a fully constructed
     * instance.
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
     * Only kind 3 is accepted; any other kind returns -16 without touching the engine. An engine
     * not in state NONE is closed before the new Init.
     */
    public static int Init(int kind, int parameter, int previewFormat, int parameterFlags, MSCLogCallback mscLogCallback, int memBlockSizeMax, RTBuffer[] rtBuffer, RTBuffer rtBuffer1){
        if (kind != 3){
            return -16;
        }
        MSCEngine mscEngine = getInstance();
        if (mscEngine.getState() != MSCEngine$State.NONE){
            singleInstance.Close();
        }
        return mscEngine.Init(parameter,previewFormat,parameterFlags,mscLogCallback,memBlockSizeMax,rtBuffer,rtBuffer1);
    }

    /**
     * The only writer of nativeHandle besides the constructor. Every native call passes this
     * value.
     */
    private void setMSCHandle(long nativeHandle){
        this.nativeHandle = nativeHandle;
    }

    public MSCEngine() {
        this.kind = 1;
        this.surfaceView = null;
        this.aggregator = null;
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
        this.typePrev = MSCEngine$TypePreview.UNKNOWN;
        this.statePrev = MSCEngine$StatePreview.STOPPED;
        this.deviceType = 0;
        this.previewFormat = 0;
        this.parameterFlags = 0;
        this.toto = false;
        this.moveActive = 0;
        this.moveAccum = 0;
        this.morphoDevice = 0;
        this.state = MSCEngine$State.NONE;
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

    Semaphore semaphore;
    MorphoSurfaceView surfaceView;
    final int kind;
    CallbackAggregator aggregator;
    int counter;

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

    public MSCEngine$State getState() {
        return this.state;
    }

    public int Init(int deviceType, int previewFormat, int parameterFlags, MSCLogCallback logCallback, int memBlockSizeMax, RTBuffer[] rtBuffers, RTBuffer rtBuffer) {
        int returnValue = 0;
        this.deviceType = deviceType;
        this.previewFormat = previewFormat;
        this.parameterFlags = parameterFlags;
        this.typePrev = MSCEngine$TypePreview.UNKNOWN;
        this.statePrev = MSCEngine$StatePreview.STOPPED;

        this.logCallback = logCallback;
        // rtBuffers must not be null, since its length is read first. On a nonzero result the
        // state, camera helper and callbacks are left as they were.
        if ((returnValue = this.MSCInit(deviceType, previewFormat, parameterFlags, logCallback, memBlockSizeMax, rtBuffers.length, rtBuffers, rtBuffer)) == 0) {
            this.state = MSCEngine$State.IS_INIT;
            this.deviceModel = Build.MODEL;
            Log.i("MSC", "model == " + this.deviceModel);
            if ((this.deviceType == 4) || (this.deviceType == 2) || (this.deviceType == 256)) {
                this.cameraUtils = new CameraUtils2(this);
                if (this.deviceType == 4) {
                    // 8294400 pixels is 3840 x 2160; the 921600 below is 1280 x 720.
                    this.cameraUtils.setMaxPreviewPixels(8294400);
                    // The match ignores case and accepts the text anywhere in the model name.
                    if (this.deviceModel.toLowerCase().contains("core-x4")) {
                        this.cameraUtils.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.getValue();
                    } else {
                        this.cameraUtils.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_FP_MIDDLE.getValue();
                    }
                } else if (this.deviceType == 256) {
                    this.cameraUtils.setMaxPreviewPixels(8294400);
                    this.cameraUtils.focusMode = MSCEngine$PrivateCommonValues.MSC_CAMERA_FOCUS_MODE_AUTO.value;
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
            // Build.DEVICE is matched exactly and case-sensitively, so both spellings of the
            // tablet name are listed.
            if (model.compareTo("morpho") == 0 || model.compareTo("MorphoTablet2") == 0 || model.compareTo("MorphoTablet 2") == 0) {
                this.morphoDevice = 1;
            }

            // Calibration counts as found only on a 0 result. applyAndroidCalib returns -1 when no
            // model is known.
            int calibSet = this.applyAndroidCalib();
            if (this.cameraUtils != null && calibSet == 0) {
                this.cameraUtils.setCalibFound(1);
            }
            if (this.cameraUtils != null && this.deviceType == 32 && this.parameterFlags == 135170) {
                this.cameraUtils.autoCaptureEnabled = false;
            }

            // Callbacks are registered only after MSCInit returned 0.
            this.registerCallbacks();
        }
        return returnValue;
    }

    public int SetPointerParameter(int paraId, long value) {
        return this.MSCSetPointerParameter(this.nativeHandle, paraId, value);
    }

    public int SetPointerParameter(int paraId, Object value) {
        // For parameter 197903 the value must be a Context. Any other type returns -2 and skips
        // the native setter. A null value passes the cast and clears the stored context.
        if (paraId == 197903) {
            try {
                this.setContext((Context) value);
            } catch (ClassCastException e) {
                return -2;
            }
        }
        return this.MSCSetPointerParameter(this.nativeHandle, paraId, value);
    }

    protected double internalGetDoubleParameter(int paraId) {
        return this.MSCInternalGetDoubleParameter(this.nativeHandle, paraId);
    }

    protected int internalSetDoubleParameter(int paraId, double value) {
        return this.MSCInternalSetDoubleParameter(this.nativeHandle, paraId, value);
    }

    protected int internalSetInt32Parameter(int paraId, int value) {
        return this.MSCInternalSetInt32Parameter(this.nativeHandle, paraId, value);
    }

    private int internalRegisterCallback(int eventId, MSCCallback callback) {
        return this.MSCInternalRegisterCallback(this.nativeHandle, eventId, callback);
    }

    int pushImage(byte[] bArray, int length) {
        return this.MSCPushImageBuffer(this.nativeHandle, bArray, length);
    }

    /**
     * The boolean reaches native code as 1 or 0. useFNCallback picks which native entry point gets
     * the frame.
     */
    int pushPreviewFrame(byte[] yuv, int offsetX, int offsetY, int width, boolean moveExposureCompOnly) {
        return this.useFNCallback ? this.MSCPreviewFNCallback(this.nativeHandle, yuv, offsetX, offsetY, width, moveExposureCompOnly ? 1 : 0) : this.MSCPreviewCallback(this.nativeHandle, yuv, offsetX, offsetY, width, moveExposureCompOnly ? 1 : 0);
    }

    int pushPreviewBuffers(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, int ySize, int uSize, int vSize, int yOffset, int uOffset, int vOffset, int width, int height, boolean moveExposureCompOnly) {
        return this.MSCPreviewCallback2(this.nativeHandle, yBuffer, uBuffer, vBuffer, ySize, uSize, vSize, yOffset, uOffset, vOffset, width, height, moveExposureCompOnly ? 1 : 0);
    }

    int startCapture(boolean tracking) {
        // Runs on the UI thread when a surface view is in use, otherwise inline, and waits for the
        // result either way.
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new MSCEngine$22(this, tracking));
    }

    // Runs the job on the UI thread, on a new thread or inline, and optionally waits for its result.
    final int runOnUiOrThread(boolean onUiThread, boolean onNewThread, boolean waitResult, MSCEngine$IntRunnable runnable) {
        // The UI-thread branch wins over onNewThread and needs context to be an Activity, or the
        // cast throws. Without waitResult both threaded branches return 0 before the job has run.
        // With neither flag set, the job runs inline on the caller's thread.
        if (onUiThread) {
            MSCEngine$UIReturnJob job = new MSCEngine$UIReturnJob(this, runnable);
            ((Activity) this.context).runOnUiThread(job);
            if (waitResult) {
                return job.waitJob();
            }
            return 0;
        }
        if (onNewThread) {
            MSCEngine$UIReturnJob job = new MSCEngine$UIReturnJob(this, runnable);
            new Thread(job).start();
            if (waitResult) {
                return job.waitJob();
            }
            return 0;
        }
        return runnable.run();
    }

    void sendPreviewStatus(int status) {
        // On status 0 the camera description is stored before the status is sent.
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
        return deviceModel != null ? this.setAndroidCalib(this.nativeHandle, deviceModel) : -1;
    }

    /**
     * Returns -1000 when the state is NONE. The aggregator is closed and dropped before the native
     * close, so a second Close skips it.
     */
    public int Close() {
        if (this.state != MSCEngine$State.NONE) {
            CallbackAggregator aggregator = this.aggregator;
            if (aggregator != null) {
                aggregator.close();
                this.aggregator = null;
            }
            return this.MSCClose(this.nativeHandle);
        }
        return -1000;
    }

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
     * In state NONE this returns -1000 without calling native code.
     */
    public int TriggerEvent(int eventId) {
        if (this.state != MSCEngine$State.NONE) {
            return this.MSCTriggerEvent(this.nativeHandle, eventId);
        }
        return -1000;
    }

    /**
     * Every Trigger_ step returns a nonzero incoming status unchanged without acting. Steps that
     * check state return -1000 when the state does not allow them.
     */
    int Trigger_Allstarted(int status) {
        if (status != 0) {
            return status;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new MSCEngine$21(this));
    }

    int Trigger_Camera(int status) {
        if (status != 0) {
            return status;
        }
        if (this.statePrev == MSCEngine$StatePreview.START_ASKED) {
            return -1000;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new MSCEngine$20(this));
    }

    int Trigger_Start(int status) {
        if (status != 0) {
            return status;
        }
        // Flags 135170 and 135175 capture without auto capture. Every other value enables auto
        // capture and marks capture as started. cameraUtils is dereferenced here, so Init must
        // have succeeded.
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
        // Valid only while the preview runs. The first-start flag is raised only for device type
        // 4.
        if (this.statePrev != MSCEngine$StatePreview.STARTED) {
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
        if (this.statePrev == MSCEngine$StatePreview.STARTED) {
            return -1000;
        }
        // The first preview start after Init picks the preview type. It is a surface only when a
        // MorphoSurfaceView exists and obtain returns one; otherwise it is a texture. The eventM
        // callback for device type 32 is registered only on this first pass.
        if (this.typePrev == MSCEngine$TypePreview.UNKNOWN) {
            this.typePrev = MSCEngine$TypePreview.TEXTURE;
            if (MorphoSurfaceView.getCount() != 0 && (this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377))) != null) {
                this.typePrev = MSCEngine$TypePreview.SURFACE;
            }
            if (this.deviceType == 32) {
                this.RegisterCallback(this.eventM, new MSCEngine$15(this));
            }
            if (this.surfaceView != null) {
                this.runOnUiOrThread(true, false, true, new MSCEngine$16(this));
            }
        } else if (this.typePrev == MSCEngine$TypePreview.SURFACE && this.surfaceView == null) {
            this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377));
        }
        // A surface preview fails with -1000 when no view can be obtained. A texture preview needs
        // a context and fails with -1002 without one.
        if (this.typePrev == MSCEngine$TypePreview.SURFACE) {
            if (this.surfaceView == null) {
                this.surfaceView = MorphoSurfaceView.obtain(this, this.GetInt32Parameter(197377));
            }
            if (this.surfaceView == null) {
                return -1000;
            }
        } else if (this.typePrev == MSCEngine$TypePreview.TEXTURE && this.context == null) {
            return -1002;
        }
        this.updateMoveLevel();
        // Camera API 2 runs the start job on the UI thread without waiting, so the result is 0.
        // API 1 runs it on a new thread and returns the job's result. Any other API value starts a
        // new thread and returns 0 at once.
        return this.runOnUiOrThread(this.cameraUtils.getCameraApi() == 2, true, this.cameraUtils.getCameraApi() == 1, new MSCEngine$18(this));
    }

    int Trigger_Start_PreviewDummy(int status) {
        if (status != 0) {
            return status;
        }
        // Marks the preview as started without touching the camera.
        this.statePrev = MSCEngine$StatePreview.STARTED;
        return 0;
    }

    int Trigger_Stop(int status) {
        if (status != 0) {
            return status;
        }
        return this.runOnUiOrThread(this.surfaceView != null, false, true, new MSCEngine$23(this));
    }

    int Trigger_StopFirst(int status) {
        if (status != 0) {
            return status;
        }
        // Valid only after capture has started. Device type 128 also resets parameter 198158 to 0
        // and recomputes the move level.
        if (this.state != MSCEngine$State.IS_START) {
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
        if (this.statePrev != MSCEngine$StatePreview.STARTED) {
            return -1000;
        }
        // Runs inline on the caller's thread and returns the job's result.
        return this.runOnUiOrThread(false, false, true, new MSCEngine$19(this));
    }

    int Trigger_Stop_PreviewDummy(int status) {
        if (status != 0) {
            return status;
        }
        // Marks the preview as stopped without touching the camera.
        this.statePrev = MSCEngine$StatePreview.STOPPED;
        return 0;
    }

    void registerCallbacks() {
        this.RegisterCallback(this.eventR, new MSCEngine$3(this));
        this.RegisterCallback(this.eventG, new MSCEngine$4(this));
        this.RegisterCallback(this.eventJ, new MSCEngine$5(this));
        this.RegisterCallback(this.eventK, new MSCEngine$6(this));
        this.RegisterCallback(this.eventE, new MSCEngine$7(this));
        this.RegisterCallback(this.eventF, new MSCEngine$8(this));
        this.RegisterCallback(this.eventB, new MSCEngine$9(this));
        this.RegisterCallback(this.eventI, new MSCEngine$10(this));
        Log.e("register", "register");
        this.RegisterCallback(this.eventH, new MSCEngine$11(this));
        this.RegisterCallback(this.eventO, new MSCEngine$12(this));
        this.RegisterCallback(this.eventQ, new MSCEngine$13(this));
        this.RegisterCallback(this.eventN, new MSCEngine$14(this));
    }

    void internalClose() {
        this.runOnUiOrThread(this.surfaceView != null, false, true, new MSCEngine$1(this));
    }

    /**
     * The request is reset to 0 before acting, so each request is handled once. 1 switches only
     * when not already on the front camera, 2 only when not already on the rear one, and 13 always
     * switches. Values of 0 or less are ignored.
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
     * Returns 1 only for the five flag values 139777 to 139781.
     */
    int hasMoveSupport() {
        int flags = this.parameterFlags;
        if (flags != 139777 && flags != 139778 && flags != 139779 && flags != 139780 && flags != 139781) {
            return 0;
        }
        return 1;
    }

    /**
     * Adds the positive values of seven move parameters and caps the sum at 1, so moveActive ends
     * as 0 or 1. Negative values are skipped and cannot cancel others: levels 2, 0 and -1 sum to
     * 2, which is stored as 1. With a texture preview nothing is read and moveActive keeps its
     * last value.
     */
    void updateMoveLevel() {
        if (this.typePrev != MSCEngine$TypePreview.TEXTURE) {
            int level = this.GetInt32Parameter(198147);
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
     * && binds tighter than ||, so this is true for device type 128, or for type 32 with flags
     * 135175.
     */
    public boolean enableMoveControl() {
        return this.deviceType == 128 || this.deviceType == 32 && this.parameterFlags == 135175;
    }

    void resetCameraSettings() {
        int powerVis = this.GetInt32Parameter(MSCEngine$PrivateMorphoTabParam.MSC_MOVE_POWER_VIS.getValue());
        // A power of -1 leaves the LEDs untouched.
        if (powerVis != -1) {
            this.setLedState(true, false, powerVis);
        }

        this.setWhiteBalance(false, "auto", -1);
        this.cameraUtils.skipFrame = 10;
        int expComp = this.GetInt32Parameter(MSCEngine$PrivateMorphoTabParam.MSC_MOVE_EXPOSURE_COMP.getValue());
        this.cameraUtils.setExposureCompensation(expComp);
        this.cameraUtils.setExposureLock(false);
        this.cameraUtils.value202 = -1;
        this.cameraUtils.value204 = -1;
        this.moveCounter = 0;
    }

    /**
     * Does nothing until ledController is set. Channels being turned off are written first, then
     * mode and power are set, then channels are turned on, so a channel switched off is dark
     * before the new power applies.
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

                // ledModeClass must be an enum with at least three constants.
                this.ledModeMethod.invoke(this.ledController, this.ledModeClass.getEnumConstants()[2]);
                // The byte cast keeps the low 8 bits: a power of 200 is sent as -56.
                this.ledPowerMethod.invoke(this.ledController, (byte) power);
                if (vis.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 0, (byte) 1);
                }

                if (uv.booleanValue()) {
                    this.ledWriteMethod.invoke(this.ledController, (byte) 3, (byte) 1);
                }

                // Channel 0 carries the VIS state and channel 3 the UV state. A readback that
                // differs from the request is only logged.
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
     * A duration of -1 means no wait. An interrupt ends the sleep early and is caught here.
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
        if (this.cameraUtils != null) {
            type = this.cameraUtils.isFrontCamera() ? "FRONT" : "REAR";
            previewWidth = String.valueOf(this.cameraUtils.getPreviewWidth());
            previewHeight = String.valueOf(this.cameraUtils.getPreviewHeight());
            orientation = String.valueOf(this.cameraUtils.getOrientation());
            cameraApi = String.valueOf(this.cameraUtils.getCameraApi());
            lensCalibration = String.valueOf(this.cameraUtils.getLensCalibration());
            lensMinFocusDist = String.valueOf(this.cameraUtils.getLensMinFocusDistance());
            surfaceViewUsed = MSCEngine$TypePreview.TEXTURE == this.typePrev ? "No" : "Yes";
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
        // Every value is written as a JSON string, for example
        // {"Type":"REAR","PreviewWidth":"1920",...}.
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
        json += "\"MSCCalibFound\":\"" + this.cameraUtils.getCalibFound() + "\"";
        return json + "}";
    }

    /**
     * Ignored while no camera helper exists, that is before a successful Init.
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

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Fixing the type here makes the next preview start skip the surface lookup. Init resets
        // the type to UNKNOWN and only a successful Init creates cameraUtils, so call this after
        // Init.
        this.typePrev = MSCEngine$TypePreview.TEXTURE;
        this.cameraUtils.surfaceTexture = surfaceTexture;
    }
}
