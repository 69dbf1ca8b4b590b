/*
 * Maps content-provider calls onto a SQLite database. Each call resolves the URI's first path
 * segment to one of two allowed tables. When the URI has a second segment, the selection is
 * narrowed to that row id, and the id goes first among the arguments. The SQLiteOpenHelper is
 * built in onCreate and opens the database on first use.
 */
package com.dramevik.license.android.sdk.content_provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.dramevik.license.android.sdk.content_provider.LicenseStoreContract.LicenseContract;

/**
 * The licence store: a SQLite database behind the authority the app's manifest gives this
 * provider. It serves the licence table (path mp_lkms_licenses, one row as mp_lkms_licenses/id)
 * and the older LKMS table (path lkms_licenses) that the store migrates from.
 */
public class LicenseStoreProvider extends ContentProvider {

    private static final String DATABASE = "license_store.db";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The schema is version 1 and onUpgrade is empty, so both tables are created only when the
        // database file is first made.
        helper = new SQLiteOpenHelper(getContext(), DATABASE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + LicenseContract.TABLE + " (" + LicenseContract._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, " + LicenseContract.UUID + " TEXT, "
                        + LicenseContract.LICENSE + " BLOB, " + LicenseContract.STATUS + " TEXT, "
                        + LicenseContract.PROFILE_ID + " TEXT, " + LicenseContract.TYPE + " TEXT)");
                // The older table uses literal column names and has no type column.
                db.execSQL("CREATE TABLE " + LkmsStoreContract.LkmsContract.TABLE + " (" + LicenseContract._ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, license BLOB, status TEXT, profile_id TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table a URI names.
     */
    private static String table(Uri uri) {
        // get(0) throws IndexOutOfBoundsException on a URI with no path segment. A first segment
        // that names neither table is refused.
        String table = uri.getPathSegments().get(0);
        if (!table.equals(LicenseContract.TABLE) && !table.equals(LkmsStoreContract.LkmsContract.TABLE)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return table;
    }

    /**
     * The selection, narrowed to the row whose id ends the URI; its argument comes first.
     */
    private static String where(Uri uri, String selection) {
        // A table-only URI keeps the caller's selection as it is. For mp_lkms_licenses/5 with
        // selection status = ?, the result is the id test AND (status = ?).
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = LicenseContract._ID + " = ?";
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // ContentUris.parseId reads the last segment, so a non-numeric id throws
        // NumberFormatException. For id 5 with arguments ["active"], the result is ["5",
        // "active"].
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        Context context = getContext();
        // One segment means the whole table and gives the directory type; two segments mean one
        // row and give the item type.
        return uri.getPathSegments().size() < 2
                ? LicenseContract.getContentType(context) : LicenseContract.getContentItemType(context);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException instead of returning -1, so the returned URI always
        // carries a real row id.
        long id = helper.getWritableDatabase().insertOrThrow(table(uri), null, values);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // With an id URI, at most one row can match, because the id is the primary key.
        return helper.getWritableDatabase().delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }
}
