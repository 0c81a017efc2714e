/*
 * Screen where the user picks an address: the search box feeds keywords to the presenter, a list
 * shows history, suggestion or nearby results, and three rows show the saved home, company and
 * other addresses. The presenter drives the screen through the PlaceChooseView callbacks, and
 * picking an item ends the screen with that address as its result. Editing a saved row opens
 * another instance of this screen for a result. onActivityResult maps that result back to type 1,
 * 2 or 3 and stores it.
 */
package com.jm.passenger.core.order.place;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseMvpActivity;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.core.adapter.PlaceListAdapter;
import com.jm.passenger.utils.InitView;
import com.jm.passenger.utils.SpaceItemDecoration;
import com.library.weidget.ClearEditText;

import java.util.List;

public class PlaceChooseActivity extends BaseMvpActivity<PlaceChoosePresenter> implements PlaceChooseView {

    @BindView(R.id.place_choose_list)
    RecyclerView rcy_suglist;
    @BindView(R.id.place_choose_key)
    ClearEditText et_key;

    @BindView(R.id.addr_used_home)
    LinearLayout ll_home;
    @BindView(R.id.addr_used_company)
    LinearLayout ll_company;
    @BindView(R.id.addr_used_other)
    LinearLayout ll_other;

    @BindView(R.id.addr_used_home_desc)
    TextView tv_home;
    @BindView(R.id.addr_used_company_desc)
    TextView tv_company;
    @BindView(R.id.addr_used_other_desc)
    TextView tv_other;

    @BindView(R.id.title)
    TextView tv_title;


    /**
     * Result extra key under which onFinish returns the chosen AddressInfo; onActivityResult reads
     * the same key from nested picks.
     */
    public static String INTENT_DATA_ADDR = "addr_selected";
    public static String EXTRA_ADDR = "address";
    public static String EXTRA_SHOWUSED = "showused";

    /**
     * Request codes for nested picks; onActivityResult maps 100 to type 1 (home), 101 to type 2
     * (company) and 102 to type 3 (other).
     */
    public static final int CODE_HOME = 100;
    public static final int CODE_COMPANY = 101;
    public static final int CODE_OTHER = 102;

    private PlaceListAdapter adapter;

    /**
     * The address extra is added only when info is non-null, and that decides in initM between
     * prefilling from it and loading history; the show-used flag is always set.
     */
    public static Intent getDiyIntent(Context context, AddressInfo info, boolean isShowUsed) {
        Intent intent = new Intent(context, PlaceChooseActivity.class);
        if (info != null) {
            intent.putExtra(PlaceChooseActivity.EXTRA_ADDR, info);
        }
        intent.putExtra(EXTRA_SHOWUSED, isShowUsed);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aty_palce_choose;
    }

    @Override
    public PlaceChoosePresenter createPresenter() {
        return new PlaceChoosePresenterImpl(this);
    }

    @Override
    public void initM() {
        // Must run first so the geocoder and suggestion search exist before initAddr asks for a
        // reverse geocode; reverseGeoCode skips silently while the geocoder is null.
        presenter.init();
        tv_title.setText(R.string.weizhixuanze);
        InitView.initVritalReclyView(this, rcy_suglist);
        rcy_suglist.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 2));
        //适配器
        adapter = new PlaceListAdapter(this);
        adapter.setListener(new PlaceListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(AddressInfo info) {
                // Type -1 matches no saved slot in selectedAddr, so the tapped item itself is
                // stored and returned.
                presenter.selectedAddr(-1, info);
            }
        });
        // The adapter is set before the address or history is loaded, because getHistory calls
        // refreshAddrList synchronously and refreshAddrList drops the list while the adapter is
        // null.
        rcy_suglist.setAdapter(adapter);

        //初始化地址
        if (getIntent().hasExtra(EXTRA_ADDR)) {
            presenter.initAddr((AddressInfo) getIntent().getExtras().get(EXTRA_ADDR));
        } else {
            presenter.getHistory();
        }

        if (getIntent().hasExtra(EXTRA_SHOWUSED)) {
            presenter.initUsedShow(getIntent().getBooleanExtra(EXTRA_SHOWUSED, false));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the presenter's search objects are gone, and its search calls do nothing
        // because of their null checks.
        presenter.destory();
    }

    @Override
    public void showUsedView() {
        ll_company.setVisibility(View.VISIBLE);
        ll_home.setVisibility(View.VISIBLE);
        ll_other.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshKey(String str) {
        // Setting the text also fires the text watcher, so the prefilled name is passed on to
        // presenter.sugest.
        et_key.setText(str);
    }

    @Override
    public void refreshHome(String home) {
        tv_home.setText(home);
    }

    @Override
    public void refreshCompany(String company) {
        tv_company.setText(company);
    }

    @Override
    public void refreshOther(String other) {
        tv_other.setText(other);
    }

    @Override
    public void refreshAddrList(List<AddressInfo> addrList) {
        if (adapter != null) {
            adapter.replace(addrList);
        }
    }

    @Override
    public void onFinish(AddressInfo info) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_ADDR, info);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void chooseHome() {
        // The nested pick opens with no address and the saved rows hidden, so that screen starts
        // from history.
        startActivityForResult(getDiyIntent(this, null, false), CODE_HOME);
    }

    @Override
    public void chooseCompany() {
        startActivityForResult(getDiyIntent(this, null, false), CODE_COMPANY);
    }

    @Override
    public void chooseOther() {
        startActivityForResult(getDiyIntent(this, null, false), CODE_OTHER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled nested pick leaves the saved row unchanged;
        // each branch passes the slot type that refreshAddrSave stamps on the address.
        if (requestCode == CODE_COMPANY && resultCode == PlaceChooseActivity.RESULT_OK) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra(PlaceChooseActivity.INTENT_DATA_ADDR);
            presenter.refreshAddrSave(2, info);
        } else if (requestCode == CODE_HOME && resultCode == PlaceChooseActivity.RESULT_OK) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra(PlaceChooseActivity.INTENT_DATA_ADDR);
            presenter.refreshAddrSave(1, info);
        } else if (requestCode == CODE_OTHER && resultCode == PlaceChooseActivity.RESULT_OK) {
            AddressInfo info = (AddressInfo) data.getSerializableExtra(PlaceChooseActivity.INTENT_DATA_ADDR);
            presenter.refreshAddrSave(3, info);
        }
    }

    @OnTextChanged(R.id.place_choose_key)
    void onTextChanged(CharSequence text) {
        // Trimming turns whitespace-only input into an empty key, and the presenter sends no
        // request for an empty key.
        String key = text.toString().trim();
        presenter.sugest(key);
    }

    @OnClick(R.id.title_left)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.addr_used_home_edit)
    public void clickHomeE() {
        chooseHome();
    }

    @OnClick(R.id.addr_used_company_edit)
    public void clickComE() {
        chooseCompany();
    }

    @OnClick(R.id.addr_used_other_edit)
    public void clickOtherE() {
        chooseOther();
    }
    /**
     * A tap selects that slot's address, or opens a nested pick when the slot is still empty.
     */
    @OnClick(R.id.addr_used_company)
    public void clickCompany() {
        presenter.selectedAddr(2, null);
    }
    @OnClick(R.id.addr_used_home)
    public void clickHome() {
        presenter.selectedAddr(1, null);
    }
    @OnClick(R.id.addr_used_other)
    public void clickOther() {
        presenter.selectedAddr(3, null);
    }

}
