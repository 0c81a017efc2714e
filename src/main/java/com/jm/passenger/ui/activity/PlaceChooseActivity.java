/*
 * Lets the user pick a place and returns it as an AddressInfo under INTENT_DATA_ADDR. The list
 * comes from one of three sources: local history (type 0), POIs from reverse geocoding a passed-in
 * address, or keyword suggestions within the current city. When EXTRA_SHOWUSED is set, three
 * shortcut slots (home, company, other) are loaded from the database. A filled slot returns its
 * address at once. An empty slot opens another instance of this screen, and the address picked
 * there is stored with the slot's type. Every picked place is also saved through AddressDao.
 */
package com.jm.passenger.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.R;
import com.jm.passenger.db.dao.AddressDao;
import com.jm.passenger.entity.AddressInfo;
import com.jm.passenger.ui.adapter.PlaceListAdapter;
import com.jm.passenger.ui.base.BaseActivity;
import com.jm.passenger.ui.view.InitView;
import com.jm.passenger.ui.view.SpaceItemDecoration;
import com.jm.passenger.ui.weidget.ClearEditText;
import com.jm.passenger.utils.ModuleUtils;
import com.wdl.utils.data.StringUtils;

import java.util.List;

/**
 * 地点选择
 * 
 * 
 */
public class PlaceChooseActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * City for suggestion requests; when it is empty, typing triggers no search.
	 */
	private String city;
	private RecyclerView rcy_suglist;
	private PlaceListAdapter adapter;
	/**
	 * Request codes for filling a slot; onActivityResult maps them to stored types home 1, company
	 * 2, other 3.
	 */
	public static final int CODE_HOME=100;
	public static final int CODE_COMPANY=101;
	public static final int CODE_OTHER=102;
	
	public static String EXTRA_ADDR="address";
	public static String EXTRA_SHOWUSED="showused";
	public static String INTENT_DATA_ADDR="addr_selected";
	
	private AddressInfo currentAddr;
	private ClearEditText et_key;
	private TextView tv_home,tv_company,tv_other;
	private ImageView iv_homeedit,iv_comedit,iv_otheredit;
	
	private LinearLayout ll_home,ll_company,ll_other;
	private AddressInfo homeAddr,compayAddr,otherAddr;
	/**
	 * Remembers which slot started the child picker; onActivityResult chooses the type from this
	 * field rather than from requestCode.
	 */
	private int currentAddCode;
	private boolean isShowUsed=false;

	@Override
	public int getLayoutId() {
		return R.layout.aty_palce_choose;
	}

	@Override
	public void init() {
		initHandler();
		city=BaseApplication.getInstance().current_city;
		if(getIntent().hasExtra(EXTRA_ADDR)){
			currentAddr=(AddressInfo) getIntent().getExtras().get(EXTRA_ADDR);
		}
		if(getIntent().hasExtra(EXTRA_SHOWUSED)){
			isShowUsed=getIntent().getBooleanExtra(EXTRA_SHOWUSED,false);
		}
		// bdMapUtils must be set up before the two listener registrations, and those must come
		// before initViews, because initViews may immediately call reverseGeoCode.
		initBdmapUtils();
		startSuggestionResult();
		startGecoder();
		initViews();
	}

	protected void initViews() {
		((TextView) findViewById(R.id.title)).setText(R.string.weizhixuanze);
		findViewById(R.id.title_left).setOnClickListener(this);
		rcy_suglist=(RecyclerView) findViewById(R.id.place_choose_list);
		et_key=(ClearEditText) findViewById(R.id.place_choose_key);
		ll_company=(LinearLayout) findViewById(R.id.addr_used_company);
		ll_home=(LinearLayout) findViewById(R.id.addr_used_home);
		ll_other=(LinearLayout) findViewById(R.id.addr_used_other);
		tv_home=(TextView) findViewById(R.id.addr_used_home_desc);
		tv_company=(TextView) findViewById(R.id.addr_used_company_desc);
		tv_other=(TextView) findViewById(R.id.addr_used_other_desc);
		iv_comedit=(ImageView) findViewById(R.id.addr_used_company_edit);
		iv_homeedit=(ImageView) findViewById(R.id.addr_used_home_edit);
		iv_otheredit=(ImageView) findViewById(R.id.addr_used_other_edit);
		//显示使用历史地址
		if(isShowUsed){
			showAddressUsedView();
		}
		InitView.initVritalReclyView(this,rcy_suglist);
		rcy_suglist.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 2));
		adapter=new PlaceListAdapter(this);
		rcy_suglist.setAdapter(adapter);
		// Listeners are attached before the setText below, so the text watcher sees that text and
		// skips it because it equals currentAddr's name.
		setListeners();
		//若currentAddr不空且currentAddr的latlon不空，进行反向地址搜索
		if(currentAddr!=null&&currentAddr.getLatLng()!=null){
			et_key.setText(currentAddr.getName());
			bdMapUtils.reverseGeoCode(currentAddr.getLatLng());
		}
		//默认展示本地历史地址
		else{
				AddressDao dao=new AddressDao(this);
				// Type 0 is the plain history list, as opposed to slot types 1 to 3.
				List<AddressInfo> historyAddrs = dao.getAddrListByType(0);
				adapter.replace(historyAddrs);
			
		}
	}
	
	/**
	 * 从数据库获取使用过的地址
	 */
	private void showAddressUsedView() {
		ll_company.setVisibility(View.VISIBLE);
		ll_home.setVisibility(View.VISIBLE);
		ll_other.setVisibility(View.VISIBLE);
		AddressDao dao=new AddressDao(this);
		List<AddressInfo> list = dao.getAddrListByType(2);
		if(list.size()>0){
			compayAddr=list.get(0);
			list.clear();
		}
		list = dao.getAddrListByType(1);
		if(list.size()>0){
			homeAddr=list.get(0);
			list.clear();
		}
		list = dao.getAddrListByType(3);
		if(list.size()>0){
			otherAddr=list.get(0);
			list.clear();
		}
		//刷新使用过的地址
		refreshUsedAddr();
	}
	/**
	 *刷新使用过的地址
	 */
	private void refreshUsedAddr() {
		// A filled slot shows its name and hides its edit icon; null slots keep their layout
		// defaults.
		if(compayAddr!=null){
			tv_company.setText(compayAddr.getName());
			iv_comedit.setVisibility(View.GONE);
		}
		if(homeAddr!=null){
			tv_home.setText(homeAddr.getName());
			iv_homeedit.setVisibility(View.GONE);
		}
		if(otherAddr!=null){
			tv_other.setText(otherAddr.getName());
			iv_otheredit.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据关键字搜索得到城市地址列表
	 */
	private void startSuggestionResult() {
		bdMapUtils.initSuggestionSearch(new OnGetSuggestionResultListener(){
			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				List<AddressInfo> addressInfos = 
						ModuleUtils.convertSugListToAddresList(res.getAllSuggestions());
				adapter.replace(addressInfos);
			}
			
		});
	}
	/**
	 * 根据经纬度获取兴趣点列表
	 */
	private void startGecoder() {
		bdMapUtils.initGeocoder(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {  
				// Reverse geocoding results likewise replace the list with converted POIs.
				adapter.replace(ModuleUtils.convertPoiListToAddresList(result.getPoiList()));
			}
		});
	}
	
	private void setListeners() {
		ll_company.setOnClickListener(this);
		ll_home.setOnClickListener(this);
		ll_other.setOnClickListener(this);
		et_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A key that is empty after trimming, or equal to currentAddr's name, sends no
				// request; this keeps the initial POI list from being replaced.
				String key=s.toString().trim();
				if(!StringUtils.isEmpty(key)){
					if(currentAddr==null||!key.equals(currentAddr.getName())){
						if(!StringUtils.isEmpty(city)){
							bdMapUtils.requestSuggestion(key, city);	
						}
					}
				}
			}
		});
		adapter.setListener(new PlaceListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(AddressInfo info) {
				palceSelected(info);	
			}
		});
	}
	
	/**
	 * Copies only name, addr, lati and longi into a new AddressInfo, so type is not carried over;
	 * the copy is saved and returned with RESULT_OK.
	 */
	private void palceSelected(AddressInfo info) {
		
		AddressInfo addressInfo=new AddressInfo();
    	addressInfo.setName(info.getName());
    	addressInfo.setAddr(info.getAddr());
    	addressInfo.setLati(info.getLati());
    	addressInfo.setLongi(info.getLongi());
    	AddressDao dao=new AddressDao(this);
    	dao.addNewAddress(addressInfo);
    	Intent data=new Intent();
		data.putExtra(INTENT_DATA_ADDR, addressInfo);
		setResult(Activity.RESULT_OK, data);
		finish();	
	}
	
	
	/**
	 * The child screen gets no extras, so it shows history without slots and ends through
	 * palceSelected.
	 */
	private void goChooseAddrPage(int requestCode) {
		currentAddCode=requestCode;
		Intent intent=new Intent(this,PlaceChooseActivity.class);
		startActivityForResult(intent, requestCode);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CODE_HOME:
		case CODE_COMPANY:
		case CODE_OTHER:
			if(resultCode==Activity.RESULT_OK){
				// Example: returning from CODE_COMPANY sets type 2, stores the address in
				// compayAddr, saves it again with that type and redraws the slots.
				AddressInfo info=(AddressInfo) data.getSerializableExtra(INTENT_DATA_ADDR);
				int type=3;//其它
				if(currentAddCode==CODE_HOME){
					type=1;
					this.homeAddr=info;
				}else if(currentAddCode==CODE_COMPANY){
					type=2;
					this.compayAddr=info;
				}else{
					this.otherAddr=info;
				}
				info.setType(type);
				AddressDao dao=new AddressDao(this);
				dao.addNewAddress(info);
				refreshUsedAddr();
			}
			break;
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A filled slot selects its address directly; an empty one opens the picker to fill it.
		case R.id.addr_used_home:
			if(homeAddr!=null){
				palceSelected(homeAddr);
			}else{
				goChooseAddrPage(CODE_HOME);
			}
			break;
		case R.id.addr_used_company:
			if(compayAddr!=null){
				palceSelected(compayAddr);
			}else{
				goChooseAddrPage(CODE_COMPANY);
			}
			break;
		case R.id.addr_used_other:
			if(otherAddr!=null){
				palceSelected(otherAddr);
			}else{
				goChooseAddrPage(CODE_OTHER);
			}
			break;
		case R.id.title_left:
			finish();
			break;
		}
	}

}
