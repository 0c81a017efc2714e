/*
 * Activity base for the MVP pattern: init builds the presenter through createPresenter and only
 * then calls initM, so the presenter is set when initM runs.
 */
package com.jm.passenger.base;

import com.library.mvp.MvpPresenter;

public abstract class BaseMvpActivity<P extends MvpPresenter> extends BaseActivity{
	protected P presenter;
	@Override
	public void init() {
		presenter=createPresenter();
		initM();
	}
	
	public abstract P createPresenter();
	public abstract void initM();
}
