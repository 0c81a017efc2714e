/* Stand-in for the maker's com.library module (not in the tree): base presenter holding the view and its interactor. */
package com.library.mvp.presenter;

import com.library.mvp.MvpInteractor;
import com.library.mvp.MvpView;

public abstract class BasePresenter<V extends MvpView, I extends MvpInteractor> {
    protected V view;
    protected I interactor;

    public BasePresenter(V view) {
        this.view = view;
        this.interactor = createInteractor();
    }

    public abstract I createInteractor();
}
