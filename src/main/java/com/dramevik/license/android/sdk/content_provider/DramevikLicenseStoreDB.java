/*
 * Reads and writes license rows through the app's license content provider, turning each row into
 * an LkmsLicense, MPSoftLicense or MPaaSLicense according to its type column. Every call takes the
 * ContentResolver to run against and builds its URI from the Context held by the singleton made in
 * getInstance. The lookups by id and type, the URI lookup and the removal share typeSelection,
 * which widens the match to every type when given LicenseType.ALL. listLicenses also moves any
 * rows still in the older LKMS store into this table, deleting each from the old store, before it
 * returns the full list.
 */
package com.dramevik.license.android.sdk.content_provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.dramevik.license.android.sdk.exceptions.LkmsRequestValidationFailureException;
import com.dramevik.license.android.sdk.exceptions.MPaaSRequestValidationFailureException;
import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseStatus;
import com.dramevik.license.android.sdk.license.LicenseType;
import com.dramevik.license.android.sdk.license.LkmsLicense;
import com.dramevik.license.android.sdk.license.MPSoftLicense;
import com.dramevik.license.android.sdk.license.MPaaSLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import net.sqlcipher.SQLException;

public class DramevikLicenseStoreDB implements IDramevikLicenseStoreDB {

        private static final String TAG = DramevikLicenseStoreDB.class.getSimpleName();

        /**
         * Set by the first getInstance call and returned by every later one.
         */
        public static IDramevikLicenseStoreDB instance;
        /**
         * Context from the first getInstance call. It is used only to resolve the provider URI, so
         * the contexts passed on later calls are never consulted.
         */
        private Context context;

        /**
         * Looks up a license by id alone, of any type. Any query or parsing failure is logged and
         * swallowed, so a missing row and an error both end in NoSuchElementException. If several
         * rows share the id, the last row the cursor yields is returned.
         */
        @Override
        public ILicense getLicense(ContentResolver contentResolver, String licenseId) {
                Cursor cursor = null;
                ILicense licenseToReturn = null;
                try {
                        String[] args = { licenseId };

                        cursor = contentResolver.query(
                                LicenseStoreContract.LicenseContract.getContentUri(context),
                                null,
                                LicenseStoreContract.LicenseContract.UUID + " = ?",
                                args,
                                null);

                        while (cursor != null && cursor.moveToNext()) {
                                licenseToReturn = fillLicense(cursor);
                        }
                } catch (Exception e) {
                        Log.e(TAG, "", e);
                } finally {
                        // Closes the cursor on every path, including when fillLicense throws
                        // inside the loop.
                        if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                        }
                }

                if (licenseToReturn == null) {
                        throw new NoSuchElementException("License not found for this id: " + licenseId);
                }

