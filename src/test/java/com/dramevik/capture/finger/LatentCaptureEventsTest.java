package com.dramevik.capture.finger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dramevik.capture.finger.api.LatentUseCase;
import com.dramevik.capture.finger.api.listeners.FingerCaptureDistanceListener;
import com.dramevik.capture.finger.api.listeners.LatentCaptureListeners;
import com.dramevik.capture.finger.api.listeners.LatentResultListener;
import com.dramevik.capture.finger.api.model.Error;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;
import com.dramevik.capture.finger.api.model.LatentCaptureSettings;
import com.dramevik.capture.finger.api.model.LatentSuccess;
import com.dramevik.capture.finger.wrapper.analytics.CaptureLogger;
import com.dramevik.fingercapturesdk.CallbackAggregator;
import com.dramevik.fingercapturesdk.CaptureResult2;
import com.dramevik.fingercapturesdk.FingerCaptureCallback;
import com.dramevik.fingercapturesdk.FingerEvent;
import com.dramevik.fingercapturesdk.FingerPosition;
import com.dramevik.fingercapturesdk.LatentCallbackRegistrar;
import com.dramevik.fingercapturesdk.MscConfiguration;
import com.dramevik.fingercapturesdk.MscController;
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
import morpho.urt.msc.models.RTImage;

/**
 * Behind the engine's licence check: the engine's events go to the callbacks that the latent
 * capture registers, and reach the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LatentCaptureEventsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Controller engine = new Controller();
    private final List<Object> events = new ArrayList<>();
    private CallbackAggregator aggregator;
    private LatentUseCase useCase;

    /** The engine seen through the capture's controller: parameters it answers, callbacks it holds. */
    static class Controller implements MscController {
        final Map<Integer, Integer> ints = new HashMap<>();
        final Map<Integer, Double> numbers = new HashMap<>();
        final Map<Integer, MSCCallback> callbacks = new HashMap<>();
        RTImage image;
        Container attached;

        void fire(FingerEvent event) { callbacks.get(event.getCode()).Callback(); }

        @Override public Object awaitResult(Continuation<? super CaptureResult2> continuation) { return CaptureResult2.IdleState.INSTANCE; }
        @Override public CaptureResult2 applySettings(MscConfiguration configuration) { throw new AssertionError("licensed init"); }
        @Override public CaptureResult2 getDefaultState() { return CaptureResult2.IdleState.INSTANCE; }
        @Override public CaptureResult2 getLastState() { return CaptureResult2.IdleState.INSTANCE; }
        @Override public CaptureResult2 getState() { return CaptureResult2.IdleState.INSTANCE; }
        @Override public void reset() { }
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
        LatentCaptureListeners listeners = new LatentCaptureListeners(result, events::add, events::addAll, distance, events::add);
        useCase = new LatentUseCase(new LatentCaptureSettings(30), listeners);
        FingerCaptureCallback ui = (FingerCaptureCallback) java.lang.reflect.Proxy.newProxyInstance(
                FingerCaptureCallback.class.getClassLoader(), new Class<?>[] {FingerCaptureCallback.class}, (proxy, method, args) -> null);
        aggregator = new CallbackAggregator(ui, CaptureLogger.Companion.getInstance(), listeners,
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()));
        LatentCallbackRegistrar registrar = new LatentCallbackRegistrar(aggregator, useCase);
        registrar.setMsc(engine);
        registrar.onDone();
    }

    @Test
    public void lensPositionGivesDistanceAndFeedback() {
        engine.numbers.put(204822, 10.0);
        engine.numbers.put(204823, 20.0);
        for (double position : new double[] {5, 25, 20}) {
            engine.numbers.put(204821, position);
            engine.fire(FingerEvent.INFO);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(5f, FingerCaptureInfo.TOO_CLOSE, 25f, FingerCaptureInfo.TOO_FAR, 20f, FingerCaptureInfo.OPTIMAL), events);
    }

    @Test
    public void trackedCentreBecomesFingerBoxInPreviewCoordinates() {
        int[][] params = {{204802, 100}, {204803, 60}, {204804, 41}, {204805, 20}, {204806, 90}, {198152, 640}, {198153, 480}};
        for (int[] p : params) engine.ints.put(p[0], p[1]);
        engine.fire(FingerEvent.TRACKING);
        engine.fire(FingerEvent.TRACKING_END);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(new FingerBox(80, 50, 41, 20, 640, 480, 90)), events);
    }
}
