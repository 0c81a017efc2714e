/*
 * Shows a web page in a WebView, taking the URL and the title-bar options from intent extras. init
 * must call initData first, because initViews reads the title and showTitle values that initData
 * fills in. webViewConfig then enables JavaScript and DOM storage. A bridge named demo is added,
 * whose clickOnAndroid lets page script close the activity. loadUrl shows a waiting dialog and
 * starts the load. Its WebViewClient keeps link navigation inside this WebView and dismisses the
 * dialog when a page finishes loading.
 */
package com.jm.passenger.core.web;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;

public class AppShowHtmlActivity extends BaseActivity {

    /**
     * Extra keys a caller puts on the intent: a title string, a boolean for showing the title bar,
     * and the page URL.
     */
    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_TITLE_SHOW = "title_show";
    public static final String EXTRAS_URL = "url";

    private TextView tv_tilte;
    private String title;
    private String url;
    /**
     * Defaults to true, so the title bar is shown unless the caller passes false under
     * EXTRAS_TITLE_SHOW.
     */
    private boolean showTitle = true;
    private RelativeLayout rl_title;
    private WebView wbView;

    @Override
    public int getLayoutId() {
        return R.layout.aty_html_show;
    }

    @Override
    public void init() {
        initData();
        initViews();
        webViewConfig();
        wbView.setWebChromeClient(new WebChromeClient());
        // Page script reaches this as window.demo; only methods annotated with
        // @JavascriptInterface are exposed. It depends on JavaScript being enabled in
        // webViewConfig.
        wbView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
        loadUrl();
    }

    private void webViewConfig() {
        WebSettings setting = wbView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setSaveFormData(false);
        setting.setSupportZoom(false);
        setting.setAllowFileAccess(true);
        setting.setDomStorageEnabled(true);

        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
    }

    private void loadUrl() {
        showWaittingDialog(null, false);
        wbView.loadUrl(url);
        // The client is set right after the load is started. onPageFinished is where the waiting
        // dialog from the line above is dismissed.
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the new URL in this same view and returning true keeps followed links
                // inside this activity instead of passing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissWaittingDialog();
            }
        });
    }

    private void initViews() {
        wbView = (WebView) findViewById(R.id.html_show_web);
        tv_tilte = (TextView) findViewById(R.id.title);
        rl_title = (RelativeLayout) findViewById(R.id.title_back);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!showTitle) {
            rl_title.setVisibility(View.GONE);
        } else {
            // A null title leaves the title view with the text from the layout.
            if (title != null) {
                tv_tilte.setText(title);
            }
        }
    }

    private void initData() {
        // Each extra is read only when present, so the fields keep their defaults: null for title
        // and url, true for showTitle.
        if (getIntent().hasExtra(EXTRAS_TITLE)) {
            title = getIntent().getStringExtra(EXTRAS_TITLE);
        }
        if (getIntent().hasExtra(EXTRAS_URL)) {
            url = getIntent().getStringExtra(EXTRAS_URL);
        }
        if (getIntent().hasExtra(EXTRAS_TITLE_SHOW)) {
            showTitle = getIntent().getBooleanExtra(EXTRAS_TITLE_SHOW, true);
        }
    }

    final class DemoJavaScriptInterface {

        DemoJavaScriptInterface() {
        }

        /**
         * Called from page script as demo.clickOnAndroid(); it finishes the activity.
         */
        @JavascriptInterface
        public void clickOnAndroid() {
            finish();
        }

    }

}
