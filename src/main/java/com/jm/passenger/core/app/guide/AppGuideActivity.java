/*
 * Builds a swipeable onboarding pager from two full-image pages in the mipmap array plus a final
 * inflated page whose start button leaves the screen. init reads the launch extra, then builds the
 * page list and hands it to the adapter. The page-change callback, wired up by the binding class,
 * checks the indicator dot that matches the current page.
 */
package com.jm.passenger.core.app.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.core.adapter.GuideVpAdapter;
import com.jm.passenger.core.main.HomeActivity;

import java.util.ArrayList;

public class AppGuideActivity extends BaseActivity {
    /**
     * Intent extra key. A true value means the guide is only being shown again, so the start
     * button closes this screen instead of opening the home screen.
     */
    public static final String EXTRA_ISGOMAINPAGE = "go_mainpage";
    private final int[] imgs = {R.mipmap.def_guide_1, R.mipmap.def_guide_2};
    @BindView(R.id.guide_vp_show)
    ViewPager vp_guide;
    @BindView(R.id.guid_point_1)
    RadioButton rb_1;
    @BindView(R.id.guid_point_2)
    RadioButton rb_2;
    @BindView(R.id.guid_point_3)
    RadioButton rb_3;
    /**
     * Stays false when the extra is absent, which makes the start button open HomeActivity.
     */
    private boolean isJustShow = false;

    @Override
    public int getLayoutId() {
        return R.layout.aty_app_guide;
    }

    @Override
    public void init() {
        if (getIntent().hasExtra(EXTRA_ISGOMAINPAGE))
            isJustShow = getIntent().getBooleanExtra(EXTRA_ISGOMAINPAGE, false);
        GuideVpAdapter adapter = new GuideVpAdapter(getViews());
        vp_guide.setAdapter(adapter);
    }

    /**
     * Two image pages plus the final page give three positions, 0 to 2, and each maps to one dot.
     * Any other position leaves the dots unchanged.
     */
    @OnPageChange(R.id.guide_vp_show)
    void onPageSelected(int position) {
        if (position == 0) {
            rb_1.setChecked(true);

        } else if (position == 1) {
            rb_2.setChecked(true);
        } else if (position == 2) {
            rb_3.setChecked(true);
        }
    }

    private ArrayList<View> getViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(imgs[i]);
            views.add(iv);
        }

        // The final page is appended after the image pages, so it always sits at position
        // imgs.length, which is 2 here.
        View lastview = View.inflate(this, R.layout.guide_last_item, null);
        lastview.findViewById(R.id.guide_last_bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //仅展示时直接关闭，否则进入首页
                if (isJustShow) {
                    finish();
                } else {
                    Intent intent = new Intent(AppGuideActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        views.add(lastview);
        return views;
    }
}
