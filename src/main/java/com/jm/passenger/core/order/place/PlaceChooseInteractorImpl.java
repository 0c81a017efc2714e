/*
 * Reads addresses from the local AddressDao and returns the rows stored with type 0; the presenter
 * treats a null result as nothing to show.
 */
package com.jm.passenger.core.order.place;

import com.jm.passenger.bean.AddressInfo;
import com.jm.passenger.db.dao.AddressDao;
import com.jm.passenger.manger.AppManger;

import java.util.List;

public class PlaceChooseInteractorImpl implements PlaceChooseInteractor{
    @Override
    public List<AddressInfo> getHistory(String key) {
        AddressDao dao = new AddressDao(AppManger.getInstance().getContext());
        List<AddressInfo> infos = dao.getAddrListByType(0);
        return infos;
    }
}
