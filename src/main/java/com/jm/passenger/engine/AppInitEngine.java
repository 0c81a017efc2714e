/*
 * Startup helpers that count launches in shared preferences and check the server for a newer app
 * version. checkAppVersion sends the installed version name to PlatformApi and routes both success
 * and failure into parseVersion. On the network-error path and for a valid reply, parseVersion
 * posts one VersionEvent on the default EventBus, so subscribers hear back even when the request
 * itself fails.
 */
package com.jm.passenger.engine;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jm.passenger.BaseApplication;
import com.jm.passenger.engine.api.remote.PlatformApi;
import com.jm.passenger.entity.api.ApiUpVersion;
import com.jm.passenger.entity.event.VersionEvent;
import com.wdl.utils.data.GsonUtils;
import com.wdl.utils.data.SpUtils;
import com.wdl.utils.data.StringUtils;
import com.wdl.utils.system.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 程序初始化
 */
public class AppInitEngine extends BaseEngine {
    public AppInitEngine(Context context) {
        super(context);
    }

    /**
     * 增加启动次数
     */
    public boolean checkhasLauched() {
        // The counter persists across launches: the first launch turns 0 into 1 and returns false,
        // and every later launch returns true.
        int lauchcount = (int) SpUtils.getParam(context, "lauch_count", 0);
        lauchcount++;
        SpUtils.setParam(context, "lauch_count", lauchcount);
        return lauchcount != 1;
    }

    /**
     * 检查版本
     */
    public void checkAppVersion() {
        PlatformApi.checkNewVersion_M(AppUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                parseVersion(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseVersion(null);
            }
        });

    }

    private void parseVersion(String json) {
        // Type stays 0 for an error, an empty reply, a code other than 1 or an empty data list. It
        // is 2 when the first entry's isUpdate is 1, and 1 for any other value.
        int type = 0;
        ApiUpVersion.VersionEntity versionEntity = null;
        if (!StringUtils.isEmpty(json)) {
            ApiUpVersion apiUpVersion = GsonUtils.getObj(json, ApiUpVersion.class);
            if (apiUpVersion.getCode() == 1) {
                if (apiUpVersion.getData().size() > 0) {
                    // Only the first entry of the data list is considered.
                    versionEntity = apiUpVersion.getData().get(0);
                    if (versionEntity.getIsUpdate() == 1) {

                        type = 2;
                    } else {
                        type = 1;
                    }
                }

            }
        }

        VersionEvent versionEvent = new VersionEvent(type, versionEntity);
        EventBus.getDefault().post(versionEvent);

    }
}
