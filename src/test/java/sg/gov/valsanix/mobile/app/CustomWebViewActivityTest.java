/*
 * Robolectric tests of the web-view screen and of how its WebViewClient handles links. Each test
 * gets a fresh screen opened with "url" and "title" extras. follow() feeds a URL to the client's
 * shouldOverrideUrlLoading as if the page had navigated there. intent: links that carry a url
 * parameter and an #Intent;…;end part are opened with ACTION_VIEW and close the screen, or show a
 * toast when nothing can open them. PDF links go to a PDF viewer or show a toast, and in both
 * cases the screen stays open.
 */
package sg.gov.valsanix.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewActivityTest {
    private static final String TERMS = "https://portal.example/terms.pdf";

    /**
     * Field initialisers run once per test instance, so each test works on its own newly built
     * screen.
     */
    private final CustomWebViewActivity activity = Robolectric.buildActivity(CustomWebViewActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                    .putExtra("url", TERMS).putExtra("title", "Terms")).setup().get();
    private final WebView webView = activity.findViewById(Ids.wvWebview);

    private boolean follow(String url) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The proxy answers any method with the parsed Uri, which is what getUrl needs; the client
        // sees no other request details.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        return client.shouldOverrideUrlLoading(webView, request);
    }

    @Test
    public void opens_titledFromItsExtraOnTheUrl() {
        assertEquals("Terms", activity.getTitle().toString());
        assertEquals("Terms", ((Toolbar) activity.findViewById(Ids.toolbar)).getTitle().toString());
        assertEquals(TERMS, shadowOf(webView).getLastLoadedUrl());
        // The client must be an IntentWebViewClient, since follow() tests that class's link
        // handling.
        assertTrue(shadowOf(webView).getWebViewClient() instanceof IntentWebViewClient);
    }

    @Test
    public void intentLink_viewsItsTargetAndCloses() {
        // The url parameter is percent-encoded, so ref%3D42 must arrive as ref=42 in the started
        // intent.
        follow("intent://pay?url=https://portal.example/pay?ref%3D42#Intent;scheme=https;end");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://portal.example/pay?ref=42"), started.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentLink_withNoAppToOpenIt_saysSoAndStays() {
        // With activity checking on, Robolectric throws when no activity resolves a started
        // intent, which gives the case where no app can open the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client still reports the link as handled, so the web view does not load it either.
        assertTrue(follow("intent://pay?url=https://portal.example/pay?ref%3D42#Intent;scheme=https;end"));
        assertEquals("Unable to open link.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void intentLinkWithoutTarget_isIgnored() {
        // Unlike the links above, this one has no #Intent;…;end part; the client consumes it,
        // starts nothing and leaves the screen open.
        assertTrue(follow("intent://pay?url=https://portal.example/pay"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pdfLink_opensAViewerOrSaysThereIsNone() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        follow(TERMS);
        assertEquals("Unable to find PDF Viewer.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(TERMS), "application/pdf");
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.pdf";
        viewer.activityInfo.name = "Viewer";
        // Registers a viewer for exactly this ACTION_VIEW intent with the PDF type, so the second
        // attempt resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        follow(TERMS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", started.getType());
        assertEquals(Uri.parse(TERMS), started.getData());
        // Unlike an intent link, opening a PDF leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
