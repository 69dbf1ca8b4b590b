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
            decodedUrl = url.substring(url.indexOf("=") + 1, url.indexOf("#"));
            decodedUrl = decodedUrl.replace("%3D", "=");
            Intent newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl));
            newIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            newIntent.setComponent(null);
            newIntent.setSelector(null);
            activity.startActivity(newIntent);
            activity.finish();
        } else if (url.endsWith(".pdf")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "application/pdf");

            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Unable to find PDF Viewer.", Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }
}
