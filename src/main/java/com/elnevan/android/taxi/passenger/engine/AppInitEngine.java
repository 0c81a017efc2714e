/*
 * Startup checks: counting app launches in SharedPreferences and asking the platform whether a
 * newer version exists. checkAppVersion sends the current version name through PlatformApi, and
 * both the success and the error callback go to parseVersion. parseVersion reduces the reply to a
 * result code and posts exactly one VersionEvent on the default EventBus, so callers get the
 * outcome asynchronously through a subscriber, not as a return value.
 */
package com.elnevan.android.taxi.passenger.engine;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elnevan.android.taxi.passenger.BaseApplication;
import com.elnevan.android.taxi.passenger.Constants;
import com.elnevan.android.taxi.passenger.engine.api.remote.PlatformApi;
import com.elnevan.android.taxi.passenger.entity.api.ApiUpVersion;
import com.elnevan.android.taxi.passenger.entity.event.VersionEvent;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.SpUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.system.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class AppInitEngine extends  BaseEngine{

    public AppInitEngine(Context context) {
        super(context);
    }

    /**
     * 检测是否是第一次打开
     */
    public boolean checkhasLauched() {
        // Reads the stored count with a default of 0, adds one and saves it. On the very first
        // call 0 becomes 1 and the method returns false; every later call returns true. The cast
        // assumes the stored value is an Integer.
        int lauchcount = (int) SpUtils.getParam(context, Constants.SP_LAUCH_COUNT,0);

        lauchcount++;
        SpUtils.setParam(context, Constants.SP_LAUCH_COUNT,lauchcount);

        return  lauchcount == 1?false:true;
    }

    public void checkAppVersion(){

        PlatformApi.checkNewVersion_M(AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseVersion(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request passes null, which parseVersion turns into result code 0.
                parseVersion(null);
            }
        });
    }

    /**
     * The code stays 0 for a null or empty reply, an unparsable one, a reply whose code is not 1,
     * or one with empty data. With code 1 the first data entry decides: isUpdate 1 gives 2,
     * anything else gives 1. versionEntity is non-null only when the result is 1 or 2.
     */
    private void parseVersion(String result) {
        //0. 请求失败
        //1. 已经是最新版本
        //2. 有新版本
        int bresult =0;
        ApiUpVersion.VersionEntity versionEntity = null;
        if(!StringUtils.isEmpty(result)){
            ApiUpVersion version = GsonUtils.getObj(result,ApiUpVersion.class);
            if(version != null && version.getCode() == 1){
                if(version.getData().size()>0){
                    versionEntity = version.getData().get(0);
                    if(versionEntity.getIsUpdate() == 1){
                        bresult =2;
                    }else {
                        bresult =1;
                    }
                }
            }
        }

        EventBus.getDefault().post(new VersionEvent(bresult,versionEntity));
    }
}
