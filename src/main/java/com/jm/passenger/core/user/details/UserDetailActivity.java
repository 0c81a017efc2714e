/*
 * Shows the logged-in user's profile from AppManger, lets the user edit name, age, postal address
 * and sex, and sends the changes with ApiWorks.updateUserInfo. Text-change callbacks on the three
 * edit fields and the sex popup set isChanged, and clickCommit sends nothing while it is false.
 * Edits go into the user object that AppManger holds, which is the same reference as the user
 * field, and the screen closes only when the server result matches the success code.
 */
package com.jm.passenger.core.user.details;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.User;
import com.jm.passenger.bean.api.Result;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;

/**
 * 个人信息中心
 */

public class UserDetailActivity extends BaseActivity {


    @BindView(R.id.user_details_sex)
    LinearLayout ll_sex;
    private PopupWindow showSexPopWin;
    private TextView popTvSex;
    @BindView(R.id.user_details_sex_desc)
    TextView tv_sex;
    @BindView(R.id.user_details_phone)
    TextView tv_phone;
    @BindView(R.id.user_details_name)
    EditText et_name;
    @BindView(R.id.user_details_age)
    EditText et_age;
    @BindView(R.id.user_details_addrdetails)
    EditText et_addr;


    /**
     * Set by any edit callback or sex pick, reset at the end of init, and checked first in
     * clickCommit.
     */
    private boolean isChanged = false;
    private User user;


    @Override
    public int getLayoutId() {
        return R.layout.aty_user_details;
    }

    @Override
    public void init() {
        user = AppManger.getInstance().user;
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(R.string.wodezhanghu);
        initUserViews(user);
        // Filling the edit fields in initUserViews can fire the text-change callbacks, which set
        // isChanged; clearing it afterwards means only the user's own edits count.
        isChanged = false;
    }

    private void initUserViews(User user) {
        if (user != null) {
            tv_phone.setText(user.getPhone() == null ? "" : user.getPhone());
            et_name.setText(user.getName() == null ? "" : user.getName());
            et_addr.setText(user.getPostAddress() == null ? "" : user.getPostAddress());
            et_age.setText(user.getAge() == null ? "" : user.getAge());
            if (user.getSex() != null) {
                // Sex is kept as a code: "0" shows the woman string and any other non-null value
                // shows man; with a null sex the label keeps its layout text.
                tv_sex.setText("0".equals(user.getSex()) ? getString(R.string.woman) : getString(R.string.man));
            }


        }
    }

    @OnTextChanged(R.id.user_details_name)
    void onTextChangedName(CharSequence name) {
        isChanged = true;
    }

    @OnTextChanged(R.id.user_details_addrdetails)
    void onTextChangedAddr(CharSequence addr) {
        isChanged = true;
    }

    @OnTextChanged(R.id.user_details_age)
    void onTextChangedAget(CharSequence age) {
        isChanged = true;
    }

    @OnClick(R.id.title_left)
    public void clickBack() {//回退到上一页
        finish();

    }

    @OnClick(R.id.user_details_commit)
    public void clickCommit() {//提交修改后的信息
        if (!isChanged) {
            displayShort("未做任何修改");
        } else if (user == null) {
            displayShort("更新失败");
        } else {
            // Values are trimmed before being set, so a field the user emptied goes into the user
            // as an empty string rather than null.
            String age = et_age.getText().toString().trim();
            String name = et_name.getText().toString().trim();
            String address = et_addr.getText().toString().trim();
            user.setAge(age);
            user.setName(name);
            user.setPostAddress(address);
            ApiWorks.updateUserInfo(user, new ApiWorks.ResponseListener<Result>() {
                @Override
                public void onResponse(Result result) {
                    // Only a non-null result whose code equals "us0006", ignoring case, counts as
                    // success and closes the screen; anything else shows the failure message and
                    // leaves the screen open.
                    if (result != null && result.getResult().equalsIgnoreCase("us0006")) {
                        displayShort("更新成功");
                        finish();
                    } else {
                        displayShort("更新失败");
                    }
                }
            });
        }
    }

    @OnClick(R.id.user_details_sex)
    public void clickSex() {//显示用户性别弹出选择框
        showSexPopWin();
    }

    private void showSexPopWin() {
        // The popup is built once on the first click and reused; its width is taken from ll_sex at
        // that moment.
        if (showSexPopWin == null) {
            popTvSex = new TextView(this);
            popTvSex.setPadding(10, 10, 10, 10);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popTvSex.setGravity(Gravity.CENTER);
            popTvSex.setLayoutParams(lp);
            popTvSex.setTextSize(16);
            popTvSex.setClickable(true);
            popTvSex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showSexPopWin != null && showSexPopWin.isShowing()) {
                        showSexPopWin.dismiss();
                    }
                    String sex = popTvSex.getText().toString().trim();
                    tv_sex.setText(sex);
                    isChanged = true;
                    if (user != null) {
                        // Maps the chosen label back to the stored code, matching initUserViews:
                        // the woman string gives "0" and anything else gives "1".
                        user.setSex(getString(R.string.woman).equals(sex) ? "0" : "1");
                    }
                }
            });
            showSexPopWin = new PopupWindow(popTvSex, ll_sex.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            showSexPopWin.setOutsideTouchable(true);
            showSexPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_gray));
            showSexPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        // The popup offers only the opposite of the current label: if woman is shown it offers
        // man, while man or an empty label offers woman.
        popTvSex.setText(getString(R.string.woman).equals(tv_sex.getText().toString().trim()) ? getString(R.string.man) : getString(R.string.woman));
        showSexPopWin.showAsDropDown(ll_sex);

    }
}
