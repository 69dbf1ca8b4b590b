package sg.gov.valsanix.mobile.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import morpho.urt.msc.mscengine.MorphoSurfaceView;

import s9.i_2;

import unnamed.a$e;

import w9.f_2;
import w9.g_2;
import w9.h_2;

import z9.d_2;

/**
 * Capture Passport by Morpho SDK
 */
public class BioCaptureActivity extends AppCompatActivity {

    private static final String TAG = BioCaptureActivity.class.getSimpleName();
    protected v9.b documentHandler;
    MorphoSurfaceView surfaceView;

    static String getTag() {
        return BioCaptureActivity.TAG;
    }

    /**
     * Converting date format from dd/MM/yy to dd / MM / yyyy
     * @param wMrzDate
     * @return string of dd / MM / yyyy
     */
    private String convertMrzDate(String wMrzDate) {
        // Braces are stripped before parsing, so "{01/02/99}" becomes "01/02/99" and then "01 / 02
        // / 1999".
        wMrzDate = wMrzDate.replace("{", "");
        wMrzDate = wMrzDate.replace("}", "");
        // sDate: dd/MM/yy
        return reformatDate(wMrzDate, "dd/MM/yy", "dd / MM / yyyy");
    }

    /**
     * Converting date format from {$inPattern} to {$outPattern}
     * @param sDate
     * @param inPattern
     * @param outPattern
     * @return string of {$outPattern}
     */
    private String reformatDate(String sDate, String inPattern, String outPattern) {
        // Null or empty input returns "". Input that fails to parse is logged and returned
        // unchanged.
        String reformattedStr = "";

        if (sDate != null && sDate.length() > 0) {

            // Locale.US keeps the output digits independent of the device locale. A two-digit yy
            // year resolves to within 80 years before and 20 years after the current date.
            SimpleDateFormat myFormat = new SimpleDateFormat(outPattern, Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat(inPattern, Locale.US);

            try {
                // SimpleDateFormat is lenient by default, so a day such as 31/02 rolls into March
                // instead of failing.
                reformattedStr = myFormat.format(formatter.parse(sDate));
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
                reformattedStr = sDate;
            }
        }

        return reformattedStr;
    }

    /**
     * Sex is: <br/>
     * - male:             character[0] = 'M' <br/>
     * - female:           character[0] = 'F' <br/>
     * - unspecified:      character[0] = 'X' <br/>
     * @param sex
     * @return "M" or "F" or "X"
     */
    private String convertSex(String sex) {
        String ret;
        // Only the three exact strings below map. A null argument throws NullPointerException. Any
        // other value throws RuntimeException, which the catch in onDocumentsCaptured does not
        // cover, so it propagates.
        switch (sex) {
            case "Male":
                ret = "M";
                break;

            case "Female":
                ret = "F";
                break;

            case "Unspecified":
                ret = "X";
                break;

            default:
                throw new RuntimeException("Invalid MRZ sex character: " + sex);
        }

        return ret;
    }

    /**
     * Init document handler with callbacks
     * @param pDocumentHandler
     */
    protected void initHandler(v9.b pDocumentHandler) {
        // Stored before the callback is registered and capture starts, so onDocumentsCaptured can
        // use it.
        documentHandler = pDocumentHandler;

        /*
         * Set capture callback
         */
        documentHandler.d(new d_2() {
            @Override
            public void a(y9.a_2 pImageDocument) {
                Log.i(BioCaptureActivity.getTag(), "onCaptureImageDocument");
            }

            @Override
            public void c(y9.a_2 pImageDocument, String pCaptureField) {
                Log.i(BioCaptureActivity.getTag(), "onCaptureFieldImageDocument");
            }

            // Only this callback forwards results; the others just log.
            @Override
            public void f(List<x9.a_2> pDocument, x9.b pData) {
                Log.i(BioCaptureActivity.getTag(), "onMRZDocumentRead");
                onDocumentsCaptured(pDocument);
            }

            @Override
            public void d() {
                Log.i(BioCaptureActivity.getTag(), "onCaptureFinish");
            }

            @Override
            public void b(f_2 errorType) {
                Log.e(BioCaptureActivity.getTag(), errorType.name());
            }
        });

        // Capture starts only after the callback is in place.
        startCapture();
    }

    /**
     * Reading success of MRZ document
     * @param pDocuments
     */
    protected void onDocumentsCaptured(final List<x9.a_2> pDocuments) {
        Log.i(BioCaptureActivity.TAG, "onDocumentCaptureSuccess");
        try {
            // Each document's text ends with a newline, so two texts A and B give "A\nB\n".
            String detected = "";
            for (x9.a_2 document : pDocuments) {
                detected += document.getText() + "\n";
            }
            if (documentHandler != null) {
                documentHandler.c();
                documentHandler.b();
            }

            // An empty result does nothing and the screen stays open. Only a parsed record emits
            // the event and closes it at once.
            if (!detected.contentEquals("")) {
                Log.i(BioCaptureActivity.TAG, "MRZ message: " + detected);

                // convert the MRZ message to the record
                r8.d_2 mrzRecord = r8.b.f(detected);
                Log.d("MrzRecord=", mrzRecord.toString());

                // write values to the map
                String name = mrzRecord.f + " " + mrzRecord.g;

                String dateOfBirth = convertMrzDate(mrzRecord.h.toString());
                Log.d("birthDate=", dateOfBirth);

                String passportExpiryDate = convertMrzDate(mrzRecord.j.toString());
                Log.d("passportExpiryDate=", passportExpiryDate);
                Log.d("Sex=", mrzRecord.i.toString());
                // A sex value outside the three known strings throws here, before the event is
                // built, so nothing is emitted.
                String sex = convertSex(mrzRecord.i.toString());

                WritableMap event = Arguments.createMap();
                event.putString("name", name);
                event.putString("passportNumber", mrzRecord.e);
                event.putString("sex", sex);
                event.putString("passportExpiryDate", passportExpiryDate);
                event.putString("nationality", mrzRecord.k);
                event.putString("dateOfBirth", dateOfBirth);
                event.putString("issuingCountry", mrzRecord.d);

                // send the values to the RN app
                MainApplication application = (MainApplication) getApplication();
                // JavaScript listeners receive the map under the name "scanPassportEvent".
                application.a().k().D()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("scanPassportEvent", event);

                finish();
            }
        } catch (ba.a_2 | r8.a_2 e) {
            // On a parse failure the user sees a toast, and the screen closes 2000 ms later.
            Log.e(BioCaptureActivity.TAG, e.getMessage());
            Toast.makeText(this,
                    "Unable to capture the MRZ. Please hold your passport in a correct position and try again!",
                    Toast.LENGTH_LONG).show();
            // The no-argument Handler binds to the calling thread's Looper, so the thread running
            // this callback must have one.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Capture has been initialized.<br/>
     * Start capture to start process.
     */
    protected void startCapture() {
        Log.i(BioCaptureActivity.TAG, "onInitializationSuccess");
        // If e() throws, a() is skipped and the error is only logged.
        if (documentHandler != null) {
            try {
                documentHandler.e();
                documentHandler.a();
            } catch (ba.a_2 e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Screen and toolbar setup
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bio_capture);

        surfaceView = findViewById(R.id.morphoSurfaceView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Scan Passport");
        setSupportActionBar(toolbar);

        getSupportActionBar().u(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().s(true);
        }
    }

    /**
     * MSC SDK deinitialization
     */
    @Override
    protected void onDestroy() {
        // The handler may already be null here, since onPause clears it.
        if (surfaceView != null) {
            surfaceView.onDestroy();
        }

        try {
            if (documentHandler != null) {
                documentHandler.destroy();
            }
        } catch (ba.a_2 e) {
            Log.e(BioCaptureActivity.TAG, e.getMessage(), e);
        }
        super.onDestroy();
    }

    /**
     * Close the screen on any menu item
     * @param menuItem
     * @return True
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Any item closes the screen, whatever its id.
        finish();
        return true;
    }

    /**
     * Logic application deinitialization
     */
    @Override
    protected void onPause() {
        try {
            // Destroyed and cleared on every pause, so onResume must build a new one. If destroy
            // throws, the field keeps its old value.
            if (documentHandler != null) {
                documentHandler.destroy();
                documentHandler = null;
            }
        } catch (ba.a_2 e) {
            Log.e(BioCaptureActivity.TAG, e.getMessage(), e);
        }
        super.onPause();
    }

    /**
     * Logic application initialization
     */
    @Override
    protected void onResume() {
        // Capture parameters
        h_2 params = new h_2();

        // A fresh parameter set and handler are built on every resume, matching the destroy in
        // onPause.
        params.z(g_2.READ_MRZ);

        // select the lens
        params.u(s9.b.REAR);

        // select the flash mode
        params.s(i_2.OFF);

        params.F(s9.h_2.ON);

        params.f(120l);

        params.A(g9.a_2.DISABLE);

        params.M(false);

        params.K(null);

        params.x(false);

        params.X(null);

        // Create the document handler and pass it to initHandler
        f9.a_2.b(this, params, new r9.a_2<v9.b>() {
            @Override
            public void a(v9.b pDocumentHandler) {
                initHandler(pDocumentHandler);
            }

            @Override
            public void b() {
            }

            @Override
            public void c(a$e pError) {
                // Failure is only logged. initHandler is not called, so no capture starts and the
                // screen stays open.
                Log.e(BioCaptureActivity.getTag(), "Create Document Handler Initialization failed: " + pError);
            }
        });

        super.onResume();
    }
}
