/*
 * Test screen that finds the RaderProcessViewCustome rdc, registers a TimeListener that logs a
 * debug line when timeOver fires, and then starts its scan.
 */
package com.jm.passenger.ui.activity;

import com.jm.passenger.R;
import com.jm.passenger.base.BaseActivity;
import com.library.weidget.RaderProcessViewCustome;
import com.library.utils.LogUtil;

public class TestActivit extends BaseActivity{
	RaderProcessViewCustome iv;
	@Override
	public int getLayoutId() {
		return R.layout.aty_test;
	}

	@Override
	public void init() {	
		iv=(RaderProcessViewCustome) findViewById(R.id.rdc);
		iv.setTimeListener(new RaderProcessViewCustome.TimeListener() {
			
			@Override
			public void timeOver() {
				LogUtil.log_d("customeview", "刷完了");				
			}
		});
		iv.startScan();
	}

}
