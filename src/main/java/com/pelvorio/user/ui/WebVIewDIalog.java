/*
 * Shows a web page or an HTML string in a titled dialog with a close button. newInstance stores
 * every option in the arguments bundle, and the view reads them back from there. As a result, a
 * dialog recreated by the system shows the same content. The title falls back to terms and
 * conditions for type 2 and to the privacy policy for any other type. A non-empty html is loaded
 * with the url as its base; otherwise the url itself is loaded.
 */
package com.pelvorio.user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvorio.user.R;

/**
 * A web page in a dialog (R.layout.dialog_webview): the privacy policy (type 1) or the terms and
 * conditions (type 2), with a title and a close button. A non-empty title replaces the type's
 * title, a non-empty html is shown instead of the page, and fullScreen fills the screen.
 */
public class WebVIewDIalog extends BaseDialogFragment {

    private static final String PARAM_URL = "url";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_HTML = "html";
    private static final String PARAM_FULL_SCREEN = "full_screen";

    /**
     * The type only chooses the fallback title, and html takes priority over loading the url.
     */
    public static WebVIewDIalog newInstance(String url, int type, String title, String html, boolean fullScreen) {
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_TYPE, type);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_HTML, html);
        args.putBoolean(PARAM_FULL_SCREEN, fullScreen);
        WebVIewDIalog fragment = new WebVIewDIalog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must run before any content is set. It removes the window's title bar, so the layout's
        // own title view is the only title.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_webview, container, false);
        Bundle args = requireArguments();

        String title = args.getString(PARAM_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = getString(args.getInt(PARAM_TYPE) == 2 ? R.string.terms_condition : R.string.privacy_policy);
        }
        ((TextView) view.findViewById(R.id.title_tv)).setText(title);

        WebView webView = view.findViewById(R.id.webview);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String html = args.getString(PARAM_HTML);
        if (TextUtils.isEmpty(html)) {
            webView.loadUrl(args.getString(PARAM_URL));
        } else {
            // The url serves as the base for relative links inside the html.
            webView.loadDataWithBaseURL(args.getString(PARAM_URL), html, "text/html", "UTF-8", null);
        }

        Button btnClose = view.findViewById(R.id.close_btn);
        btnClose.setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // The width always fills the screen, and the height wraps the content unless
            // fullScreen is set. The size is applied in onStart, once the dialog's window exists.
            int height = requireArguments().getBoolean(PARAM_FULL_SCREEN)
                    ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
    }
}
