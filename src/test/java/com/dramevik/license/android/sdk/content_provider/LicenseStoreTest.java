/*
 * Exercises LicenseStoreDB's callback API under Robolectric: adding, reading, removing, clearing
 * and listing licences, and how listing handles rows in the older LKMS table. Each store call goes
 * through call(), which hands it an Outcome collector and pumps the main looper until a callback
 * fires, so the tests read results in sequence as if the calls were synchronous. Failures arrive
 * as exceptions passed to onError, and the tests check their types, not their messages.
 */
package com.dramevik.license.android.sdk.content_provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.dramevik.license.android.sdk.content_provider.async.DataBaseAsyncCallbacks;
import com.dramevik.license.android.sdk.license.ILicense;
import com.dramevik.license.android.sdk.license.LicenseStatus;
import com.dramevik.license.android.sdk.license.LicenseType;
import com.dramevik.license.android.sdk.license.LkmsLicense;
import com.dramevik.license.android.sdk.license.MPSoftLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Consumer;

/**
 * The licence store through its asynchronous API, over the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseStoreTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** What a store call reported: its value, or the exception given to onError. */
    private static final class Outcome<T> implements DataBaseAsyncCallbacks<T> {
        /**
         * Set by whichever thread runs the callback and polled by the test thread. Because value
         * and error are written before this volatile flag, a reader that sees done also sees them.
         */
        volatile boolean done;
        T value;
        Exception error;

        @Override public void onPreExecute() { }
        @Override public void onSuccess(T result) { value = result; done = true; }
        @Override public void onError(Exception e) { error = e; done = true; }
        /**
         * Cancellation also ends the wait, with both value and error left null.
         */
        @Override public void onCancelled() { done = true; }
    }

    /**
     * Starts one store call and waits up to 500 rounds of about 10 ms, roughly five seconds. Each
     * round idles the main looper so callbacks posted there are delivered. It fails if no callback
     * arrived in that time.
     */
    private static <T> Outcome<T> call(Consumer<DataBaseAsyncCallbacks<T>> storeCall) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        storeCall.accept(outcome);
        for (int i = 0; i < 500 && !outcome.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("store call did not finish", outcome.done);
        return outcome;
    }

    @Test
    public void storesReadsRemovesAndClearsLicences() throws Exception {
        // A licence that was never stored is reported through onError as NoSuchElementException,
        // not as a null value.
        assertTrue(LicenseStoreTest.<ILicense>call(cb -> LicenseStoreDB.getLicense(context, "licence-1", cb))
                .error instanceof NoSuchElementException);

        LkmsLicense licence = new LkmsLicense("licence-1", "profile-1", LicenseStatus.ACTIVE, new byte[] {1, 2, 3});
        // A null error is the success check here; the returned Uri is not examined.
        assertEquals(null, LicenseStoreTest.<android.net.Uri>call(cb -> LicenseStoreDB.addLicense(context, licence, cb)).error);
        ILicense read = LicenseStoreTest.<ILicense>call(cb -> LicenseStoreDB.getLicense(context, "licence-1", cb)).value;
        assertEquals(LicenseType.LKMS, read.getType());
        assertEquals("profile-1", read.getProfileId());
        assertEquals(LicenseStatus.ACTIVE, read.getStatus());
        assertArrayEquals(new byte[] {1, 2, 3}, read.getData());

        assertEquals(null, LicenseStoreTest.<Void>call(cb -> LicenseStoreDB.removeLicense(context, "licence-1", cb)).error);
        // Removing the same id a second time finds nothing and fails the same way a missing read
        // does.
        assertTrue(LicenseStoreTest.<Void>call(cb -> LicenseStoreDB.removeLicense(context, "licence-1", cb))
                .error instanceof NoSuchElementException);

        LicenseStoreTest.<android.net.Uri>call(cb -> LicenseStoreDB.addLicense(context, licence, cb));
        LicenseStoreTest.<android.net.Uri>call(cb -> LicenseStoreDB.addLicense(context, new MPSoftLicense("soft-1", LicenseStatus.ACTIVE, new byte[] {4}), cb));
        // clear must remove both licence kinds added just before it, the LKMS one and the MPSoft
        // one.
        LicenseStoreTest.<Void>call(cb -> LicenseStoreDB.clear(context, cb));
        assertEquals(0, LicenseStoreTest.<List<ILicense>>call(cb -> LicenseStoreDB.listLicenses(context, cb)).value.size());
    }

    @Test
    public void listingMigratesOldLkmsRowsAndKeepsTheOthers() throws Exception {
        LicenseStoreTest.<android.net.Uri>call(cb -> LicenseStoreDB.addLicense(context, new MPSoftLicense("soft-1", LicenseStatus.ACTIVE, new byte[] {4}), cb));
        // This row is inserted straight through the content resolver into the LKMS table,
        // bypassing addLicense, the way an older stored licence would sit there.
        ContentValues old = new ContentValues();
        old.put("uuid", "old-1");
        old.put("license", new byte[] {9});
        old.put("status", "ACTIVE");
        old.put("profile_id", "profile-1");
        context.getContentResolver().insert(LkmsStoreContract.LkmsContract.getContentUri(context), old);

        List<ILicense> listed = LicenseStoreTest.<List<ILicense>>call(cb -> LicenseStoreDB.listLicenses(context, cb)).value;

        List<String> ids = new ArrayList<>();
        for (ILicense licence : listed) {
            ids.add(licence.getId() + ":" + licence.getType());
        }
        // Listing is expected to return the licence from the main store first, then the one taken
        // from the LKMS table.
        assertEquals(List.of("soft-1:MPSOFT", "old-1:LKMS"), ids);
        // The LKMS table is empty after listing, so the row was moved out of it, not copied.
        assertEquals(0, context.getContentResolver()
                .query(LkmsStoreContract.LkmsContract.getContentUri(context), null, null, null, null).getCount());
    }
}
