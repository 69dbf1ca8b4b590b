/*
 * Tests the latent finger capture's event handling behind the engine. Controller stands in for
 * MscController: it holds the callbacks that LatentCallbackRegistrar registers and answers their
 * parameter reads from maps the test fills. Before each test the registrar wires an aggregator
 * whose scope runs on the main dispatcher, and a use case whose every listener appends to events.
 * Each test fires events, idles the main looper and compares events in arrival order. Tests that
 * need a result also install a CaptureHandler as the aggregator's result callback. The last test
 * builds an MscWrapper over a recording Engine to see the commands a torch switch sends.
 */
package com.dramevik.capture.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dramevik.capture.finger.api.LatentUseCase;
import com.dramevik.capture.finger.api.listeners.FingerCaptureDistanceListener;
import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners;
import com.dramevik.capture.finger.api.listeners.LatentResultListener;
import com.dramevik.capture.finger.api.model.Error;
import com.dramevik.capture.finger.api.model.ErrorType;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;
import com.dramevik.capture.finger.api.model.LatentCaptureSettings;
import com.dramevik.capture.finger.api.model.LatentSuccess;
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger;
import com.dramevik.biometricsdkuiextensions.ui.scene.view.SceneView;
import com.dramevik.fingercapturesdk.CallbackAggregator;
import com.dramevik.fingercapturesdk.CaptureHandler;
import com.dramevik.fingercapturesdk.CaptureResult2;
import com.dramevik.fingercapturesdk.FingerCaptureUiManager;
import com.dramevik.fingercapturesdk.FingerEvent;
import com.dramevik.fingercapturesdk.FingerPosition;
import com.dramevik.fingercapturesdk.LatentCallbackRegistrar;
import com.dramevik.fingercapturesdk.MscConfiguration;
import com.dramevik.fingercapturesdk.MscController;
import com.dramevik.fingercapturesdk.MscWrapper;
import com.dramevik.fingercapturesdk.FeatureDataConverterImpl;
import com.dramevik.fingercapturesdk.PluginLoaderFactory;
import com.dramevik.fingercapturesdk.PluginProvider;
import com.dramevik.fingercapturesdk.TorchSwitch;
import com.dramevik.capture.finger.api.model.Torch;
import com.dramevik.common.capturesdk.core.engine.ConfigLoader;
import com.dramevik.common.capturesdk.core.engine.Engine;
import com.dramevik.common.capturesdk.core.engine.diagnostics.RtvReplay;
import com.dramevik.smartsdk.preview.CaptureView;
import com.dramevik.fingercapturesdk.Placeholder;
import com.dramevik.fingercapturesdk.RtvRecorder;
import com.dramevik.fingercapturesdk.StoragePathHolder;
import com.dramevik.fingercapturesdk.StoragePathProviderImpl;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureDistanceRangeResult;
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.CurrentCaptureDistance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import morpho.rt.rtv.Container;
import morpho.urt.msc.models.MSCCallback;
import morpho.urt.msc.models.RTBuffer;
import morpho.urt.msc.models.RTImage;

