/*
 * Shows a swipeable guide: one full-screen image page for each entry in imgs, followed by an
 * inflated last page whose button leaves the guide. Three radio buttons track the selected page.
 * The go_mainpage extra decides whether that button returns to the caller or opens HomeActivity.
 */
package com.jm.passenger.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.jm.passenger.R;
import com.jm.passenger.ui.adapter.GuideVpAdapter;
import com.jm.passenger.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * 使用指南
 */
public class AppGuideActivity extends BaseActivity {

    /**
     * Extra that, when true, makes the last page's button simply close the guide instead of
     * opening HomeActivity.
     */
    public static final String EXTRA_ISGOMAINPAGE = "go_mainpage";

    /**
     * Two image pages plus the inflated last page make three pages, one for each of the three
     * indicator buttons.
     */
    private final int[] imgs = {R.mipmap.def_guide_1, R.mipmap.def_guide_2};

    private ViewPager vp_guide;
    private RadioButton rb_1, rb_2, rb_3;

    private ArrayList<View> views;
    //仅仅是查看
    private boolean isJustShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_guide;
    }

    @Override
    public void init() {
        if (getIntent().hasExtra(EXTRA_ISGOMAINPAGE)) {
            // If the extra is absent, isJustShow keeps its default of false, so the button opens
            // HomeActivity.
            isJustShow = getIntent().getBooleanExtra(EXTRA_ISGOMAINPAGE, false);
        }
        initViews();
    }

    private void initViews() {
        vp_guide = (ViewPager) findViewById(R.id.guide_vp_show);
        rb_1 = (RadioButton) findViewById(R.id.guid_point_1);
        rb_2 = (RadioButton) findViewById(R.id.guid_point_2);
        rb_3 = (RadioButton) findViewById(R.id.guid_point_3);
        views = new ArrayList<>();

        for (int i = 0; i < imgs.length; i++) {
            View iv = new ImageView(this);
            iv.setBackgroundResource(imgs[i]);
            views.add(iv);
        }

        View lastview = View.inflate(this, R.layout.guide_last_item, null);
        lastview.findViewById(R.id.guide_last_bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isJustShow) {
                    finish();
                } else {
                    //进入程序首页
                    Intent intent = new Intent(AppGuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing after starting HomeActivity keeps the guide off the back stack.
                    finish();
                }
            }
        });
        views.add(lastview);

        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page indices map to indicators in order; for example selecting index 2, the
                // inflated last page, checks rb_3, and any other index leaves the indicators
                // unchanged.
                if (i == 0) {
                    rb_1.setChecked(true);
                } else if (i == 1) {
                    rb_2.setChecked(true);
                } else if (i == 2) {
                    rb_3.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        GuideVpAdapter adapter = new GuideVpAdapter(views);
        vp_guide.setAdapter(adapter);
    }


}
