/*
 * Edits the account data of the user held by BaseApplication. The fields are filled from that user
 * object, and edits or a sex change set a changed flag. Commit sends the edited user through
 * PlatformApi.updateUserInfo only when the flag is set. A response whose Result parses to null
 * counts as success and closes the page; otherwise the returned message is shown. Sex is picked
 * through a small popup that offers the opposite of the current value.
 */
package com.jm.passenger.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.User;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.utils.HttpParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情
 * 
 * 
 */
public class UserDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_phone,tv_sex;
	private EditText et_name,et_age,et_addr;
	private LinearLayout ll_sex;
	private Button bt_commit;
	private User user;
	
	/**
	 * Stays false until an edit or a sex pick occurs; commit shows weizuoxiugai instead of posting
	 * while it is false.
	 */
	private boolean isChanged=false;

	@Override
	public int getLayoutId() {
		return R.layout.aty_user_details;
	}

	@Override
	public void init() {
		user = BaseApplication.getInstance().user;
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.wodezhanghu);
		findViewById(R.id.title_left).setOnClickListener(this);
		tv_phone=(TextView) findViewById(R.id.user_details_phone);
		ll_sex=(LinearLayout) findViewById(R.id.user_details_sex);
		tv_sex=(TextView) findViewById(R.id.user_details_sex_desc);
		et_name=(EditText) findViewById(R.id.user_details_name);
		et_addr=(EditText) findViewById(R.id.user_details_addrdetails);
		et_age=(EditText) findViewById(R.id.user_details_age);
		bt_commit=(Button) findViewById(R.id.user_details_commit);
		// Fields are filled before setListeners attaches the watchers, so the initial setText
		// calls do not mark the form as changed.
		if(user!=null){
			initUserViews();
		}
		setListeners();
	}

	private void initUserViews() {
		// A null field is shown as an empty string.
		tv_phone.setText(user.getPhone()==null?"":user.getPhone());
		et_name.setText(user.getName()==null?"":user.getName());
		et_addr.setText(user.getPostAddress()==null?"":user.getPostAddress());
		et_age.setText(user.getAge()==null?"":user.getAge());
		if(user.getSex()!=null){
			// "0" shows woman, any other non-null value shows man; a null sex leaves the layout's
			// default text.
			tv_sex.setText("0".equals(user.getSex())?getString(R.string.woman):getString(R.string.man));
		}	
	}

	private void setListeners() {
		bt_commit.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		TextWatcher etChangeListener=new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				isChanged=true;
			}
		};
		et_age.addTextChangedListener(etChangeListener);
		et_addr.addTextChangedListener(etChangeListener);
		et_name.addTextChangedListener(etChangeListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_details_sex:
			showSexPopWin();
			break;
		case R.id.user_details_commit:
			if(!isChanged){
				displayShort(getString(R.string.weizuoxiugai));
			}else{
				postUpdate();
			}
			break;
		case R.id.title_left:
			finish();
			break;
		}
	}

	private void postUpdate() {
			String age=et_age.getText().toString().trim();
			String name=et_name.getText().toString().trim();
			String address=et_addr.getText().toString().trim();
			// Values are written into the shared user object before the request, so they stay
			// there even when the update later fails.
			if(user==null){
				return;
			}
			user.setAge(age);
			user.setName(name);
			user.setPostAddress(address);
			PlatformApi.updateUserInfo(user, new Response.Listener(){
				@Override
				public void onResponse(Object response) {
					String result=response.toString();
					try {
						JSONObject object=new JSONObject(result);
						// A response without a "Result" key shows nothing and keeps the page open;
						// a JSON parse error is only printed.
						if(object.has("Result")){
							String msgcode=HttpParseUtils.parseResultCode(object.getString("Result"));
							if(msgcode==null){
								displayShort("更新成功");
								finish();
							}else{
								displayShort(msgcode);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					displayShort("更新失败");
				}
			});	
	}

	/**
	 * The popup and its single text view are built on first use and reused afterwards.
	 */
	private PopupWindow showSexPopWin;
	private TextView popTvSex;
	private void showSexPopWin() {
		if(showSexPopWin==null){
			popTvSex=new TextView(this);
			popTvSex.setPadding(10, 10, 10, 10);
			LinearLayout.LayoutParams ll=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			popTvSex.setGravity(Gravity.CENTER);
			popTvSex.setLayoutParams(ll);
			popTvSex.setTextSize(16);
			popTvSex.setClickable(true);
			popTvSex.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(showSexPopWin!=null&&showSexPopWin.isShowing()){
						showSexPopWin.dismiss();
					}
					String sex=popTvSex.getText().toString().trim();
					tv_sex.setText(sex);
					isChanged=true;
					if(user!=null){
						// Maps the woman label to "0" and anything else to "1", matching the
						// reading in initUserViews.
						user.setSex(getString(R.string.woman).equals(sex)?"0":"1");	
					}
				}
			});
			// The width is taken from ll_sex when the popup is first built.
			showSexPopWin=new PopupWindow(popTvSex, ll_sex.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			showSexPopWin.setOutsideTouchable(true);
			showSexPopWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_btn_gray));
			showSexPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
				
				@Override
				public void onDismiss() {
				}
			});
		}
		// Offers the opposite of what tv_sex shows: for example, if it shows woman the popup reads
		// man, and tapping it sets tv_sex to man and the user's sex to "1".
		popTvSex.setText(
				getString(R.string.woman).equals(tv_sex.getText().toString().trim())?getString(R.string.man):getString(R.string.woman));
		showSexPopWin.showAsDropDown(ll_sex);
	}

}
