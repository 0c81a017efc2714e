/*
 * Lists the logged-in user's credit history in a divided recycler view, or shows a no-content
 * layout when the server returns nothing. init sets the title, prepares the list and adapter, and
 * starts the request with the user's work number. The response closes the waiting dialog and picks
 * list or placeholder through showNoDataView.
 */
package com.jm.passenger.core.wallect.jindou;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiJdList;
import com.jm.passenger.core.adapter.JindouHistoryAdapter;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.DividerItemDecoration;
import com.jm.passenger.utils.InitView;
import com.library.weidget.AutoLoadRecyclerView;

public class JinDouHistoryActivity extends BaseActivity {

	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.wallect_jindou_history_list)
	AutoLoadRecyclerView rcy_list;
	@BindView(R.id.nocontent)
	LinearLayout ll_nocontent;

	private JindouHistoryAdapter jindouHistoryAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.aty_wallect_jindouhistory;
	}

	@Override
	public void init() {
		tv_title.setText("金豆明细");
		InitView.initVritalReclyView(this, rcy_list);
		// Adds divider lines between the list rows.
		rcy_list.addItemDecoration(new DividerItemDecoration(this, 1));
		jindouHistoryAdapter = new JindouHistoryAdapter(this);
		rcy_list.setAdapter(jindouHistoryAdapter);
		// Started only after the adapter is attached, so the response can call replace on it.
		getJindouHistory();
	}

	@OnClick(R.id.title_left)
	public void clickBack() {
		this.finish();
	}

	private void getJindouHistory() {
		showWaittingDialog(null, false);
		// The work number comes from the user held in AppManger, which must be set when this
		// screen opens.
		ApiWorks.getJinDouHistory(AppManger.getInstance().user.getWorkNo(),
			new ApiWorks.ResponseListener<ApiJdList>() {
				@Override
				public void onResponse(ApiJdList apiJdList) {
					dismissWaittingDialog();
					// A null response, null records or an empty list all show the placeholder;
					// only real records reach the adapter.
					if (apiJdList != null && apiJdList.getRecordList() != null
						&& apiJdList.getRecordList().size() > 0) {
						showNoDataView(false);
						jindouHistoryAdapter.replace(apiJdList.getRecordList());
					} else {
						showNoDataView(true);
					}
				}
			});
	}

	/**
	 * true shows the placeholder and hides the list, false does the reverse, so only one of the
	 * two is visible.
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
