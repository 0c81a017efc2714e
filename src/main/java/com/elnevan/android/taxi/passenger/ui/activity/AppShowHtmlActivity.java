/*
 * Displays a web page in a WebView, set up from intent extras that give the URL, the title text
 * and whether the title bar is visible. init reads the extras first, then binds views, applies
 * WebView settings and registers a JavaScript bridge. Loading starts last, and a waiting dialog
 * stays up until the page reports it has finished. Pages can close the activity by calling
 * clickOnAndroid on the object exposed as "demo".
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;

/**
 * WebView 展示界面
 *
 */
public class AppShowHtmlActivity extends BaseActivity {
    private WebView wbView;
    private TextView tv_tilte;
    private RelativeLayout rl_title;

    /**
     * Extra keys read by initData; callers put the page title, the page URL and a boolean for
     * title bar visibility under these names.
     */
    public static final String EXTRAS_TITLE = "title";
    public static final String EXTRAS_URL = "url";
    public static final String EXTRAS_TITLE_SHOW = "title_show";

    //演示页的标题
    private String title;

    //演示页的URL
    private String url;

    //是否显示标题
    private boolean showTitle = true;


    @Override
    public int getLayoutId() {
        return R.layout.aty_html_show;
    }

    @Override
    public void init() {
        // initData must run before initViews, because initViews sets title visibility and text
        // from the fields it fills.
        initData();
        initViews();
        webViewConfig();


        wbView.setWebChromeClient(new WebChromeClient());
        /**
         * 添加js调用接口，第一个参数是一个object，第二个参数是在js里要调用这个类的名称。
         *
         */
        wbView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");

        loadUrl();

    }

    //webview 的配置信息
    private void webViewConfig() {
        WebSettings setting = wbView.getSettings();
        //JS调用
        setting.setJavaScriptEnabled(true);
        // 设置不保存表单数据
        setting.setSaveFormData(false);
        // 不支持缩放
        setting.setSupportZoom(false);

        //允许访问文件
        setting.setAllowFileAccess(true);

        //支持DOM
        setting.setDomStorageEnabled(true);

        // Network images and network loads are explicitly left unblocked so remote pages render
        // fully.
        setting.setBlockNetworkImage(false);
        setting.setBlockNetworkLoads(false);
    }

    private void loadUrl() {
        // The dialog is dismissed only in onPageFinished below, so it stays up for the whole first
        // load.
        showWaittingDialog(null, false);
        //加载外部的网页链接
        wbView.loadUrl(url);
        //必须数据加载完成以后才能dismiss loading对话框
        wbView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page load, including links followed above.
                dismissWaittingDialog();
            }
        });
    }

    private void initViews() {
        wbView = (WebView) findViewById(R.id.html_show_web);
        tv_tilte = (TextView) findViewById(R.id.title);
        rl_title = (RelativeLayout) findViewById(R.id.title_back);
        findViewById(R.id.title_left)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // When the title bar is hidden the title text is never set; when it is shown, a null title
        // leaves the text from the layout.
        if (!showTitle) {
            rl_title.setVisibility(View.GONE);
        } else {
            if (title != null)
                tv_tilte.setText(title);
        }

    }

    // js
    final class DemoJavaScriptInterface {
        /**
         * Only methods annotated with JavascriptInterface are callable from page scripts; this one
         * closes the activity.
         */
        @JavascriptInterface
        public void clickOnAndroid() {
            // 此处是js回传参数的结果处理
            finish();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Each extra overrides its field only when present, so showTitle stays true and url stays
        // null if the caller omits them.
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
}
