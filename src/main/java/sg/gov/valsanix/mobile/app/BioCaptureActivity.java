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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.dramevik.mrz.MrzParseException;
import com.dramevik.mrz.MrzParser;
import com.dramevik.mrz.MrzRecord;
import com.dramevik.plugin.core.features.configuration.document.DocumentMode;
import com.dramevik.smartsdk.capture.PreviewStatusListener;
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk;
import com.jalravik.mph_bio_sdk.android.sdk.common.LogLevel;
import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugSettingsBuilder;
import com.jalravik.mph_bio_sdk.android.sdk.msc.async.MscAsyncCallbacks;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.IDocumentCaptureHandler;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentImageQualityIndicators;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMRZLine;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.results.DocumentImage;
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.listeners.DocumentCaptureListener;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.BioCaptureHandlerError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.PreviewError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException;

import morpho.urt.msc.mscengine.MorphoSurfaceView;

/**
 * Capture Passport by Morpho SDK
 */
public class BioCaptureActivity extends AppCompatActivity {

    private static final String TAG = BioCaptureActivity.class.getSimpleName();
    protected IDocumentCaptureHandler documentHandler;
    MorphoSurfaceView surfaceView;
    /** A handler creation is under way; its answer comes on the main thread. */
    private boolean handlerPending = false;
    /** True between onResume and onPause. */
    private boolean resumed = false;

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
        return reformatDate(wMrzDate, "dd/MM/yy", "dd / MM / yyyy", null);
    }

    /**
     * Converting a birth date from dd/MM/yy to dd / MM / yyyy, never in the future
     * @param wMrzDate
     * @return string of dd / MM / yyyy
     */
    private String convertMrzBirthDate(String wMrzDate) {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.YEAR, -100);
        return reformatDate(wMrzDate.replace("{", "").replace("}", ""), "dd/MM/yy", "dd / MM / yyyy",
                start.getTime());
    }

    /**
     * Converting date format from {$inPattern} to {$outPattern}
     * @param sDate
     * @param inPattern
     * @param outPattern
     * @param twoDigitYearStart start of the 100 years a yy year falls in, or null for the default
     * @return string of {$outPattern}
     */
    private String reformatDate(String sDate, String inPattern, String outPattern, Date twoDigitYearStart) {
        // Null or empty input returns "". Input that fails to parse is logged and returned
        // unchanged.
        String reformattedStr = "";

        if (sDate != null && sDate.length() > 0) {

            // Locale.US keeps the output digits independent of the device locale. Without a given
            // start, a two-digit yy year resolves to within 80 years before and 20 years after the
            // current date.
            SimpleDateFormat myFormat = new SimpleDateFormat(outPattern, Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat(inPattern, Locale.US);
            if (twoDigitYearStart != null) {
                formatter.set2DigitYearStart(twoDigitYearStart);
            }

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
    protected void initHandler(IDocumentCaptureHandler pDocumentHandler) {
        // Stored before the callback is registered and capture starts, so onDocumentsCaptured can
        // use it.
        documentHandler = pDocumentHandler;

        /*
         * Set capture callback
         */
        documentHandler.setDocumentCaptureListener(new DocumentCaptureListener() {
            @Override
            public void onCaptureImageDocument(DocumentImage pImageDocument) {
                Log.i(BioCaptureActivity.TAG, "onCaptureImageDocument");
            }

            @Override
            public void onCaptureFieldImageDocument(DocumentImage pImageDocument, String pCaptureField) {
                Log.i(BioCaptureActivity.TAG, "onCaptureFieldImageDocument");
            }

            // Only this callback forwards results; the others just log.
            @Override
            public void onMRZDocumentRead(List<IMRZLine> pDocument, IMrzRecord pData) {
                Log.i(BioCaptureActivity.TAG, "onMRZDocumentRead");
                onDocumentsCaptured(pDocument);
            }

            @Override
            public void onCaptureFinish() {
                Log.i(BioCaptureActivity.TAG, "onCaptureFinish");
            }

            @Override
            public void onDocumentCaptureFailure(DocumentCaptureError errorType,
                    DocumentImageQualityIndicators indicators) {
                Log.e(BioCaptureActivity.TAG, errorType.name());
            }
        });

        // Capture starts only after the callback is in place.
        startCapture();
    }

    /**
     * Reading success of MRZ document
     * @param pDocuments
     */
    protected void onDocumentsCaptured(final List<IMRZLine> pDocuments) {
        Log.i(BioCaptureActivity.TAG, "onDocumentCaptureSuccess");
        try {
            // Each document's text ends with a newline, so two texts A and B give "A\nB\n".
            String detected = "";
            for (IMRZLine document : pDocuments) {
                detected += document.getText() + "\n";
            }
            if (documentHandler != null) {
                documentHandler.stopCapture();
                documentHandler.stopPreview();
            }

            // An empty result does nothing and the screen stays open. Only a parsed record emits
            // the event and closes it at once.
            if (!detected.contentEquals("")) {
                Log.i(BioCaptureActivity.TAG, "MRZ message: " + detected);

                // convert the MRZ message to the record
                MrzRecord mrzRecord = MrzParser.parse(detected);
                Log.d("MrzRecord=", mrzRecord.toString());

                // write values to the map
                String name = mrzRecord.surname + " " + mrzRecord.givenNames;

                String dateOfBirth = convertMrzBirthDate(mrzRecord.dateOfBirth.toString());
                Log.d("birthDate=", dateOfBirth);

                String passportExpiryDate = convertMrzDate(mrzRecord.expirationDate.toString());
                Log.d("passportExpiryDate=", passportExpiryDate);
                Log.d("Sex=", mrzRecord.sex.toString());
                // A sex value outside the three known strings throws here, before the event is
                // built, so nothing is emitted.
                String sex = convertSex(mrzRecord.sex.toString());

                WritableMap event = Arguments.createMap();
                event.putString("name", name);
                event.putString("passportNumber", mrzRecord.documentNumber);
                event.putString("sex", sex);
                event.putString("passportExpiryDate", passportExpiryDate);
                event.putString("nationality", mrzRecord.nationality);
                event.putString("dateOfBirth", dateOfBirth);
                event.putString("issuingCountry", mrzRecord.issuingCountry);

                // send the values to the RN app
                MainApplication application = (MainApplication) getApplication();
                // JavaScript listeners receive the map under the name "scanPassportEvent".
                application.getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("scanPassportEvent", event);

                finish();
            }
        } catch (MSCException | MrzParseException e) {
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
        // If startPreview throws, the capture does not start and the error is only logged.
        if (documentHandler != null) {
            try {
                documentHandler.startPreview(new PreviewStatusListener() {
                    @Override
                    public void onStarted() {
                        // The capture runs on the preview, so it starts once the preview does.
                        documentHandler.startCapture();
                    }

                    @Override
                    public void onError(PreviewError error) {
                        Log.e(TAG, "Preview failed: " + error);
                    }
                });
            } catch (MSCException e) {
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

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Scan Passport");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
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
        } catch (MSCException e) {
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
        resumed = false;
        try {
            // Destroyed and cleared on every pause, so onResume must build a new one. If destroy
            // throws, the field keeps its old value.
            if (documentHandler != null) {
                documentHandler.destroy();
                documentHandler = null;
            }
        } catch (MSCException e) {
            Log.e(BioCaptureActivity.TAG, e.getMessage(), e);
        }
        super.onPause();
    }

    /**
     * Logic application initialization
     */
    @Override
    protected void onResume() {
        resumed = true;
        if (handlerPending) {
            // The creation still under way serves this resume; a second one would race it for the
            // single engine.
            super.onResume();
            return;
        }
        // Capture parameters
        DocumentCaptureOptions params = new DocumentCaptureOptions();

        // A fresh parameter set and handler are built on every resume, matching the destroy in
        // onPause.
        params.setDocumentCaptureMode(DocumentMode.READ_MRZ);

        // select the lens
        params.setCamera(Camera.REAR);

        // select the flash mode
        params.setTorch(Torch.OFF);

        params.setOverlay(Overlay.ON);

        params.setCaptureTimeout(120l);

        params.setDebugSettings(new DebugSettingsBuilder().logLevel(LogLevel.DISABLE).build());

        params.setUhdResolutionEnabled(false);

        params.disableSingleShootCapture();

        handlerPending = true;
        // Create the document handler and pass it to initHandler
        BioSdk.createDocumentCaptureHandler(this, params, new MscAsyncCallbacks<IDocumentCaptureHandler>() {
            @Override
            public void onSuccess(IDocumentCaptureHandler pDocumentHandler) {
                handlerPending = false;
                if (!resumed) {
                    // Paused before the handler arrived, so onPause had nothing to destroy.
                    try {
                        pDocumentHandler.destroy();
                    } catch (MSCException e) {
                        Log.e(BioCaptureActivity.TAG, e.getMessage(), e);
                    }
                    return;
                }
                initHandler(pDocumentHandler);
            }

            @Override
            public void onPreExecute() {
            }

            @Override
            public void onError(BioCaptureHandlerError pError) {
                handlerPending = false;
                // Failure is only logged. initHandler is not called, so no capture starts and the
                // screen stays open.
                Log.e(BioCaptureActivity.TAG, "Create Document Handler Initialization failed: " + pError);
            }
        });

        super.onResume();
    }
}
