/*
 * Shows the first-run guide as a ViewPager: one ImageView per entry of imgs, followed by a layout
 * whose start button leaves the guide. Page changes check the matching RadioButton indicator. The
 * boolean extra EXTRA_ISGOMAINPAGE decides where the start button goes. When it is true the guide
 * simply closes; otherwise it opens HomeActivity and closes, which is the path taken when
 * AppSplashActivity starts it without the extra.
 */
package com.elnevan.android.taxi.passenger.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.elnevan.android.taxi.passenger.R;
import com.elnevan.android.taxi.passenger.ui.adapter.GuideVpAdapter;
import com.elnevan.android.taxi.passenger.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页界面
 */
public class AppGuideActivity extends BaseActivity {
    // 图片
    private final int[] imgs = {R.mipmap.def_guide_1, R.mipmap.def_guide_2,};
    private ViewPager vp_guide;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    /**
     * Pages handed to GuideVpAdapter, built once in initViews.
     */
    private ArrayList<View> views;


    @Override
    public int getLayoutId() {
        return R.layout.aty_app_guide;
    }

    @Override
    public void init() {
        // The extra overrides the false default only when present, so a missing extra leads to
        // HomeActivity.
        if (getIntent().hasExtra(EXTRA_ISGOMAINPAGE)) {
            isJustShow = getIntent().getBooleanExtra(EXTRA_ISGOMAINPAGE, false);
        }
        initViews();

    }

    /**
     * 是否刚看启动引导页（如果不是需要进入首页，如果是直接销毁）
     */
    private boolean isJustShow = false;
    public static final String EXTRA_ISGOMAINPAGE = "go_mainpage";

    private void initViews() {
        vp_guide = (ViewPager) findViewById(R.id.guide_vp_show);
        rb_1 = (RadioButton) findViewById(R.id.guid_point_1);
        rb_2 = (RadioButton) findViewById(R.id.guid_point_2);
        rb_3 = (RadioButton) findViewById(R.id.guid_point_3);

        // The two images in imgs plus the final layout give three pages, matching the three
        // indicator buttons.
        views = new ArrayList<>();
        // 遍历图片资源，生成View
        for (int i = 0; i < imgs.length; i++) {
            View iv = new ImageView(this);
            iv.setBackgroundResource(imgs[i]);
            views.add(iv);
        }

        // Inflated with a null parent and appended after the image pages, so it is always the last
        // page.
        View lastview = View.inflate(this, R.layout.guide_last_item, null);
        lastview.findViewById(R.id.guide_last_bt_start).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Calling finish alone returns to whichever activity opened the guide.
                if (isJustShow) {
                    finish();
                } else {
                    Intent intent = new Intent(AppGuideActivity.this,
                            HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        views.add(lastview);

        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions map one to one onto rb_1 to rb_3: position 0 checks rb_1 and position
                // 2, the start-button page, checks rb_3. A position above 2 leaves the indicator
                // unchanged.
                if (position == 0) {
                    rb_1.setChecked(true);
                } else if (position == 1) {
                    rb_2.setChecked(true);
                } else if (position == 2) {
                    rb_3.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        GuideVpAdapter adapter = new GuideVpAdapter(views);
        vp_guide.setAdapter(adapter);
    }
} //end AppGuideActivity
