/*
 * Exposes the license store as static calls, each of which wraps one DramevikLicenseStoreDB
 * operation in a DataBaseAsyncTask built with the caller's callbacks and then starts it. Arguments
 * are checked before the task is created, so a null callbacks object, license or id throws
 * IllegalArgumentException to the caller directly. Calls made by id alone pass LicenseType.ALL, so
 * their match is not limited to one type.
 */
package com.dramevik.license.android.sdk.content_provider;

import android.content.Context;
import android.net.Uri;

import com.dramevik.license.android.sdk.content_provider.async.DataBaseAsyncCallbacks;
import com.dramevik.license.android.sdk.content_provider.async.DataBaseAsyncTask;
import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseType;

import java.util.List;

public class LicenseStoreDB {

    /**
     * Upsert: when a row with the license's id and type exists, it is updated and its row URI is
     * returned; otherwise a new row is inserted and the insert URI is returned.
     */
    public static void addLicense(final Context context, final ILicense licenseInput, DataBaseAsyncCallbacks<Uri> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        if (licenseInput == null) {
            throw new IllegalArgumentException("license may not be null");
        }

        DataBaseAsyncTask<Uri> asyncCallback = new DataBaseAsyncTask<Uri>(callbacks)  {
            @Override
            protected Uri serviceCall() {
                Uri uri;
                // An exception from any of these three calls, not only a missing license, leads to
                // the insert in the catch block.
                try {
                    // Called only for its NoSuchElementException when the id and type match no
                    // row; the returned license is discarded.
                    DramevikLicenseStoreDB.getInstance(context).getLicense(context.getContentResolver(), licenseInput.getId(), licenseInput.getType());
                    // If the license is found we update it with the new values
                    DramevikLicenseStoreDB.getInstance(context).updateLicense(context.getContentResolver(), licenseInput);
                    uri = DramevikLicenseStoreDB.getInstance(context).getLicenseUri(context.getContentResolver(), licenseInput.getId(), licenseInput.getType());
                } catch (Exception e) {
                    // If we cannot find the license we create it
                    uri = DramevikLicenseStoreDB.getInstance(context).addLicense(context.getContentResolver(), licenseInput);
                }
                return uri;
            }
        };
        asyncCallback.execute();
    }

    public static void clear(final Context context, DataBaseAsyncCallbacks<Void> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }

        DataBaseAsyncTask<Void> asyncCallback = new DataBaseAsyncTask<Void>(callbacks)  {

            @Override
            protected Void serviceCall() {
                // LicenseType.ALL deletes the rows of every type.
                DramevikLicenseStoreDB.getInstance(context).clearLicenses(context.getContentResolver(), LicenseType.ALL);
                return null;
            }
        };
        asyncCallback.execute();
    }

    /**
     * Fetches one license by id, whatever its type.
     */
    public static void getLicense(final Context context, final String licenseId, DataBaseAsyncCallbacks<ILicense> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        if (licenseId == null) {
            throw new IllegalArgumentException("licenseId may not be null");
        }

        DataBaseAsyncTask<ILicense> asyncCallback = new DataBaseAsyncTask<ILicense>(callbacks) {
            @Override
            protected ILicense serviceCall() {
                // LicenseType.ALL matches a row of any type; throws NoSuchElementException when no
                // row matches.
                return DramevikLicenseStoreDB.getInstance(context).getLicense(context.getContentResolver(), licenseId, LicenseType.ALL);
            }
        };
        asyncCallback.execute();
    }

    /**
     * Lists all licenses. The underlying call also migrates the older LKMS store and, on failure,
     * yields a partial or empty list rather than an error.
     */
    public static void listLicenses(final Context context, DataBaseAsyncCallbacks<List<ILicense>> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }

        DataBaseAsyncTask<List<ILicense>> asyncCallback = new DataBaseAsyncTask<List<ILicense>>(callbacks) {

            @Override
            protected List<ILicense> serviceCall() {
                return DramevikLicenseStoreDB.getInstance(context).listLicenses(context.getContentResolver());
            }
        };

        asyncCallback.execute();
    }

    /**
     * Removes every row with this id, whatever its type.
     */
    public static void removeLicense(final Context context, final String licenseId, DataBaseAsyncCallbacks<Void> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        if (licenseId == null) {
            throw new IllegalArgumentException("licenseId may not be null");
        }

        DataBaseAsyncTask<Void> asyncCallback = new DataBaseAsyncTask<Void>(callbacks) {
            @Override
            protected Void serviceCall() {
                // Throws NoSuchElementException when no row with this id, of any type, was deleted.
                DramevikLicenseStoreDB.getInstance(context).removeLicense(context.getContentResolver(), licenseId, LicenseType.ALL);
                return null;
            }
        };
        asyncCallback.execute();
    }

    /**
     * Updates the rows matching the license's id and exact type. The row count is discarded, so
     * when no row matches nothing is stored and no error is raised; addLicense is the call that
     * inserts a missing license.
     */
    public static void updateLicense(final Context context, final ILicense license, DataBaseAsyncCallbacks<Void> callbacks) {
        if (callbacks == null) {
            throw new IllegalArgumentException("callbacks may not be null");
        }
        if (license == null) {
            throw new IllegalArgumentException("license may not be null");
        }

        DataBaseAsyncTask<Void> asyncCallback = new DataBaseAsyncTask<Void>(callbacks) {
            @Override
            protected Void serviceCall() {
                DramevikLicenseStoreDB.getInstance(context).updateLicense(context.getContentResolver(), license);
                return null;
            }
        };
        asyncCallback.execute();
    }
}
