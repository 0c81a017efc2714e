/*
 * Displays one web page whose URL, title and title-bar visibility arrive as intent extras. The
 * extras are read first, then the views are configured from them, then the WebView is set up and
 * the page loaded. A waiting dialog covers the page until loading finishes, and script in the page
 * can close the screen through the JavaScript bridge named "demo".
 */
package com.jm.passenger.ui.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.passenger.R;
import com.jm.passenger.ui.base.BaseActivity;

/**
 * 显示网页界面
 */
public class AppShowHtmlActivity extends BaseActivity {


    // 请求创建URL Extra为URL字串
    public final static String EXTRAS_URL = "url";
    // 请求创建标题
    public final static String EXTRAS_TITLE = "title";
    //是否显示顶部标签栏
    public final static String EXTRAS_TITLE_SHOW = "title_show";
    private String url;
    private String title;
    /**
     * Defaults to true, so the title bar stays visible when the extra is absent.
     */
    private boolean showTitle = true;
    private WebView wbView;
    private TextView tv_tilte;
    private RelativeLayout rl_title;

    @Override
    public int getLayoutId() {
        return R.layout.aty_html_show;
    }

    @Override
    public void init() {
        // Extras must be read before initViews, which uses title and showTitle.
        initData();
        initViews();
        webViewConfig();
        wbView.setWebChromeClient(new WebChromeClient());
        // Script in the page can call demo.clickOnAndroid() to close this activity.
        wbView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
        loadUrl();
    }

    final class DemoJavaScriptInterface {
        @JavascriptInterface
        public void clickOnAndroid() {
            finish();
        }
    }

    /**
     * webView配置
     */
    private void webViewConfig() {
        WebSettings wset = wbView.getSettings();
        //设置js代码可以执行
        wset.setJavaScriptEnabled(true);
        //不保存表单数据
        wset.setSaveFormData(false);
        //设置关闭缩放功能
        wset.setSupportZoom(false);
        wset.setAllowFileAccess(true);
        //存储支持
        wset.setDomStorageEnabled(true);
        wset.setBlockNetworkImage(false);
        wset.setBlockNetworkLoads(false);
    }


    /**
     * 加载HTML页面
     */
    private void loadUrl() {
        // The dialog is dismissed in onPageFinished below.
        showWaittingDialog(null, false);
        wbView.loadUrl(url);
        wbView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link followed from the page is loaded in this same WebView, and returning
                // true tells the WebView the request is already handled.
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

    /**
     * 初始化视图
     */
    private void initViews() {
        wbView = (WebView) findViewById(R.id.html_show_web);
        tv_tilte = (TextView) findViewById(R.id.title);
        rl_title = (RelativeLayout) findViewById(R.id.title_back);
        findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // When the bar is hidden, the title text is never set; when a title extra is missing, the
        // layout's own text stays.
        if (!showTitle) {
            rl_title.setVisibility(View.GONE);
        } else {
            if (title != null) {
                tv_tilte.setText(title);
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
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
