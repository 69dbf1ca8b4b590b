/*
 * Adds ScannerFragment to a bare Robolectric FragmentActivity. It checks that doing so inflates
 * the fragment's view and launches ScannerActivity for a result, with DocumentType.MRZ as the
 * serializable documentType extra.
 */
package com.dramevik.biometrics.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dramevik.biometrics.document.DocumentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The scanner fragment: its view opens and it starts the scanner for MRZ. */
@RunWith(RobolectricTestRunner.class)
public class ScannerFragmentTest {
    @Test
    public void shownFragment_inflatesItsViewAndStartsTheMrzScanner() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScannerFragment fragment = new ScannerFragment();
        // commitNow applies the add at once, so the view and the launch already exist when the
        // checks below run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.getView());
        // Null here would mean no activity was started for a result, and the next line would then
        // throw.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(DocumentType.MRZ, started.getSerializableExtra("documentType"));
    }
}
