/*
 * Abstract Fragment base: subclasses supply a layout id and initViews, which onCreateView calls
 * with the inflated view. An optional Handler, created by initHandler, shows toasts for CODE_SHOW,
 * drives a 60-second verification-code countdown and passes every other message to handMsg.
 * sendMsgToActivity wraps values in a Message and hands it to the registered ConnToConListener.
 * Reusable waiting and progress dialogs are created on first use and then kept.
 */
package com.jm.passenger.base;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.library.utils.StringUtils;
import com.library.weidget.CustomeWaittingDialog;

public abstract class BaseFragment extends Fragment{
	/**
	 * Seconds left in the countdown; clearRefreshAuthCode puts it back to 60.
	 */
	private int codetimeCount=60;
	private static final int TIME_CODE_DEALY=1000;
	public static final int CODE_SHOW=300;
	public static final int CODE_BDMAP_LOC=301;
	protected static final int WHAT_AUTHCODE_REFRESH=303;
	protected static final int WHAT_AUTHCODE_FINISH=304;
	
	
	protected Handler handler;
	protected ConnToConListener connListener;
	private String titleDesc;
	protected boolean isGetAuthCode=false;
	protected CustomeWaittingDialog waittingDialog;
	private ProgressDialog proDialog;
	
	/**
	 * The handler stays null until a subclass calls this, and startAuthCode does nothing without
	 * it.
	 */
	protected void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CODE_SHOW:
					// CODE_SHOW messages need a non-null obj, since toString is called on it.
					displayShort(msg.obj.toString());
					break;
				case WHAT_AUTHCODE_REFRESH:
					refreshAuthCode();
					break;
				default:
					handMsg(msg);
					break;
				}
			}
		};
	}
	
	/**
	 * Hook for subclasses; it also receives countdown ticks straight from refreshAuthCode, not
	 * through the handler.
	 */
	protected void handMsg(Message msg){
		
	}
	
	protected void displayShort(String msg){
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
	
	protected void sendMsgToActivity(Message msg){
		if(connListener!=null){
			connListener.connToCon(msg);
		}
	}
	
	protected void sendMsgToActivity(int what){
		sendMsgToActivity(what, null);
	}
	
	protected void sendMsgToActivity(int what,Object obj){
		// Message.obtain takes an instance from the platform pool instead of allocating a new one.
		Message msg=Message.obtain();
		msg.what=what;
		if(obj!=null){
			msg.obj=obj;
		}
		sendMsgToActivity(msg);
	}
	
	public String getTitleDesc() {
		// Turns a null title into "" and keeps it, so callers never get null.
		if(titleDesc==null){
			titleDesc="";
		}
		return titleDesc;
	}
	public void setTitleDesc(String titleDesc) {
		this.titleDesc = titleDesc;
	}
	
	public void setConnListener(ConnToConListener connListener) {
		this.connListener = connListener;
	}


	public interface ConnToConListener{
		/**
		 * 用于fragment相互通信
		 * @param msg
		 */
		void connToCon(Message msg);
	}


	protected void showWaittingDialog(String title,boolean outCancle){
		// The dialog is created once; later calls only update its text.
		if(waittingDialog==null){
			waittingDialog=new CustomeWaittingDialog(getActivity(), title);
		}
		else{
			waittingDialog.setDesc(title);
		}
		waittingDialog.setCanceledOnTouchOutside(outCancle);
		waittingDialog.show();
	}
	
	protected void dismissWaittingDialog(){
		if(waittingDialog!=null&&waittingDialog.isShowing()){
			waittingDialog.dismiss();
		}
	}
	
	/**
	 * Resets any running countdown first, so calling it twice restarts from 60 instead of running
	 * two chains.
	 */
	protected void startAuthCode() {
		if(handler!=null){
			clearRefreshAuthCode();
			isGetAuthCode=true;
			handler.sendEmptyMessage(WHAT_AUTHCODE_REFRESH);
		}
	}
	
    /**
     * Each tick posts the next one 1000 ms later. Starting at 60, the first tick reports 59 and
     * the 60th reports 0; the next tick sees 0, resets the counter and reports
     * WHAT_AUTHCODE_FINISH. That FINISH message goes only to handMsg and is never posted to the
     * handler.
     */
    private void refreshAuthCode() {
			Message msg=Message.obtain();
			
			if(codetimeCount==0){
				clearRefreshAuthCode();
				msg.what=WHAT_AUTHCODE_FINISH;
			}
			else{
				codetimeCount--;
				msg.what=WHAT_AUTHCODE_REFRESH;
				msg.obj=codetimeCount;
				handler.sendEmptyMessageDelayed(WHAT_AUTHCODE_REFRESH, TIME_CODE_DEALY);
			}
			
			handMsg(msg);
	}
    /**
     * Calls handler without a null check, so initHandler must have run first.
     */
    protected void clearRefreshAuthCode(){
    	codetimeCount=60;
		handler.removeMessages(WHAT_AUTHCODE_REFRESH);
		isGetAuthCode=false;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
    		ViewGroup container,
    		Bundle savedInstanceState) {
    	View view=inflater.inflate(getLayoutId(), container, false);
    	initViews(view);
    	return view;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Removing the pending tick ends the chain, because each tick posts the one after it.
    	if(handler!=null){
    		handler.removeMessages(WHAT_AUTHCODE_REFRESH);
    	}
    }
    
    public abstract int getLayoutId();
    
    protected abstract void initViews(View view);
    
    protected void showProDialog(String title,String desc){
    	if(proDialog==null){
    		proDialog=new ProgressDialog(getActivity(), ProgressDialog.THEME_HOLO_DARK);
    	}
    	// Title and message are set only when non-empty, so a reused dialog keeps earlier text
    	// otherwise.
    	proDialog.setCanceledOnTouchOutside(false);
    	if(!StringUtils.isEmpty(title)){
    		proDialog.setTitle(title);
    	}
    	if(!StringUtils.isEmpty(desc)){
    		proDialog.setMessage(desc);
    	}
    	proDialog.show();
    }
    
    protected void disProDialog(){
    	if(proDialog!=null){
    		proDialog.dismiss();
    	}
    }
}
