/*
 * Shows the user's credit total and a list of products loaded from the server, with an empty
 * placeholder when nothing can be shown. The total comes from the application-wide user object as
 * last stored there and is not fetched here. getMaterialList opens a waiting dialog and sends both
 * success and failure into getDataComplete, which fills the adapter and uses isNotDataShow to
 * switch between list and placeholder. The history link sends 204 to the host activity; the
 * description link opens a help page.
 */
package com.jm.passenger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.Material;
import com.jm.passenger.ui.adapter.MaterialListAdapter;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.weidget.AutoLoadRecyclerView;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class WallectJinDouFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView tv_desc, tv_jindou, tv_history;
	private AutoLoadRecyclerView rcy_list;
	private LinearLayout ll_noncontent;
	private MaterialListAdapter materialListAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.frg_wallect_jindou;
	}

	@Override
	protected void initViews(View currentContextView) {
		tv_jindou = (TextView) currentContextView
				.findViewById(R.id.wallect_jindou_count);
		tv_history = (TextView) currentContextView
				.findViewById(R.id.wallect_jindou_history);
		tv_desc = (TextView) currentContextView
				.findViewById(R.id.wallect_jindou_desc);
		rcy_list = (AutoLoadRecyclerView) currentContextView
				.findViewById(R.id.wallect_jindou_matrallist);
		ll_noncontent = (LinearLayout) currentContextView
				.findViewById(R.id.nocontent);
		tv_jindou.setText(BaseApplication.getInstance().user.getCredits());
		InitView.initVritalReclyView(getActivity(), rcy_list);
		materialListAdapter = new MaterialListAdapter(getActivity());
		rcy_list.setAdapter(materialListAdapter);
		setListeners();
		getMaterialList();
	}

	private void setListeners() {
		tv_desc.setOnClickListener(this);
		tv_history.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallect_jindou_history:
			sendMsgToActivity(204);
			break;
		case R.id.wallect_jindou_desc:
			ActivityIntentUtils.showHtmlActivity(getActivity(),
					Constants.CONFIG_URL_JDDETAIL,
					getActivity().getString(R.string.huoqujindou), true);
			break;
		}
	}

	/**
	 * The dialog is closed first, so every outcome, errors included, dismisses it.
	 */
	private void getDataComplete(String result) {
		dismissWaittingDialog();
		if (StringUtils.isEmpty(result)) {
			isNotDataShow(true);
		} else {
			try {
				JSONObject object = new JSONObject(result);
				// has() is checked before getJSONArray, so a missing key takes the placeholder
				// branch instead of throwing. A value that is present but not an array still
				// throws and is caught below.
				if (object.has("MaterialList") && object.getJSONArray("MaterialList").length() > 0) {
					isNotDataShow(false);
					List<Material> materialList = GsonUtils.fromJsonArray(
							object.getString("MaterialList"), Material.class);
					materialListAdapter.replace(materialList);
				} else {
					isNotDataShow(true);
				}
			} catch (Exception e) {
				isNotDataShow(true);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keeps the list and the placeholder mutually exclusive: true shows only the placeholder,
	 * false shows only the list.
	 */
	private void isNotDataShow(boolean isNodata) {
		if (isNodata) {
			ll_noncontent.setVisibility(View.VISIBLE);
			rcy_list.setVisibility(View.GONE);
		} else {
			ll_noncontent.setVisibility(View.GONE);
			rcy_list.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取荆斗产品列表
	 */
	private void getMaterialList() {
		showWaittingDialog(null, true);
		PlatformApi.getMaterialList(new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				getDataComplete(response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed request becomes null, so it reaches the same empty-data branch as a
				// blank response.
				getDataComplete(null);
			}
		});
	}
}
