/*
 * Declares the operations on stored licenses: lookup by id with or without a type, insert, update,
 * removal, clearing by type, listing, and resolving a row's URI. Each call takes the
 * ContentResolver it runs against, and DramevikLicenseStoreDB is the implementation that
 * LicenseStoreDB uses.
 */
package com.dramevik.license.android.sdk.content_provider;

import android.content.ContentResolver;
import android.net.Uri;

import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseType;

import java.util.List;

public interface IDramevikLicenseStoreDB {

     ILicense getLicense(ContentResolver contentResolver, String licenseId);
     ILicense getLicense(ContentResolver contentResolver, String licenseId, LicenseType type);

     Uri addLicense(ContentResolver contentResolver, ILicense license);

     boolean clearLicenses(ContentResolver contentResolver, LicenseType type);

     List<ILicense> listLicenses(ContentResolver contentResolver);

     void removeLicense(ContentResolver contentResolver,String id, LicenseType type);

     int updateLicense(ContentResolver contentResolver, ILicense license);

     Uri getLicenseUri(ContentResolver contentResolver, String id, LicenseType type);
}
