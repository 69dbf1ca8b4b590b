/*
 * Checks under Robolectric that RtvRecorder reaches the capture engine only when the RECORD_RTV
 * boolean in the default shared preferences is true. A stub MscController logs into a list the
 * only two calls it accepts, attaching a container and stopping recording, so the test can count
 * them and check their order. Every other capture method throws AssertionError, so the recorder
 * must not touch them. One start/stop pair runs with the preference unset, then another runs after
 * it is set.
 */
package com.dramevik.capture.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dramevik.fingercapturesdk.CaptureResult2;
import com.dramevik.fingercapturesdk.MscConfiguration;
import com.dramevik.fingercapturesdk.MscController;
import com.dramevik.fingercapturesdk.RtvRecorder;
import com.dramevik.fingercapturesdk.StoragePathHolder;
import com.dramevik.fingercapturesdk.StoragePathProviderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import morpho.rt.rtv.Container;
import morpho.rt.rtv.FileContainer;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTImage;

/** The RTV recorder records a capture into the app's storage while the RECORD_RTV preference is on, and only then. */
@RunWith(RobolectricTestRunner.class)
public class RtvRecorderTest {

    @Test
    public void recordsOnlyWhileThePreferenceIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // Engine calls in arrival order: the Container passed to attachContainer, or the string
        // "stop record" for stopRecording.
        List<Object> engine = new ArrayList<>();
        MscController msc = new MscController() {
            // Preview and capture calls fail the test at once, because recording must neither
            // start nor stop a capture.
            @Override public Object startPreview(Continuation<? super CaptureResult2> continuation) { throw new AssertionError(); }
            @Override public CaptureResult2 applySettings(MscConfiguration configuration) { throw new AssertionError(); }
            @Override public CaptureResult2 stopCapture() { throw new AssertionError(); }
            @Override public CaptureResult2 stopPreview() { throw new AssertionError(); }
            @Override public CaptureResult2 startCapture() { throw new AssertionError(); }
            @Override public void stopRecording() { engine.add("stop record"); }
            @Override public Integer getIntParam(int id) { return null; }
            @Override public String getStringParam(int id) { return null; }
            @Override public Double getNumber(int id) { return null; }
            @Override public RTImage getImage() { return null; }
            @Override public void attachContainer(Container container) { engine.add(container); }
            @Override public void setCallback(int event, MSCCallback callback) { }
            @Override public void destroy() { }
        };
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        RtvRecorder recorder = new RtvRecorder(preferences, new StoragePathHolder(new StoragePathProviderImpl(context)));
        recorder.setMsc(msc);

        // The preference has not been written yet, so RECORD_RTV reads as off and neither call may
        // reach the engine.
        recorder.startRecording();
        recorder.stopRecording();
        assertEquals(0, engine.size());

        // commit() writes before it returns, so the flag is in place before the next
        // startRecording.
        preferences.edit().putBoolean("RECORD_RTV", true).commit();
        recorder.startRecording();
        recorder.stopRecording();
        assertEquals(2, engine.size());
        // The expected order is the FileContainer from start first, then the stop forwarded by
        // stopRecording.
        assertTrue(engine.get(0) instanceof FileContainer);
        assertEquals("stop record", engine.get(1));
        File root = new File(new StoragePathProviderImpl(context).provideExternalStorageRootPath());
        // One directory under the external storage root is expected, the folder the enabled run
        // recorded into.
        assertEquals(1, root.listFiles(File::isDirectory).length);
    }
}
