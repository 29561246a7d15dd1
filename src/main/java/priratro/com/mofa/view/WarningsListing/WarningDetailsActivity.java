/*
 * Shows one warning's details by loading the HTML string passed under the "html" intent extra into
 * a JavaScript-enabled WebView, with fonts applied through Calligraphy.
 */
package priratro.com.mofa.view.WarningsListing;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import priratro.com.mofa.Globals;
import priratro.com.mofa.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WarningDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_details);
        Globals.setFonts();

        Bundle bundle = getIntent().getExtras();
        WebView webView = (WebView)findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String unencodedHtml =  bundle.getString("html");
        // loadDataWithBaseURL takes the markup as is, so the HTML need not be percent- or
        // base64-encoded as loadData would require.
        webView.loadDataWithBaseURL("", unencodedHtml, "text/html", "UTF-8","");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate inflates the layout, lets Calligraphy
        // apply its fonts to views as they are created.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
