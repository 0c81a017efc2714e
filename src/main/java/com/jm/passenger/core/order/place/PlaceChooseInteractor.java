/*
 * Model-side contract for reading stored addresses for the place picker.
 */
package com.jm.passenger.core.order.place;

import com.jm.passenger.bean.AddressInfo;
import com.library.mvp.MvpInteractor;

import java.util.List;

public interface PlaceChooseInteractor extends MvpInteractor{
    public List<AddressInfo> getHistory(String key);
}
