/*
 * Loads the credit history for the application-wide user's work number and shows it as a divided
 * vertical list, or a placeholder when there is nothing to show. getJindouHistory opens a waiting
 * dialog and routes both the response and any network error to doGetDataComplete. That method
 * closes the dialog, parses RecordList and calls showNoDataView to pick the visible view.
 */
package com.jm.passenger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.JindouRecord;
import com.jm.passenger.ui.adapter.JindouHistoryAdapter;
import com.jm.passenger.ui.base.BaseFragment;
import com.jm.passenger.ui.view.DividerItemDecoration;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.weidget.AutoLoadRecyclerView;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class WallectJinDouHistoryFragment extends BaseFragment {
	private JindouHistoryAdapter jindouHistoryAdapter;
	private AutoLoadRecyclerView rcy_list;
	private LinearLayout ll_nocontent;

	@Override
	public int getLayoutId() {
		return R.layout.frg_wallect_jindouhistory;
	}

	@Override
	protected void initViews(View currentContextView) {
		rcy_list = (AutoLoadRecyclerView) currentContextView
				.findViewById(R.id.wallect_jindou_history_list);
		ll_nocontent = (LinearLayout) currentContextView
				.findViewById(R.id.nocontent);
		InitView.initVritalReclyView(getActivity(), rcy_list);
		// 1: vertical list divider
		rcy_list.addItemDecoration(new DividerItemDecoration(getActivity(),
				1));
		jindouHistoryAdapter = new JindouHistoryAdapter(getActivity());
		rcy_list.setAdapter(jindouHistoryAdapter);
		getJindouHistory();
	}

	/**
	 * 获取荆斗历史
	 */
	private void getJindouHistory() {
		// The second argument is false here, while the other wallet lists pass true.
		showWaittingDialog(null, false);
		PlatformApi.getJinDouHistory(BaseApplication.getInstance().user
				.getWorkNo(), new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				doGetDataComplete(response.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				doGetDataComplete(null);
			}
		});
	}

	private void doGetDataComplete(String result) {
		dismissWaittingDialog();
		if (StringUtils.isEmpty(result)) {
			showNoDataView(true);
		} else {
			try {
				JSONObject object = new JSONObject(result);
				// Only a present, non-empty RecordList array fills the adapter. A blank result, a
				// missing or empty array, or any parse exception shows the placeholder instead and
				// leaves the adapter's items as they were.
				if (object.has("RecordList") && object.getJSONArray("RecordList").length() > 0) {
					showNoDataView(false);
					List<JindouRecord> jindouRecords = GsonUtils.fromJsonArray(
							object.getString("RecordList"), JindouRecord.class);
					jindouHistoryAdapter.replace(jindouRecords);
				} else {
					showNoDataView(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
				showNoDataView(true);
			}
		}
	}

	/**
	 * After each call, exactly one of the list and the placeholder is visible.
	 */
	private void showNoDataView(boolean isNodata) {
		if (isNodata) {
			ll_nocontent.setVisibility(View.VISIBLE);
			rcy_list.setVisibility(View.GONE);
		} else {
			ll_nocontent.setVisibility(View.GONE);
			rcy_list.setVisibility(View.VISIBLE);
		}
	}
}