                return licenseToReturn;
        }

        /**
         * Same lookup, restricted by type: the id and the type's name bind to the two placeholders
         * in order. For example, id "abc" with MPAAS selects uuid = 'abc' AND type = 'MPAAS',
         * while ALL selects uuid = 'abc' AND type IS NOT 'ALL'.
         */
        @Override
        public ILicense getLicense(ContentResolver contentResolver, String licenseId, LicenseType type) {
                Cursor cursor = null;
                ILicense licenseToReturn = null;
                try {
                        String[] args = { licenseId, type.name() };

                        cursor = contentResolver.query(
                                LicenseStoreContract.LicenseContract.getContentUri(context),
                                null,
                                LicenseStoreContract.LicenseContract.UUID + " = ? AND " + typeSelection(type),
                                args,
                                null);

                        while (cursor != null && cursor.moveToNext()) {
                                licenseToReturn = fillLicense(cursor);
                        }
                } catch (Exception e) {
                        Log.e(TAG, "", e);
                } finally {
                        if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                        }
                }

                if (licenseToReturn == null) {
                        throw new NoSuchElementException("License not found for this id: " + licenseId);
                }

                return licenseToReturn;
        }

        /**
         * Private, so instances come only from getInstance.
         */
        private DramevikLicenseStoreDB(Context context) {
                this.context = context;
        }

        /**
         * Creates the singleton lazily on the first call. The Context passed on any later call is
         * ignored.
         */
        public static IDramevikLicenseStoreDB getInstance(Context context) {
                if (instance == null) {
                        instance = new DramevikLicenseStoreDB(context);
                }
                return instance;
        }

        /**
         * Selection of rows of the given type, bound to the type's name. No row is stored with the
         * type ALL, so for ALL the selection matches rows of every type.
         */
        private static String typeSelection(LicenseType type) {
                return LicenseStoreContract.LicenseContract.TYPE + (type == LicenseType.ALL ? " IS NOT ?" : " = ?");
        }

        /**
         * Inserts one row with all five columns, storing status and type as enum names so that
         * fillLicense can read them back with valueOf. No check for an existing row is made here;
         * LicenseStoreDB.addLicense does that before choosing between insert and update. Returns
         * the URI that the provider's insert gives back.
         */
        @Override
        public Uri addLicense(ContentResolver contentResolver, ILicense license) {

                ContentValues values = new ContentValues();
                values.put(LicenseStoreContract.LicenseContract.UUID, license.getId());
                values.put(LicenseStoreContract.LicenseContract.STATUS, license.getStatus().name());
                values.put(LicenseStoreContract.LicenseContract.LICENSE, license.getData());
                values.put(LicenseStoreContract.LicenseContract.PROFILE_ID, license.getProfileId());
                values.put(LicenseStoreContract.LicenseContract.TYPE, license.getType().name());

                return contentResolver.insert(LicenseStoreContract.LicenseContract.getContentUri(context), values);
        }

        /**
         * Deletes every row of the given type, or every row when the type is ALL, and returns true
         * whatever number of rows was deleted.
         */
        @Override
        public boolean clearLicenses(ContentResolver contentResolver, LicenseType type) {
                String[] args = { type.name() };

                contentResolver.delete(
                        LicenseStoreContract.LicenseContract.getContentUri(context),
                        typeSelection(type),
                        args);
                return true;
        }

        /**
         * Builds a license from the cursor's current row. Columns absent from the cursor keep the
         * defaults of status INVALID and type LKMS, so a row without a type column becomes an
         * LkmsLicense. Status and type are parsed with valueOf, so a stored name that matches no
         * constant throws IllegalArgumentException.
         */
        protected ILicense fillLicense(Cursor cursor) throws LkmsRequestValidationFailureException, MPaaSRequestValidationFailureException {
                LicenseStatus status = LicenseStatus.INVALID;
                LicenseType type = LicenseType.LKMS;
                byte[] licenseData = null;
                String licenseId = null;
                String profileId = null;

                // getColumnIndex returns -1 for an absent column, so each field is read only when
                // the cursor carries it.
                int col = cursor.getColumnIndex(LicenseStoreContract.LicenseContract.STATUS);
                if (col > -1) {
                        status = LicenseStatus.valueOf(cursor.getString(col));
                }

                col = cursor.getColumnIndex(LicenseStoreContract.LicenseContract.UUID);
                if (col > -1) {
                        licenseId = cursor.getString(col);
                }

                col = cursor.getColumnIndex(LicenseStoreContract.LicenseContract.LICENSE);
                if (col > -1) {
                        licenseData = cursor.getBlob(col);
                        Log.i("FillLicense", "license length " + licenseData.length);
                }

                col = cursor.getColumnIndex(LicenseStoreContract.LicenseContract.PROFILE_ID);
                if (col > -1) {
                        profileId = cursor.getString(col);
                }


                col = cursor.getColumnIndex(LicenseStoreContract.LicenseContract.TYPE);
                if (col > -1) {
                        type = LicenseType.valueOf(cursor.getString(col));
                }

                // MPSOFT and MPAAS licenses are built without the profile id; every other type,
                // LKMS included, becomes an LkmsLicense that keeps it.
                if (type == LicenseType.MPSOFT) {
                        return new MPSoftLicense(licenseId, status, licenseData);
                } else if (type == LicenseType.MPAAS) {
                        return new MPaaSLicense(licenseId, status, licenseData);
                } else {
                        return new LkmsLicense(licenseId, profileId, status, licenseData);
                }
        }


        /**
         * Reads a row of the older LKMS table by literal column names. That table has no type
         * column, so the result is always an LkmsLicense. It is called only by listLicenses while
         * moving old rows into the current table.
         */
        protected ILicense fillLicenseLkms(Cursor cursor) throws LkmsRequestValidationFailureException {
                LicenseStatus status = LicenseStatus.INVALID;
                LicenseType type = LicenseType.LKMS;
                byte[] licenseData = null;
                String licenseId = null;
                String profileId = null;

                int col = cursor.getColumnIndex("status");
                if (col > -1) {
                        status = LicenseStatus.valueOf(cursor.getString(col));
                }

                col = cursor.getColumnIndex("uuid");
                if (col > -1) {
                        licenseId = cursor.getString(col);
                }

                col = cursor.getColumnIndex("license");
                if (col > -1) {
                        licenseData = cursor.getBlob(col);
                        Log.i("FillLicense", "license length " + licenseData.length);
                }

                col = cursor.getColumnIndex("profile_id");
                if (col > -1) {
                        profileId = cursor.getString(col);
                }

                return new LkmsLicense(licenseId, profileId, status, licenseData);
        }

        @Override
        public Uri getLicenseUri(ContentResolver contentResolver, String licenseId, LicenseType type) {
                Cursor cursor = null;
                Uri uri = null;
                try {
                        String[] args = { licenseId, type.name() };

                        cursor = contentResolver.query(
                                LicenseStoreContract.LicenseContract.getContentUri(context),
                                null,
                                LicenseStoreContract.LicenseContract.UUID + " = ? AND " + typeSelection(type),
                                args,
                                null);

                        while (cursor != null && cursor.moveToNext()) {
                                int indexId = cursor.getColumnIndex(LicenseStoreContract.LicenseContract._ID);
                                if (indexId > -1) {
                                        int id = cursor.getInt(indexId);
                                        uri = Uri.withAppendedPath(LicenseStoreContract.LicenseContract.getContentUri(context), id+"");
                                }
                        }
                } catch (Exception e) {
                        Log.e(TAG, "", e);
                } finally {
                        if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                        }
                }

                if (uri == null) {
                        throw new NoSuchElementException("License not found for this id: " + licenseId);
                }

                return uri;
        }

        /**
         * Returns every license in the current table, after first migrating the older LKMS store.
         */
        @Override
        public List<ILicense> listLicenses(ContentResolver contentResolver) {
                Cursor cursor = null;
                List<ILicense> licensesListToReturn = new ArrayList<>();
                try {

                        String[] args = null;
                        String whereClause = null;
                        // Migration pass: each old row is inserted here through addLicense and
                        // then deleted from the old store by uuid, so a later call finds nothing
                        // left to move. A SQLException, raised when the old table does not exist,
                        // ends only this pass and the listing still runs.
                        try {
                                Log.i(TAG, "Query LKMS DB");
                                cursor = contentResolver.query(
                                        LkmsStoreContract.LkmsContract.getContentUri(context),
                                        null,
                                        null,
                                        null,
                                        null);

                                while (cursor != null && cursor.moveToNext()) {
                                        Log.i(TAG, "LKMS DB loop");
                                        // Old rows carry no type, so fillLicenseLkms is used
                                        // instead of fillLicense, and addLicense stores each one
                                        // with type LKMS.
                                        ILicense license = fillLicenseLkms(cursor);

                                        Log.i(TAG, "addLicense");
                                        addLicense(contentResolver, license);

                                        Log.i(TAG, "delete from LKMS DB");
                                        // clean Old LKMS database
                                        contentResolver.delete(
                                                LkmsStoreContract.LkmsContract.getContentUri(context),
                                                "uuid = ?",
                                                new String[] {license.getId()});
                                }
                        } catch (SQLException e) {
                                Log.d(TAG, "old LKMS table not found", e);
                        } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                }
                        }

                        // A null selection with null arguments returns all rows of every type.
                        try {
                                Log.i(TAG, "query existing DB");
                                cursor = contentResolver.query(
                                        LicenseStoreContract.LicenseContract.getContentUri(context),
                                        null,
                                        whereClause,
                                        args,
                                        null);

                                while (cursor != null && cursor.moveToNext()) {
                                        licensesListToReturn.add(fillLicense(cursor));
                                }
                        } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                }
                        }

                } catch (Exception e) {
                        // Any other failure is logged and the licenses collected so far are
                        // returned, so the list may be partial or empty rather than an error.
                        Log.e(TAG, "", e);
                } finally {
                        if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                        }
                }
                return licensesListToReturn;
        }

        /**
         * Deletes the rows that match the id and type, or the id with any type when the type is
         * ALL. When no row is deleted it throws NoSuchElementException, so callers can tell a
         * missing license from a removed one.
         */
        @Override
        public void removeLicense(ContentResolver contentResolver, String id, LicenseType type) {
                String[] args = { id, type.name() };

                int nbRow = contentResolver.delete(
                        LicenseStoreContract.LicenseContract.getContentUri(context),
                        LicenseStoreContract.LicenseContract.UUID + " = ? AND " + typeSelection(type),
                        args);
                // If no license were deleted.
                if (nbRow == 0) {
                        throw new NoSuchElementException("License not found for this id: " + id);
                }
        }

        /**
         * Overwrites the status, data and profile id of the rows keyed by the license's id and
         * exact type name; the id and type columns stay as they are. Unlike the lookups, it
         * matches the type with a plain equality rather than typeSelection. Returns the number of
         * rows changed, which is 0 when none matched.
         */
        @Override
        public int updateLicense(ContentResolver contentResolver, ILicense license) {
                String[] args = { license.getId(), license.getType().name() };

                ContentValues contentValues = new ContentValues();

                contentValues.put(LicenseStoreContract.LicenseContract.STATUS, license.getStatus().toString());
                contentValues.put(LicenseStoreContract.LicenseContract.LICENSE, license.getData());
                contentValues.put(LicenseStoreContract.LicenseContract.PROFILE_ID, license.getProfileId());

                int nbRows = contentResolver.update(
                        LicenseStoreContract.LicenseContract.getContentUri(context),
                        contentValues,
                        LicenseStoreContract.LicenseContract.UUID + " = ? AND " +
                                LicenseStoreContract.LicenseContract.TYPE + " = ?",
                        args);

                return nbRows;
        }
}
