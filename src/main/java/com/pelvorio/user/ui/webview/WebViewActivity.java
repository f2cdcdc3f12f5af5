/*
 * Shows an HTML page passed in as a string inside a WebView, lets the page's file inputs take an
 * image from the camera or the gallery, and closes when a page whose URL contains
 * "/nucash/v1/close" finishes loading. newInstance puts the HTML and URL in static fields before
 * the Intent is built, and onCreate reads the HTML back, falling back to saved state when the
 * static is null. onShowFileChooser keeps the WebView's pending callback and the camera file path,
 * which onActivityResult then uses to answer it. The inner client keeps every navigation inside
 * the WebView and switches between the page, a progress bar and an error text.
 */
package com.pelvorio.user.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.pelvorio.user.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class WebViewActivity extends AppCompatActivity {
    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * Only INPUT_FILE_REQUEST_CODE is checked in onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int INPUT_FILE_REQUEST_CODE = 2;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending WebView file-chooser callback; it is given one value and then cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Camera output path with a "file:" prefix, used when the camera returns no data string.
     */
    private String mCameraPhotoPath;
    private Uri mCapturedImageURI = null;
    private WebView webView;
    private ProgressBar progressBar;
    private TextView textError;

    /**
     * Static so newInstance can set them before the activity exists; every instance shares them.
     */
    private static String upgradeHtml, urls;
    private static JsonObject upgrade;

    /**
     * Camera capture with EXTRA_OUTPUT usually returns no data string, so the saved photo path is
     * used; a gallery pick returns its URI as the data string. A cancelled pick leaves results
     * null, which tells the WebView that no file was chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                if (data == null || data.getDataString() == null) {
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }

            }

            // The WebView file chooser expects its callback to be called once per request, even
            // with null; clearing it afterwards lets the next request start fresh.
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must be called before the activity starts, since onCreate reads the static fields it sets.
     */
    public static Intent newInstance(Context context, String upgradeResponse, String url) {
        upgradeHtml = upgradeResponse;
        urls = url;
        return new Intent(context, WebViewActivity.class);
    }

    /**
     * Only the HTML is kept across recreation; the URL is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("upgradeHtml", upgradeHtml);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the HTML only when the static was lost, such as after the process was
        // recreated.
        if (upgradeHtml == null && savedInstanceState != null) {
            upgradeHtml = savedInstanceState.getString("upgradeHtml");
        }
        setContentView(R.layout.activity_webview);
        webView = (WebView) findViewById(R.id.myWebView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        textError = (TextView) findViewById(R.id.textError);
        progressBar.getIndeterminateDrawable().setColorFilter(
                ContextCompat.getColor(this, R.color.colorPrimaryDark),
                android.graphics.PorterDuff.Mode.MULTIPLY);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new MyBrowser());
        // Loads the HTML string with a fixed base URL, so relative links and the page's origin
        // resolve against that host.
        webView.loadDataWithBaseURL("https://mobile.mbayar.co.id/switching/weboauth/customer/upgrade.xhtml", upgradeHtml, "text/html", "UTF-8", "");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]>  filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // Any earlier pending callback is given null first, so the WebView is not left
                // waiting on it.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                // The camera is offered only if some app can handle capture and the output file
                // was created; FileProvider gives the camera a content URI for that file.
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e(TAG, "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The "file:" prefix lets Uri.parse in onActivityResult produce a file
                        // URI.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                FileProvider.getUriForFile(WebViewActivity.this, "com.pelvorio.user.fileprovider", photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // Gallery picks are limited to openable images; the camera intent goes in as an
                // extra initial option, or an empty array when there is none.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                chooserIntent.putExtra(MediaStore.ACTION_IMAGE_CAPTURE, true);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

                // Returning true tells the WebView that the app handles the chooser and will
                // answer the callback.
                return true;
            }
        });
    }

    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss stamp, and createTempFile adds a unique part
     * and ".jpg" in the public Pictures folder; an IOException reaches the caller, which logs it
     * and drops the camera option.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Back steps through the WebView's history first and closes the activity only when there is no
     * page to go back to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns at once for a null view; otherwise it clears the view to a blank page and then shows
     * the description inside centred HTML.
     */
    public void loadErrorPage(WebView webView, String description) {
        if (webView == null) {
            return;
        }

        String unencodedHtml = "<html><body><div align=\"center\" >"
                + "\"This is the description for the load fail : "
                + description
                + "\n</div></body>";
        webView.loadUrl("about:blank");
        webView.loadDataWithBaseURL(null, unencodedHtml, "text/html", "UTF-8", null);
        webView.invalidate();
    }

    private class MyBrowser extends WebViewClient {
        /**
         * Loads every link in this same WebView; returning true stops the system from opening it
         * elsewhere.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Hides the page and the error text and shows the progress bar while a page loads.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(GONE);
            textError.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }

        /**
         * Shows the page again; a URL containing the close marker finishes the activity.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            if (url.contains("/nucash/v1/close")) {
                finish();
            }
        }

        /**
         * Hides the page and progress bar and shows an Indonesian message asking the user to check
         * their internet connection.
         */
        @Override
        public void onReceivedError(WebView view, final int errorCode, final String description, final String failingUrl) {
            progressBar.setVisibility(GONE);
            webView.setVisibility(GONE);
            view.setVisibility(GONE);
            textError.setVisibility(VISIBLE);
            String myHtmlString = "Oops... \nTerjadi kesalahan saat memuat data. \nSilahkan periksa koneksi internet anda!!!";
            textError.setText(myHtmlString);
        }
    }
}
