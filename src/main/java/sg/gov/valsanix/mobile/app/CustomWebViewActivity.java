/*
 * Screen that shows one web page under a toolbar; the title and the address to load come from the
 * "title" and "url" extras of its starting intent.
 */
package sg.gov.valsanix.mobile.app;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class CustomWebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_customwebview);

        Toolbar toolbar = findViewById(Ids.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(Ids.wvWebview);
        // Page navigation goes through IntentWebViewClient, which is given this activity, instead
        // of the WebView's default handling.
        webView.setWebViewClient(new IntentWebViewClient(this));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
