/*
 * Boots the app in Robolectric and keeps a transcript of what happens. The start test checks
 * MainActivity's component name, its boot window background and that the React context points at
 * it, then feeds each line of the app.calls property to call. call splits one line into module,
 * method and JSON arguments and invokes it on the React instance manager. After idling the main
 * looper it prints any promise or error, then the JS events and toast the call produced.
 * followStartedActivities then builds each activity of this app that the call started and prints
 * its title and result. Every line goes both to standard output and to the output list.
 */
package sg.gov.valsanix.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.RecordedPromise;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

/**
 * The app's start in Robolectric, and the README's start command: MainApplication and MainActivity,
 * then each JS-side call of the system property app.calls ("Module.method(json arguments)" a line),
 * following any activity a call starts and printing what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Every printed line in order; call returns it so a caller sees the whole transcript so far.
     */
    private final List<String> output = new ArrayList<>();

    @Test
    public void start_launchesMainActivityWithItsHost() throws Exception {
        MainActivity activity = start();
        assertEquals("sgac", activity.getReactDelegate().getMainComponentName());
        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.windowBackground, background, true);
        // The window background is expected to resolve to the bootsplash colour, which shows the
        // boot theme is applied when the activity starts.
        assertEquals(activity.getColor(R.color.bootsplash_background), background.data);
        // The React context's current activity must be this one, because the module calls below
        // act through it.
        assertSame(activity, host().getCurrentReactContext().getCurrentActivity());
        // With the property unset, splitting an empty string gives one blank line, so the loop
        // runs no calls.
        for (String call : System.getProperty("app.calls", "").split("\n")) {
            if (!call.isBlank()) {
                call(call.trim());
            }
        }
    }

    private ReactInstanceManager host() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    private MainActivity start() {
        // setup() runs the activity through create, start and resume before its component, theme
        // entry name, host packages and native module names are printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("started " + activity.getClass().getSimpleName() + ": component \""
                + activity.getReactDelegate().getMainComponentName() + "\", theme "
                + activity.getResources().getResourceEntryName(Styles.BootTheme));
        print("host packages: " + host().getPackages().stream().map(p -> p.getClass().getSimpleName()).toList());
        print("native modules: " + host().getModules().keySet());
        return activity;
    }

    /** Runs one JS-side call, e.g. {@code VehicleNoValidator.checkVehicleNo("SBA1234G")}. */
    List<String> call(String call) {
        // For VehicleNoValidator.checkVehicleNo("SBA1234G"), the first '.' ends the module and '('
        // ends the method. The text up to the last ')' is wrapped in brackets and read as a JSON
        // array, giving ["SBA1234G"]. Dots inside the arguments do no harm, but a module name must
        // not contain one.
        int dot = call.indexOf('.');
        int open = call.indexOf('(');
        String module = call.substring(0, dot);
        String method = call.substring(dot + 1, open);
        // Gson reads untyped JSON numbers as Double, so an argument written as 1 arrives as 1.0.
        List<Object> arguments = Arrays.asList(new Gson().fromJson(
                "[" + call.substring(open + 1, call.lastIndexOf(')')) + "]", Object[].class));
        print("> " + call);
        ReactContext context = host().getCurrentReactContext();
        // Both counts are taken before the call so that only the JS events and toasts this call
        // caused are printed after it.
        int jsCallsBefore = context.getJsCalls().size();
        int toastsBefore = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        try {
            RecordedPromise promise = host().invoke(module, method, arguments);
            // Idling runs the work the call posted to the main looper before the promise is
            // printed.
            shadowOf(Looper.getMainLooper()).idle();
            if (promise != null) {
                print("promise " + promise);
            }
            followStartedActivities();
        } catch (Exception e) {
            // Reflective invocation wraps the method's own exception in InvocationTargetException;
            // printing its cause shows the real error.
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            print("error " + cause);
        }
        for (List<Object> jsCall : context.getJsCalls().subList(jsCallsBefore, context.getJsCalls().size())) {
            print("emitted " + jsCall);
        }
        // Only the latest toast is printed, even if the call showed more than one.
        if (shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size() > toastsBefore) {
            print("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        return output;
    }

    private void followStartedActivities() {
        Intent intent;
        // Drains the queue of started intents. Activities set up inside the loop may start more,
        // and the same loop picks those up.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            print("started " + describe(intent));
            ComponentName component = intent.getComponent();
            // Only activities of this app's package are built; other intents, such as system ones,
            // are only printed.
            if (component != null && component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                try {
                    Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                    Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                    shadowOf(Looper.getMainLooper()).idle();
                    // An AppCompat activity with a support action bar shows its title there, so
                    // that title is preferred when the bar exists.
                    CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                            ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
                    print(type.getSimpleName() + " titled \"" + title + "\""
                            + (activity.isFinishing() ? ", finishing" : ""));
                    Intent result = shadowOf(activity).getResultIntent();
                    if (result != null) {
                        print(type.getSimpleName() + " result " + shadowOf(activity).getResultCode() + " " + result.getExtras());
                    }
                } catch (ClassNotFoundException e) {
                    print("error " + e);
                }
            }
        }
    }

    /**
     * Names the target by its short class name, or by its action when there is no component.
     * Extras are copied into a TreeMap so they print sorted by key, keeping the transcript stable
     * between runs.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getComponent() != null
                ? intent.getComponent().getShortClassName() : String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            TreeMap<String, Object> values = new TreeMap<>();
            for (String key : extras.keySet()) {
                values.put(key, extras.get(key));
            }
            text.append(' ').append(values);
        }
        return text.toString();
    }

    private void print(String line) {
        output.add(line);
        System.out.println("[app] " + line);
    }
}