/**
 * Behind the engine's licence check: the engine's events go to the callbacks that the latent
 * capture registers, and reach the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LatentCaptureEventsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Controller engine = new Controller();
    /**
     * Everything any listener reports, in arrival order.
     */
    private final List<Object> events = new ArrayList<>();
    private CallbackAggregator aggregator;
    private LatentUseCase useCase;

    /** The engine seen through the capture's controller: parameters it answers, callbacks it holds. */
    static class Controller implements MscController {
        /**
         * Answers for getIntParam and getNumber by id; ids the test has not put read as null.
         */
        final Map<Integer, Integer> ints = new HashMap<>();
        final Map<Integer, Double> numbers = new HashMap<>();
        /**
         * Filled by setCallback when the registrar registers; fire reads from it.
         */
        final Map<Integer, MSCCallback> callbacks = new HashMap<>();
        /**
         * Names of the stop calls in the order they happen, so the order of cancel's stops can be
         * checked.
         */
        final List<String> stops = new ArrayList<>();
        RTImage image;
        Container attached;

        /**
         * Runs the callback for the event's code; an unregistered event makes get return null and
         * the call throw NullPointerException.
         */
        void fire(FingerEvent event) { callbacks.get(event.getCode()).Callback(); }

        /**
         * Returns IdleState at once without suspending, so starting the preview completes
         * immediately.
         */
        @Override public Object startPreview(Continuation<? super CaptureResult2> continuation) { return CaptureResult2.IdleState.INSTANCE; }
        /**
         * Reaching applySettings, the engine's licensed init, fails the test.
         */
        @Override public CaptureResult2 applySettings(MscConfiguration configuration) { throw new AssertionError("licensed init"); }
        /**
         * Each stop reports IdleState and leaves its name in stops.
         */
        @Override public CaptureResult2 stopCapture() { stops.add("capture"); return CaptureResult2.IdleState.INSTANCE; }
        @Override public CaptureResult2 stopPreview() { stops.add("preview"); return CaptureResult2.IdleState.INSTANCE; }
        @Override public CaptureResult2 startCapture() { return CaptureResult2.IdleState.INSTANCE; }
        @Override public void stopRecording() { }
        @Override public Integer getIntParam(int id) { return ints.get(id); }
        @Override public String getStringParam(int id) { return null; }
        @Override public Double getNumber(int id) { return numbers.get(id); }
        @Override public RTImage getImage() { return image; }
        @Override public void attachContainer(Container container) { attached = container; }
        @Override public void setCallback(int event, MSCCallback callback) { callbacks.put(event, callback); }
        @Override public void destroy() { }
    }

    @Before
    public void registerCallbacks() {
        LatentResultListener result = new LatentResultListener() {
            @Override public void onSuccess(LatentSuccess success) { events.add(success); }
            @Override public void onError(Error error) { events.add(error); }
        };
        FingerCaptureDistanceListener distance = new FingerCaptureDistanceListener() {
            @Override public void onCaptureDistanceRangeInformation(CaptureDistanceRangeResult range) { events.add(range); }
            @Override public void onCurrentCaptureDistance(CurrentCaptureDistance current) { events.add(current.getValue()); }
        };
        // Every listener slot writes to events, one of them adding a whole list at once, so the
        // tests see each callback as entries in one list.
        LatentCaptureListeners listeners = new LatentCaptureListeners(result, events::add, events::addAll, distance, events::add);
        useCase = new LatentUseCase(new LatentCaptureSettings(30), listeners);
        // The UI manager gets no settings and a placeholder; the aggregator posts on the main
        // dispatcher, so each test idles the main looper before checking.
        FingerCaptureUiManager ui = new FingerCaptureUiManager(null, new SceneView(context), new Placeholder());
        aggregator = new CallbackAggregator(ui, CaptureLogger.Companion.getInstance(), listeners,
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
        LatentCallbackRegistrar registrar = new LatentCallbackRegistrar(aggregator, useCase);
        // The registrar needs the controller before registerCallbacks, which puts one callback per
        // event into engine.callbacks for fire to run.
        registrar.setMsc(engine);
        registrar.registerCallbacks();
    }

    @Test
    public void lensPositionGivesDistanceAndFeedback() {
        // The values under 204822 and 204823 stay fixed while the value under 204821 changes for
        // each INFO event.
        engine.numbers.put(204822, 10.0);
        engine.numbers.put(204823, 20.0);
        // Each INFO event yields the value as a Float and then a feedback. With 10 and 20 fixed, 5
        // gives TOO_CLOSE, 25 gives TOO_FAR and 20 gives OPTIMAL.
        for (double position : new double[] {5, 25, 20}) {
            engine.numbers.put(204821, position);
            engine.fire(FingerEvent.INFO);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(5f, FingerCaptureInfo.TOO_CLOSE, 25f, FingerCaptureInfo.TOO_FAR, 20f, FingerCaptureInfo.OPTIMAL), events);
    }

    @Test
    public void trackedCentreBecomesFingerBoxInPreviewCoordinates() {
        // Seven integer answers read by the TRACKING event; TRACKING_END then delivers a single
        // FingerBox.
        int[][] params = {{204802, 100}, {204803, 60}, {204804, 41}, {204805, 20}, {204806, 90}, {198152, 640}, {198153, 480}};
        for (int[] p : params) engine.ints.put(p[0], p[1]);
        engine.fire(FingerEvent.TRACKING);
        engine.fire(FingerEvent.TRACKING_END);
        shadowOf(Looper.getMainLooper()).idle();

        // In the expected box, 80 and 50 equal 100 − 20 and 60 − 10, the first two values each
        // less about half of 41 and of 20; the other five values appear as given.
        assertEquals(List.of(new FingerBox(80, 50, 41, 20, 640, 480, 90)), events);
    }

    /** The handler as start() wires it before the engine's init; the events below stand for a licensed engine. */
    private CaptureHandler handler() {
        // The handler gets a UI manager of its own, and both of its scopes run on the main
        // dispatcher.
        CaptureHandler handler = new CaptureHandler(useCase, aggregator, engine, new FingerCaptureUiManager(null, new SceneView(context), new Placeholder()),
                CaptureLogger.Companion.getInstance(), CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
        // The capture tests call this before captureImage, so the aggregator's results go to this
        // handler.
        aggregator.setResultCallback(handler);
        return handler;
    }

    private void captureImage() {
        // 3×2 image with one byte per pixel and stride 3, six bytes spanning 0 to 255.
        byte[] pixels = {0, 64, (byte) 128, (byte) 255, 10, 20};
        RTImage image = new RTImage();
        image.setWidth(3);
        image.setHeight(2);
        image.setStride(3);
        image.setData(new RTBuffer(pixels, pixels.length));
        engine.image = image;
        // Integer answers read on FINGER_CAPTURED, one of them the LATENT position code; the image
        // comes from getImage.
        engine.ints.put(204818, 1);
        engine.ints.put(197895, 80);
        engine.ints.put(197892, FingerPosition.LATENT.getCode());
        // FINGER_CAPTURED is fired before FINGER_CAPTURED_END, and the idle delivers what they
        // post.
        engine.fire(FingerEvent.FINGER_CAPTURED);
        engine.fire(FingerEvent.FINGER_CAPTURED_END);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void capturedLatentImageReturnsAsPng() {
        handler();
        captureImage();

        LatentSuccess success = (LatentSuccess) events.get(0);
        assertEquals(3, success.getLatentImage().getWidth());
        assertEquals(2, success.getLatentImage().getHeight());
        byte[] png = success.getLatentImage().getImage();
        // The image comes back as PNG: its first four bytes are the PNG signature 0x89 P N G.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, java.util.Arrays.copyOf(png, 4));
    }

    /** After a capture, start() captures again without the engine's settings; the engine's timeout ends it. */
    @Test
    public void timeoutOfARunningCaptureReachesTheListener() {
        CaptureHandler handler = handler();
        captureImage();
        handler.start();
        engine.fire(FingerEvent.TIMEOUT);
        shadowOf(Looper.getMainLooper()).idle();

        // The earlier success stays first; the timeout error comes second, with type TIMEOUT and
        // code 21001.
        assertEquals(2, events.size());
        Error error = (Error) events.get(1);
        assertEquals(ErrorType.TIMEOUT, error.getType());
        assertEquals(21001, error.getCode());
    }

    @Test
    public void cancelStopsTheCaptureAndDropsTheEnginesLaterEvents() {
        CaptureHandler handler = handler();
        captureImage();
        handler.start();
        // Idling lets start's posted work finish, and clearing stops drops whatever it recorded,
        // so only cancel's calls remain.
        shadowOf(Looper.getMainLooper()).idle();
        engine.stops.clear();
        handler.cancel();
        // None of these events, fired after cancel, may add to events: neither a full capture nor
        // a timeout.
        engine.fire(FingerEvent.FINGER_CAPTURED);
        engine.fire(FingerEvent.FINGER_CAPTURED_END);
        engine.fire(FingerEvent.TIMEOUT);
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel stops the capture before the preview, and events still holds only the first
        // success.
        assertEquals(List.of("capture", "preview"), engine.stops);
        assertEquals(1, events.size());
    }

    @Test
    public void torchControllerSwitchesTheEnginesTorch() {
        List<String> commands = new ArrayList<>();
        // Engine that records each command as key=value text; apply hands the parameter back to
        // this engine, so its setters record what the parameter sets.
        Engine mscEngine = new Engine() {
            @Override public void apply(Engine.Parameter parameter) { parameter.applyTo(this); }
            @Override public int setIntParameter(int key, int value) { commands.add(key + "=" + value); return 0; }
            // Pointer values are recorded as the word container, not as the number.
            @Override public int setPointerParameter(int key, long value) { commands.add(key + "=container"); return 0; }
            @Override public int setStringParameter(int key, String value) { commands.add(key + "=" + value); return 0; }
            @Override public Integer getIntParameter(int key) { return null; }
            @Override public Double getDoubleParameter(int key) { return null; }
            @Override public String getStringParameter(int key) { return null; }
            @Override public RTImage getRTImageParameter(int key) { return null; }
            @Override public RTBuffer getRTBufferParameter(int key) { return null; }
            @Override public int registerCallback(int eventId, MSCCallback callback) { return 0; }
            @Override public int triggerEvent(int eventId) { commands.add("event " + eventId); return 0; }
            @Override public int close() { return 0; }
        };
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        TorchSwitch torch = new TorchSwitch();
        RtvRecorder recorder = new RtvRecorder(preferences, new StoragePathHolder(new StoragePathProviderImpl(context)));
        PluginLoaderFactory plugins = new PluginLoaderFactory(context);
        // Building the wrapper with torch connects the switch to mscEngine; the wrapper itself is
        // not kept, and the recorder and plugin loaders are real ones over the test's context and
        // preferences.
        new MscWrapper(context, new LatentCallbackRegistrar(aggregator, useCase),
                new PluginProvider(plugins.createInitBlockLoader(), plugins.createConfigurationPluginLoader(), new FeatureDataConverterImpl()),
                new ConfigLoader(context), mscEngine,
                new CaptureView(context), new RtvReplay(preferences), torch, recorder);

        torch.setTorch(Torch.OFF);

        // Switching the torch off produces exactly one integer parameter followed by one event.
        assertEquals(List.of("197378=3", "event 328449"), commands);
    }
}
