// Stand-in for the native capture engine library libmscengine (the `native` methods of
// morpho.urt.msc.mscengine.MSCEngine), which can't load on the JVM. Registered as a Robolectric
// shadow in src/test/resources/robolectric.properties. No licence can be activated here, so init
// answers MSC_ERR_LICENSE (-10) as the engine does without one; parameters and callbacks are kept
// per engine as the engine keeps them, so the project's callbacks can be handed engine events.
package standin.natives;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.MSCInfo;
import morpho.urt.msc.models.MSCLogCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;
import morpho.urt.msc.mscengine.MSCEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MSCEngine.class, isInAndroidSdk = false)
public class MscEngineLibrary {
    /** Status of the engine without an activated licence. */
    public static final int MSC_ERR_LICENSE = -10;
    /** Status for a parameter that was never set. */
    private static final int MSC_ERR_PARAMETER_NOT_SET = -19;

    private final Map<Integer, Object> parameters = new HashMap<>();
    private final Map<Integer, MSCCallback> callbacks = new HashMap<>();

    /** The callback the project registered for an engine event, or null. */
    public MSCCallback callbackFor(int eventId) {
        return callbacks.get(eventId);
    }

    @Implementation
    protected static MSCInfo MSCVersion() {
        return new MSCInfo("stand-in");
    }

    @Implementation
    protected static MSCInfo MSCAppliVersion(int major, int minor, int revision) {
        return new MSCInfo(major + "." + minor + "." + revision);
    }

    /**
     * Whatever the arguments, this stub never initialises an engine: it only tells the log
     * callback and answers MSC_ERR_LICENSE.
     */
    @Implementation
    protected int MSCInit(int parameter, int previewFormat, int parameterFlags, MSCLogCallback log,
                          int memBlockSizeMax, int bufferCount, RTBuffer[] buffers, RTBuffer config) {
        if (log != null) {
            log.LogCallback(0, "MSCInit: no valid licence");
        }
        return MSC_ERR_LICENSE;
    }

    /**
     * A fixed -1 for every device model in this stub.
     */
    @Implementation
    protected int setAndroidCalib(long handle, String deviceModel) {
        return -1;
    }

    @Implementation
    protected int MSCClose(long handle) {
        parameters.clear();
        callbacks.clear();
        return 0;
    }

    @Implementation
    protected int MSCRegisterCallback(long handle, int eventId, MSCCallback callback) {
        callbacks.put(eventId, callback);
        return 0;
    }

    @Implementation
    protected int MSCInternalRegisterCallback(long handle, int eventId, MSCCallback callback) {
        return MSCRegisterCallback(handle, eventId, callback);
    }

    @Implementation
    protected int MSCIsCallbackRegistered(long handle, int eventId) {
        return callbacks.containsKey(eventId) ? 1 : 0;
    }

    /**
     * Every trigger is refused here, so registered callbacks are never called by this stub; tests
     * reach them through callbackFor.
     */
    @Implementation
    protected int MSCTriggerEvent(long handle, int eventId) {
        return MSC_ERR_LICENSE;
    }

    private int set(int paraId, Object value) {
        parameters.put(paraId, value);
        return 0;
    }

    private <T> T get(int paraId, Class<T> type, T unset) {
        Object value = parameters.get(paraId);
        return type.isInstance(value) ? type.cast(value) : unset;
    }

    @Implementation
    protected String MSCGetStringParameter(long handle, int paraId) {
        return get(paraId, String.class, null);
    }

    @Implementation
    protected Object MSCGetPointerParameter(long handle, int paraId) {
        return parameters.get(paraId);
    }

    /**
     * Parameters in this stub hold only what was set through it, keyed by id alone; an unset id,
     * or one set with another type, reads as -19 for Int32 and Int64, 0.0 for double and null for
     * the other kinds.
     */
    @Implementation
    protected int MSCGetInt32Parameter(long handle, int paraId) {
        return get(paraId, Integer.class, MSC_ERR_PARAMETER_NOT_SET);
    }

    @Implementation
    protected long MSCGetInt64Parameter(long handle, int paraId) {
        return get(paraId, Long.class, (long) MSC_ERR_PARAMETER_NOT_SET);
    }

    @Implementation
    protected double MSCGetDoubleParameter(long handle, int paraId) {
        return get(paraId, Double.class, 0.0);
    }

    @Implementation
    protected RTBuffer MSCGetBufferParameter(long handle, int paraId) {
        return get(paraId, RTBuffer.class, null);
    }

    @Implementation
    protected ByteBuffer MSCGetByteBufferParameter(long handle, int paraId) {
        return get(paraId, ByteBuffer.class, null);
    }

