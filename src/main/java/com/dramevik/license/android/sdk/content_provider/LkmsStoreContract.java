package com.dramevik.license.android.sdk.content_provider;

import android.content.Context;
import android.net.Uri;

/**
 * The table of the older LKMS licence store, which DramevikLicenseStoreDB migrates into its own
 * table. LicenseStoreProvider serves it beside the current one.
 */
public class LkmsStoreContract {

    public static final class LkmsContract {
        /**
         * The table
         */
        public static final String TABLE = "lkms_licenses";

        private static Uri contentUri = null;

        public static Uri getContentUri(Context ctx) {
            if (contentUri == null) {
                contentUri = Uri.parse("content://" + LicenseStoreContract.getAuthority(ctx) + "/" + TABLE);
            }
            return contentUri;
        }
    }
}
