/*
 * Routes WebView link clicks: intent-style URLs become a plain view intent for another app and
 * close this activity, URLs ending in .pdf go to a PDF viewer, and everything else, including a
 * PDF with no viewer, stays in the WebView.
 */
package sg.gov.valsanix.mobile.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class IntentWebViewClient extends WebViewClient {
    private final Activity activity;

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public IntentWebViewClient(Context context) {
        super();
        activity = (Activity) context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }

        String url = request.getUrl().toString();
        String decodedUrl = "";

        if (url.startsWith("intent")) {
            // Take the target URL between the first '=' and '#', restoring encoded '='.
            int start = url.indexOf("=") + 1;
            int end = url.indexOf("#");
            // No '#' gives -1, and a '#' before the first '=' also lands here, so the URL is
            // consumed without opening anything; for example 'intent:a=b%3Dc#end' gives start 9,
            // end 14 and target 'b=c'.
            if (end < start) {
                return true;
            }
            decodedUrl = url.substring(start, end);
            decodedUrl = decodedUrl.replace("%3D", "=");
            Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl));
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing component and selector leaves only action, category and data to pick the
            // receiving app.
            newIntent.setComponent(null);
            newIntent.setSelector(null);
            try {
                activity.startActivity(newIntent);
                activity.finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to open link.", Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (url.endsWith(".pdf")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");

            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to find PDF Viewer.", Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }
}
