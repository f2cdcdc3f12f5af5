/*
 * Shows one web page in the activity and reports back whether it reached its closing point.
 * newInstance packs three strings into the intent. onCreate reads them and either renders data as
 * markup, or requests url with data added as a query parameter and the authorization value sent as
 * a header. The inner MyBrowser shares the activity's three views. It switches between the
 * progress bar, the page and the error text as each load starts, finishes or fails. It finishes
 * the activity with RESULT_OK when a finished URL matches the close path.
 */
package com.pelvorio.user.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvorio.user.R;

import java.util.HashMap;
import java.util.Map;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Nucash upgrade page. The url is opened with the server-given Authorization header and data as
 * its redirect_uri; an HTML answer already fetched (data starting with "<") is shown as is. The
 * screen returns RESULT_OK when a page whose URL contains /nucash/v1/close finishes loading.
 */
public class WebViewNucash extends AppCompatActivity {
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_AUTHORIZATION = "authorization";

    private WebView webView;
    private ProgressBar progressBar;
    private TextView textError;

    public static Intent newInstance(Context context, String data, String url, String authorization) {
        return new Intent(context, WebViewNucash.class)
                .putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_AUTHORIZATION, authorization);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        webView = findViewById(R.id.myWebView);
        progressBar = findViewById(R.id.progressBar);
        textError = findViewById(R.id.textError);
        // JavaScript and DOM storage are turned on before any load, so they apply to the first
        // page too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loading, so the first page's start and finish events also reach
        // MyBrowser, including a finish on the close URL.
        webView.setWebViewClient(new MyBrowser());

        String data = getIntent().getStringExtra(EXTRA_DATA);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // trim ignores leading whitespace, so "  <html>" still counts as markup; any other value,
        // including null, takes the request branch.
        if (data != null && data.trim().startsWith("<")) {
            // url here is only the base against which relative links and scripts in data resolve;
            // no request is sent for it with the header.
            webView.loadDataWithBaseURL(url, data, "text/html", "UTF-8", null);
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("Authorization", getIntent().getStringExtra(EXTRA_AUTHORIZATION));
            webView.loadUrl(Uri.parse(url).buildUpon()
                    .appendQueryParameter("redirect_uri", data).build().toString(), headers);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; only on the first page does it leave the
        // activity, with no result set.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load undoes an earlier error state, which had hidden the WebView.
            textError.setVisibility(GONE);
            webView.setVisibility(VISIBLE);
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(GONE);
            // This is a substring test on the whole URL, so the path matches wherever it appears,
            // including inside a query.
            if (url != null && url.contains("/nucash/v1/close")) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The page stays hidden behind the fixed message until a later onPageStarted shows it
            // again.
            progressBar.setVisibility(GONE);
            webView.setVisibility(GONE);
            textError.setVisibility(VISIBLE);
            textError.setText("Oops... \nTerjadi kesalahan saat memuat data. \nSilahkan periksa koneksi internet anda!!!");
        }
    }
}