    @Implementation
    protected RTImage MSCGetImageParameter(long handle, int paraId) {
        return get(paraId, RTImage.class, null);
    }

    @Implementation
    protected int MSCSetStringParameter(long handle, int paraId, String value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetPointerParameter(long handle, int paraId, long value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetPointerParameter(long handle, int paraId, Object value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetInt32Parameter(long handle, int paraId, int value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetInt64Parameter(long handle, int paraId, long value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetDoubleParameter(long handle, int paraId, double value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCSetBufferParameter(long handle, int paraId, RTBuffer buffer) {
        return set(paraId, buffer);
    }

    @Implementation
    protected int MSCSetByteBufferParameter(long handle, int paraId, ByteBuffer buffer) {
        return set(paraId, buffer);
    }

    @Implementation
    protected int MSCSetImageParameter(long handle, int paraId, RTImage image) {
        return set(paraId, image);
    }

    @Implementation
    protected String MSCInternalGetStringParameter(long handle, int paraId) {
        return MSCGetStringParameter(handle, paraId);
    }

    @Implementation
    protected int MSCInternalGetInt32Parameter(long handle, int paraId) {
        return MSCGetInt32Parameter(handle, paraId);
    }

    @Implementation
    protected double MSCInternalGetDoubleParameter(long handle, int paraId) {
        return MSCGetDoubleParameter(handle, paraId);
    }

    @Implementation
    protected int MSCInternalSetStringParameter(long handle, int paraId, String value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCInternalSetInt32Parameter(long handle, int paraId, int value) {
        return set(paraId, value);
    }

    @Implementation
    protected int MSCInternalSetDoubleParameter(long handle, int paraId, double value) {
        return set(paraId, value);
    }

    /**
     * The name and value are discarded in this stub.
     */
    @Implementation
    protected int PushDoubleValue(long handle, String name, double value) {
        return 0;
    }

    @Implementation
    protected long GetFNDirectCallback() {
        return 0L;
    }

    // Camera frames reach only an initialised engine; without a licence none is, so they are refused.

    @Implementation
    protected int MSCPreviewCallback(long handle, byte[] yuv, int offsetX, int offsetY, int width, int exposureOnly) {
        return MSC_ERR_LICENSE;
    }

    @Implementation
    protected int MSCPreviewCallback2(long handle, ByteBuffer y, ByteBuffer u, ByteBuffer v, int ySize, int uSize,
                                      int vSize, int yOffset, int uOffset, int vOffset, int width, int height,
                                      int exposureOnly) {
        return MSC_ERR_LICENSE;
    }

    @Implementation
    protected int MSCPreviewFNCallback(long handle, byte[] yuv, int offsetX, int offsetY, int width, int exposureOnly) {
        return MSC_ERR_LICENSE;
    }

    @Implementation
    protected int MSCPushImageBuffer(long handle, byte[] jpeg, int length) {
        return MSC_ERR_LICENSE;
    }

    @Implementation
    protected int SendPreviewStatus(long handle, int status) {
        return 0;
    }

    @Implementation
    protected int SendCameraError(long handle) {
        return 0;
    }

    // Pixel conversions between the engine's grey frames and Android bitmaps.

    @Implementation
    protected static void MSCY800toARGB8888(byte[] grey, Bitmap dest) {
        int[] pixels = new int[dest.getWidth() * dest.getHeight()];
        for (int i = 0; i < pixels.length && i < grey.length; i++) {
            int g = grey[i] & 0xFF;
            pixels[i] = 0xFF000000 | g << 16 | g << 8 | g;
        }
        dest.setPixels(pixels, 0, dest.getWidth(), 0, 0, dest.getWidth(), dest.getHeight());
    }

    @Implementation
    protected static void MSCARGB8888toY800(byte[] grey, Bitmap source) {
        toGrey(grey, source);
    }

    @Implementation
    protected static void MSCRGB565toY800(byte[] grey, Bitmap source) {
        toGrey(grey, source);
    }

    /**
     * The morphoFormat argument has no effect in this stub: the bytes are always read as 8-bit
     * grey.
     */
    @Implementation
    protected static void MSCconvertImage(byte[] grey, int morphoFormat, Bitmap dest) {
        MSCY800toARGB8888(grey, dest);
    }

    private static void toGrey(byte[] grey, Bitmap source) {
        int width = source.getWidth();
        int[] pixels = new int[width * source.getHeight()];
        source.getPixels(pixels, 0, width, 0, 0, width, source.getHeight());
        for (int i = 0; i < pixels.length && i < grey.length; i++) {
            int p = pixels[i];
            grey[i] = (byte) ((299 * (p >> 16 & 0xFF) + 587 * (p >> 8 & 0xFF) + 114 * (p & 0xFF)) / 1000);
        }
    }
}
