/*
 * Renders an HTML string taken from the intent extras in a WebView with JavaScript turned on.
 */
package priratro.com.mofa.view.ServicesListing;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * ServiceDetailsActivty
 *
 * A screen to display details about services.
 */
public class ServiceDetailsActivty extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        Globals.setFonts();

        // The starting intent must carry extras with an "html" string, since getExtras() returns
        // null when there are none.
        Bundle b = getIntent().getExtras();

        WebView webview = (WebView) findViewById(R.id.webView);
        webview.getSettings().setJavaScriptEnabled(true);
        // Loads the string as UTF-8 HTML with an empty base URL.
        webview.loadDataWithBaseURL("", b.getString("html"), "text/html", "UTF-8", "");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
