/*
 * Registers a new user from a phone number, SMS code and password. Tapping the get-code label
 * checks the phone locally, asks the server whether the number is still free, and only then has
 * the UserEngine request a code. The commit button validates all three fields and passes them to
 * engine.doRegister. handMsg reacts to Handler messages: 111 forwards 2 to the host activity, 110
 * shows an error toast, and 303 and 304 rewrite the get-code label with a countdown or its default
 * text.
 */
package com.jm.passenger.ui.fragment;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.R;
import com.jm.passenger.contentprovider.SmsContentResver;
import com.jm.passenger.engine.UserEngine;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.Result;
import com.jm.passenger.ui.base.BaseFragment;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.RegexUtils;
import com.wdl.utils.data.StringUtils;

public class UserRegisterFragment extends BaseFragment implements
		View.OnClickListener {

	private UserEngine engine;
	private EditText et_phone, et_code, et_pwd;
	private Button bt_commit;
	private TextView tv_getcode;
	private SmsContentResver.SmsListener smsListener;

	@Override
	public int getLayoutId() {
		return R.layout.frg_user_register;
	}

	@Override
	protected void initViews(View currentContextView) {
		initHandler();
		engine = new UserEngine();
		registerEngineCallback(engine);
		tv_getcode = (TextView) currentContextView
				.findViewById(R.id.register_getcode);
		et_code = (EditText) currentContextView
				.findViewById(R.id.register_code_input);
		et_pwd = (EditText) currentContextView.findViewById(R.id.register_pwd);
		et_phone = (EditText) currentContextView
				.findViewById(R.id.register_phone_no);
		bt_commit = (Button) currentContextView
				.findViewById(R.id.register_commit);

		setListeners();
	}

	private void setListeners() {
		tv_getcode.setOnClickListener(this);
		bt_commit.setOnClickListener(this);
	}

	@Override
	protected void handMsg(Message msg) {
		super.handMsg(msg);
		switch (msg.what) {
		case 111:
			sendMsgToActivity(2);
			break;
		case 110:
			// A blank message text falls back to the generic registration-error string; otherwise
			// the text carried in msg.obj is shown as it is.
			displayShort(StringUtils.isEmpty(msg.obj.toString()) ? getActivity()
					.getString(R.string.zhuceyichang) : msg.obj.toString());
			break;
		case 303:
			// msg.obj must be an Integer here; for a count of 45 the label reads 45 followed by
			// the afterrsend string.
			int count = (Integer) msg.obj;
			tv_getcode.setText(count + getString(R.string.afterrsend));
			break;
		case 304:
			tv_getcode.setText(getString(R.string.getCode));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_getcode:
			final String phone = et_phone.getText().toString().trim();
			if (!RegexUtils.isPhoneNo(phone)) {
				displayShort(getString(R.string.pleaseinputphoneright));
				return;
			}
			checkPhoneUnie(phone);

			break;
		case R.id.register_commit:
			register();
			break;
		}
	}

	/**
	 * 判断手机号是否已经注册
	 * 
	 * @param phone
	 */
	private void checkPhoneUnie(final String phone) {
		PlatformApi.checkPhoneUnie(phone, new Response.Listener() {

			@Override
			public void onResponse(Object response) {
				// An empty body does nothing, and a network error is ignored because the error
				// listener is empty.
				if (!StringUtils.isEmpty(response.toString())) {
					Result result = GsonUtils.getObj(response.toString(),
							Result.class);
					// Only a parsed result whose code equals US0017 leads to a code request; a
					// null parse or any other code shows the already-registered toast. The
					// isGetAuthCode check is made before each request.
					if (result != null && "US0017".equals(result.getResult())) {
						if (!isGetAuthCode) {
							engine.getAuthCode(phone);
							startAuthCode();
						}
					} else {
						displayShort(getActivity().getString(
								R.string.shoujihaoyibeizhuce));
					}
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {

			}
		});
	}

	/**
	 * 注册
	 */
	private void register() {
		String phone = et_phone.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String pwd = et_pwd.getText().toString().trim();
		// Checks stop at the first failure, so at most one toast appears: phone format, then
		// non-empty code, then non-empty password, then length. Both length bounds are inclusive,
		// so 6 and 20 characters pass and a 5-character password such as abc12 fails.
		if (!RegexUtils.isPhoneNo(phone)) {
			displayShort(getString(R.string.pleaseinputphoneright));
			return;
		} else if ((code == null || "".equals(code))) {
			displayShort(getString(R.string.pleaseinputcode));
			return;
		} else if (pwd == null || "".equals(pwd)) {
			displayShort(getString(R.string.pleaseinputpwdright));
			return;
		} else if (pwd.length() < 6 || pwd.length() > 20) {
			displayShort(getString(R.string.mimachagnduxianzhi));
			return;
		}
		engine.doRegister(phone, pwd, code);
	}
}
