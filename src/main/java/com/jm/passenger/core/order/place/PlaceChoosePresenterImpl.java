/*
 * Presenter for the place picker. It owns a Baidu map geocoder and suggestion search, and their
 * async callbacks replace the screen's address list with nearby points or keyword suggestions. It
 * also holds the saved home, company and other addresses (types 1, 2 and 3), read through
 * AddressDao, and stores whichever address is picked. init must run before the search calls, which
 * do nothing until then, and destory releases both search objects.
 */
package com.jm.passenger.core.order.place;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.db.dao.AddressDao;
import com.jm.passenger.manger.AppManger;
import com.jm.passenger.utils.ModuleUtils;
import com.library.mvp.presenter.BasePresenter;
import com.library.utils.LogUtil;
import com.library.utils.StringUtils;

import java.util.List;

public class PlaceChoosePresenterImpl extends BasePresenter<PlaceChooseView,PlaceChooseInteractor>
        implements PlaceChoosePresenter{

    public PlaceChoosePresenterImpl(PlaceChooseView v){
        super(v);
    }

    @Override
    public PlaceChooseInteractor createInteractor() {
        return new PlaceChooseInteractorImpl();
    }

    /**
     * Created in init and set back to null in destory; every search call checks for null first.
     */
    private GeoCoder geoCoder;
    private SuggestionSearch suggestionSearch;

    @Override
    public void init() {
        initGecoder();
        initSugest();
    }

    @Override
    public void destory() {
        if(suggestionSearch != null){
            suggestionSearch.destroy();
            suggestionSearch = null;
        }
        if(geoCoder != null){
            geoCoder.destroy();
            geoCoder = null;
        }
    }

    /**
     * Address from the launch intent; sugest skips requests while the typed key equals its addr
     * field.
     */
    private AddressInfo parmAddr;

    @Override
    public void initAddr(AddressInfo info) {
        parmAddr = info;
        view.refreshKey(info.getName());
        // A reverse geocode is requested only when both coordinates are non-empty; the strings are
        // parsed as doubles, latitude first.
        if(!StringUtils.isEmpty(info.getLati()) && !StringUtils.isEmpty(info.getLongi())){
            LatLng point = new LatLng(Double.parseDouble(info.getLati()),Double.parseDouble(info.getLongi()));
            reverseGeoCode(point);
        }
    }

    @Override
    public void initUsedShow(boolean isShow) {
        if(isShow){
            view.showUsedView();
            refreshUsed();
        }
    }

    @Override
    public void initGecoder() {
        geoCoder = GeoCoder.newInstance();
        // Only reverse-geocode results are used; forward geocode results are ignored.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult toGeoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Points near the given location are converted to AddressInfo and replace the
                // list.
                view.refreshAddrList(ModuleUtils.convertPoiListToAddresList(reverseGeoCodeResult.getPoiList()));
            }
        });

    }

    @Override
    public void initSugest() {
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                // Each suggestion batch replaces the whole list, so the latest response wins.
                view.refreshAddrList(ModuleUtils.convertSugListToAddresList(res.getAllSuggestions()));
            }
        });
    }

    @Override
    public void reverseGeoCode(LatLng latLng) {
        if(geoCoder != null) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    @Override
    public void sugest(String key) {
        // Example: with no intent address, typing "a" sends a request; with an intent address
        // whose addr equals the key, nothing is sent.
        if(parmAddr == null || !key.equals(parmAddr.getAddr())) {//没有地址或地址变更
            if (suggestionSearch != null) {
                // A request needs a known current location, whose city limits the search, and a
                // non-empty key; otherwise the list keeps its contents.
                if(AppManger.getInstance().currentLocation != null && !StringUtils.isEmpty(key)) {
                    String city = AppManger.getInstance().currentLocation.getCity();
                    SuggestionSearchOption sugOption = new SuggestionSearchOption()
                            .keyword(key).city(city);
                    suggestionSearch.requestSuggestion(sugOption);
                }

            }
        }
    }

    @Override
    public void getHistory() {
        // A null result leaves the list unchanged.
        List<AddressInfo> hisList = interactor.getHistory("");
        if(hisList != null){
            view.refreshAddrList(hisList);
        }
    }

    /**
     * A null slot counts as empty, and selectedAddr then opens a nested pick instead of returning
     * it.
     */
    private AddressInfo compayAddr;
    private AddressInfo homeAddr;
    private AddressInfo otherAddr;
    @Override
    public void refreshUsed() {
        AddressDao addrDao = new AddressDao(AppManger.getInstance().getContext());
        List<AddressInfo> comps = addrDao.getAddrListByType(2);
        if(comps.size() > 0){
            compayAddr = comps.get(0);
            LogUtil.log("order","company="+compayAddr.toString());
            comps.clear();
            view.refreshCompany(compayAddr.getName());
        }
        List<AddressInfo> homes = addrDao.getAddrListByType(1);
        if(homes.size() > 0){
            homeAddr = homes.get(0);
            LogUtil.log("order","homeAddr="+homeAddr.toString());
            homes.clear();
            view.refreshHome(homeAddr.getName());
        }
        List<AddressInfo> others = addrDao.getAddrListByType(3);
        if(others.size() > 0){
            otherAddr = others.get(0);
            LogUtil.log("order","otherAddr="+otherAddr.toString());
            others.clear();
            view.refreshOther(otherAddr.getName());
        }
    }

    @Override
    public void refreshAddrSave(int type, AddressInfo info) {
        // The type is set before saving, so the row is stored under that slot.
        info.setType(type);
        AddressDao dao = new AddressDao(AppManger.getInstance().getContext());
        dao.addNewAddress(info);
        LogUtil.log("order","位置信息："+info.toString());
        if(type == 3){
            otherAddr = info;
            view.refreshOther(info.getName());
        }else if(type == 1){
            homeAddr = info;
            view.refreshHome(info.getName());
        }else if(type == 2){
            compayAddr = info;
            view.refreshCompany(info.getName());
        }
    }

    @Override
    public void selectedAddr(int type, AddressInfo info) {
        AddressInfo tmp = null;
        if(type == 1){
            if(null == homeAddr){
                view.chooseHome();
                return;
            }else{
                tmp = homeAddr;
            }
        }else if(type == 2){
            if(null == compayAddr){
                view.chooseCompany();
                return;
            }else{
                tmp = compayAddr;
            }
        }else if(type == 3){
            if(null == otherAddr){
                view.chooseOther();
                return;
            }else{
                tmp = otherAddr;
            }
        }
        if(tmp != null){
            info = tmp;
        }
        // The chosen address is saved again through addNewAddress before the screen returns it.
        if(info != null){
            AddressDao dao = new AddressDao(AppManger.getInstance().getContext());
            dao.addNewAddress(info);
            view.onFinish(info);
        }
    }
}
