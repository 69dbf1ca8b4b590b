/*
 * Exposes license operations as an Android service. Each public method checks its arguments on the
 * caller's thread, then wraps one LkmsCore call in an LkmsServiceAsyncTask that runs on
 * AsyncTask's shared thread pool. The result, or any LkmsException, goes to the caller's
 * LkmsCallbacks. Clients reach the service through the binder, but getService hands back the
 * static instance, and that instance is only recorded once the service has received a start
 * command.
 */
package com.jalravik.lkms.android.sdk.lkms_core.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsInvalidLicenseException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsNoLicenseAvailableException;
import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsUnsatisfiedLinkException;
import com.jalravik.lkms.android.sdk.lkms_core.license.ILkmsLicense;
import com.jalravik.lkms.android.sdk.lkms_core.network.INetworkSettings;
import com.jalravik.lkms.android.sdk.lkms_core.service.async.LkmsCallbacks;
import com.jalravik.lkms.android.sdk.lkms_core.service.async.LkmsServiceAsyncTask;

/* ----------------------------------------------------------------------------------------------------------------
 * LKMS_PUBLIC_LANGUAGE : JAVA
 * LKMS_C_PUBLIC_API
 *
 * Definition: Lkms_terminal service implementation
 * ----------------------------------------------------------------------------------------------------------------

 * BEGINLKMS_PUBLIC*/
public final class LkmsTerminalService extends Service
        implements ILkmsTerminalService {
    private static final String TAG = LkmsTerminalService.class.getSimpleName();

    /**
     * Assigned only in onStartCommand, so it stays null while the service has merely been bound
     * and never started.
     */
    private static LkmsTerminalService instance;

    /**
     * getService returns the started static instance rather than the enclosing object, and throws
     * RuntimeException if no start command has arrived yet.
     */
    public class LkmsTerminalBinder extends Binder {
        public LkmsTerminalService getService() {
            if (LkmsTerminalService.instance == null) {
                throw new RuntimeException("Service not started");
            }

            return LkmsTerminalService.instance;
        }
    }

    /**
     * One binder instance is shared by every client that binds.
     */
    private final IBinder binder = new LkmsTerminalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Keeps the start mode returned by the superclass unchanged and only adds the recording of
     * this instance, which makes getService usable from then on.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int value = super.onStartCommand(intent, flags, startId);
        instance = this;
        return value;
    }

    /**
     * Null url, profileId, apiKey or events throw IllegalArgumentException right away on the
     * calling thread, so no task is queued and no callback fires; networkSettings is not checked
     * and is forwarded as given.
     */
    @Override
    public void createLicense(final String lkmsServerUrl,
                              final INetworkSettings networkSettings,
                              final String profileId,
                              final String apiKey,
                              LkmsCallbacks<ILkmsLicense> events) {
        if (lkmsServerUrl == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (profileId == null) {
            throw new IllegalArgumentException("profileId may not be null");
        }

        if (apiKey == null) {
            throw new IllegalArgumentException("apiKey may not be null");
        }

        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }

        // The anonymous task captures the final parameters; serviceCall runs on a worker thread
        // and uses the application context rather than the service itself.
        LkmsServiceAsyncTask<ILkmsLicense> asyncTask =
                new LkmsServiceAsyncTask<ILkmsLicense>(events) {
                    @Override
                    protected ILkmsLicense serviceCall() {
                        return LkmsCore.createLicense(getApplicationContext(), networkSettings, lkmsServerUrl, profileId, apiKey);
                    }
                };

        // THREAD_POOL_EXECUTOR lets several requests run in parallel instead of queueing behind
        // each other on AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the license from raw activation bytes instead of a profile and key; the same rule
     * applies, where a null url, activationData or events throws before any task starts.
     */
    @Override
    public void createLicense(final String lkmsServerUrl,
                              final INetworkSettings networkSettings,
                              final byte[] activationData,
                              LkmsCallbacks<ILkmsLicense> events) {
        if (lkmsServerUrl == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (activationData == null) {
            throw new IllegalArgumentException("activationData may not be null");
        }

        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }

        LkmsServiceAsyncTask<ILkmsLicense> asyncTask =
                new LkmsServiceAsyncTask<ILkmsLicense>(events) {
                    @Override
                    protected ILkmsLicense serviceCall() {
                        return LkmsCore.createLicense(getApplicationContext(), networkSettings, lkmsServerUrl, activationData);
                    }
                };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The order here is apiKey then profileId, the reverse of the first createLicense overload,
     * and they are forwarded to createLicenseV3 in this order; both are Strings, so the compiler
     * cannot catch swapped arguments.
     */
    @Override
    public void createLicenseV3(final String lkmsServerUrl,
                              final INetworkSettings networkSettings,
                              final String apiKey,
                              final String profileId,
                              LkmsCallbacks<ILkmsLicense> events) {
        if (lkmsServerUrl == null) {
            throw new IllegalArgumentException("url may not be null");
        }

        if (apiKey == null) {
            throw new IllegalArgumentException("apiKey may not be null");
        }

        if (profileId == null) {
            throw new IllegalArgumentException("profileId may not be null");
        }

        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }

        LkmsServiceAsyncTask<ILkmsLicense> asyncTask =
                new LkmsServiceAsyncTask<ILkmsLicense>(events) {
                    @Override
                    protected ILkmsLicense serviceCall() {
                        return LkmsCore.createLicenseV3(getApplicationContext(), networkSettings, lkmsServerUrl, apiKey, profileId);
                    }
                };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * A device without a license is reported through onError with LkmsNoLicenseAvailableException,
     * because the base task catches every LkmsException subtype.
     */
    @Override
    public void getLicense(LkmsCallbacks<ILkmsLicense> events) {
        if (events == null) {
            throw new IllegalArgumentException("events may not be null");
        }
        new LkmsServiceAsyncTask<ILkmsLicense>(events) {
            @Override
            protected ILkmsLicense serviceCall()
                    throws LkmsNoLicenseAvailableException {

                return LkmsCore.getLicense(getApplicationContext());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The result type is Void, so onSuccess always receives null; invalid license, missing license
     * and native-link failures arrive through onError.
     */
    @Override
    public void init(LkmsCallbacks<Void> events) {
        LkmsServiceAsyncTask<Void> asyncTask =
                new LkmsServiceAsyncTask<Void>(events) {

                    @Override
                    protected Void serviceCall()
                            throws LkmsInvalidLicenseException,
                            LkmsNoLicenseAvailableException,
                            LkmsUnsatisfiedLinkException {
                        LkmsCore.init(getApplicationContext());

                        return null;
                    }
                };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Delegates to LkmsCore.cleanLicense; on success the callback receives null.
     */
    @Override
    public void removeLicense(LkmsCallbacks<Void> events) {
        LkmsServiceAsyncTask<Void> asyncTask =
                new LkmsServiceAsyncTask<Void>(events) {

                    @Override
                    protected Void serviceCall()
                            throws LkmsUnsatisfiedLinkException {
                        LkmsCore.cleanLicense(getApplicationContext());
                        return null;
                    }
                };

        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The Boolean returned by LkmsCore.validateLicense is passed to onSuccess as is; licenseId and
     * featureName are forwarded without checks.
     */
    @Override
    public void validateLicense( final String licenseId, final String featureName, LkmsCallbacks<Boolean> events) {
        new LkmsServiceAsyncTask<Boolean>(events) {
            @Override
            protected Boolean serviceCall()
                    throws LkmsException {

                return LkmsCore.validateLicense(getApplicationContext(), licenseId, featureName);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
/* ENDLKMS_PUBLIC*/
