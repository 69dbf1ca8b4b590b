/*
 * Resolves and caches the content provider authority, URIs and MIME types for the license table.
 * getAuthority finds the authority from the LicenseStoreProvider entry among the app's declared
 * providers. Every other getter builds on it and keeps its result in a static field, so each value
 * is computed once per process from the first Context given.
 */
package com.dramevik.license.android.sdk.content_provider;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.BaseColumns;

public class LicenseStoreContract {

    /**
     * Static caches shared by every caller; once set, they are never reset.
     */
    private static String authority = null;
    private static Uri contentUri = null;

    /**
     * Scans the providers declared by the app's own package for the one whose class name is
     * LicenseStoreProvider, and returns its authority. Throws RuntimeException when the package or
     * that provider cannot be found, so the provider must be declared in the manifest before any
     * store call can succeed.
     */
    public static String getAuthority(Context ctx) {
        if (authority == null) {
            try {
                ctx = ctx.getApplicationContext();
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_PROVIDERS);
                if (packageInfo.providers != null) {
                    for (ProviderInfo providerInfo : packageInfo.providers) {
                        if (providerInfo.name.equals(LicenseStoreProvider.class.getName())) {
                            authority = providerInfo.authority;
                            return authority;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing
            }

            if (authority == null) {
                throw new RuntimeException("Provider not found");
            }
        }
        return authority;
    }

    private static Uri getContentUri(Context ctx) {
        if (contentUri == null) {
            contentUri = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + LicenseStoreContract.getAuthority(ctx));
        }
        return contentUri;
    }

    /**
     * Column names, URI and MIME types for the license table; the _ID column comes from
     * BaseColumns.
     */
    public static final class LicenseContract implements BaseColumns {
        /**
         * The table
         */
        public static final String TABLE = "mp_lkms_licenses";
        /**
         * Column for the UUID
         */
        public static final String UUID = "uuid";
        /**
         * Column for the license data
         */
        public static final String LICENSE = "license";
        /**
         * Column for the status
         */
        public static final String STATUS = "status";
        /**
         * Column for the profile identifier
         */
        public static final String PROFILE_ID = "profile_id";
        /**
         * The license type.
         */
        public static final String TYPE = "type";
        /**
         * Default sort order
         */
        public static final String SORT_ORDER_DEFAULT = UUID + " ASC";
        /**
         * content type cache
         */
        private static String contentType = null;
        /**
         * content item type cache
         */
        private static String contentItemType = null;
        /**
         * URI cache
         */
        private static Uri contentUri = null;

        /**
         * All columns
         */
        public static final String[] PROJECTION_ALL = new String[]{_ID, UUID, LICENSE, STATUS, PROFILE_ID, TYPE};

        /**
         * Gets the content type
         *
         * @param ctx The context
         * @return content type
         */
        public static String getContentType(Context ctx) {
            // Cached after the first call. It has the form
            // vnd.android.cursor.dir/vnd.<authority>.mp_lkms_licenses for the whole table, while
            // getContentItemType gives the vnd.android.cursor.item form for a single row.
            if (contentType == null) {
                contentType = ContentResolver.CURSOR_DIR_BASE_TYPE
                        + "/vnd."
                        + LicenseStoreContract.getAuthority(ctx)
                        + "." + TABLE;
            }
            return contentType;
        }

        /**
         * Gets the content item type
         *
         * @param ctx The context
         * @return content item type
         */
        public static String getContentItemType(Context ctx) {
            if (contentItemType == null) {
                contentItemType = ContentResolver.CURSOR_ITEM_BASE_TYPE
                        + "/vnd."
                        + LicenseStoreContract.getAuthority(ctx)
                        + "." + TABLE;
            }
            return contentItemType;
        }

        /**
         * Gets the content URI
         *
         * @param ctx The context
         * @return content URI
         */
        public static Uri getContentUri(Context ctx) {
            if (contentUri == null) {
                contentUri = Uri.withAppendedPath(LicenseStoreContract.getContentUri(ctx), TABLE);
            }
            return contentUri;
        }

    }
}
