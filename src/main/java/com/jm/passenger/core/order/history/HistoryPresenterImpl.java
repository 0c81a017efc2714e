/*
 * Order history presenter whose createInteractor supplies a HistoryInteractorImpl to
 * BasePresenter; init and destory have empty bodies and changeType only stores the type in a
 * field.
 */
package com.jm.passenger.core.order.history;

import com.library.mvp.presenter.BasePresenter;

public class HistoryPresenterImpl extends BasePresenter<HistoryView, HistoryInteractor> implements HistoryPresenter {

    private int type;

    public HistoryPresenterImpl(HistoryView v) {
        super(v);
    }

    @Override
    public HistoryInteractor createInteractor() {
        return new HistoryInteractorImpl();
    }


    @Override
    public void init() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void changeType(int type) {
        this.type = type;
    }
}
