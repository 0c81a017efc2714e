/*
 * Shows the user's credit count and a list of materials fetched from the server, with the
 * no-content layout swapped in when nothing comes back. init fills the title and count, attaches
 * the adapter and starts the request. The response decides between list and placeholder through
 * isNotDataShow. Clicks close the screen, open JinDouHistoryActivity, or open an HTML screen with
 * the configured detail URL and a title from resources.
 */
package com.jm.passenger.core.wallect.jindou;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.passenger.Constants;
import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.jm.passenger.bean.api.ApiMaList;
import com.jm.passenger.core.adapter.MaterialListAdapter;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.manger.api.ApiWorks;
import com.jm.passenger.utils.ActivityIntentUtils;
import com.jm.passenger.utils.InitView;
import com.library.weidget.AutoLoadRecyclerView;

import java.util.List;

public class JinDouActivity extends BaseActivity {

	@BindView(R.id.title)
	TextView tv_title;
	@BindView(R.id.wallect_jindou_count)
	TextView tv_jindou;
	@BindView(R.id.wallect_jindou_matrallist)
	AutoLoadRecyclerView rcy_list;
	@BindView(R.id.nocontent)
	LinearLayout ll_noncontent;

	private MaterialListAdapter materialListAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.aty_wallect_jindou;
	}

	@Override
	public void init() {
		tv_title.setText("我的金豆");
		// The count is read once, from the user held in AppManger, and is not refreshed while this
		// screen stays open.
		tv_jindou.setText(AppManger.getInstance().user.getCredits());
		InitView.initVritalReclyView(this, rcy_list);
		materialListAdapter = new MaterialListAdapter(this);
		rcy_list.setAdapter(materialListAdapter);
		getMaterialList();
	}

	@OnClick(R.id.title_left)
	public void clickBack() {
		this.finish();
	}

	@OnClick(R.id.wallect_jindou_history)
	public void clickHistory() {
		startActivity(new Intent(this, JinDouHistoryActivity.class));
	}

	@OnClick(R.id.wallect_jindou_desc)
	public void clickJdDesc() {
		ActivityIntentUtils.showHtmlActivity(this, Constants.CONFIG_URL_JDDETAIL,
				getString(R.string.huoqujindou), true);
	}

	/**
	 * true shows the placeholder and hides the list, false does the reverse, so exactly one of the
	 * two is visible.
	 */
	private void isNotDataShow(boolean b){
		if(b){
			ll_noncontent.setVisibility(View.VISIBLE);
			rcy_list.setVisibility(View.GONE);
		}else{
			ll_noncontent.setVisibility(View.GONE);
			rcy_list.setVisibility(View.VISIBLE);
		}
	}

	private void getMaterialList() {
		showWaittingDialog(null, true);
		ApiWorks.getMaterialList(new ApiWorks.ResponseListener<ApiMaList>() {
			@Override
			public void onResponse(ApiMaList apiMaList) {
				// The dialog is dismissed before the data checks, so it closes even when the
				// response is null.
				dismissWaittingDialog();
				// Only a non-null, non-empty list is handed to the adapter; otherwise the previous
				// adapter contents stay, hidden behind the placeholder.
				if(apiMaList != null && apiMaList.getMaterialList() != null&& apiMaList.getMaterialList().size()>0) {
					isNotDataShow(false);
					List<ApiMaList.MaterialListEntity> materialList = apiMaList.getMaterialList();
					materialListAdapter.replace(materialList);
				}else{
					isNotDataShow(true);
				}
			}
		});
	}
}
