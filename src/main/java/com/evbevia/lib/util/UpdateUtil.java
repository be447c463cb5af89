package com.evbevia.lib.util;

import android.content.Context;

import com.evbevia.lib.net.BaseResponse;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.welreno.ydlcommon.http.YdlRetrofitUtils;
import com.welreno.ydlcommon.utils.tools.RxAppTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Version helpers: the installed version name, and whether a server version is newer.
 */
public class UpdateUtil {
    private static final UpdateUtil instance = new UpdateUtil();

    public static UpdateUtil getInstance() {
        return instance;
    }

    public String getAppVersionName(Context context) {
        return RxAppTool.getAppVersionName(context);
    }

    /**
     * Compares dotted versions part by part as numbers: "3.1.0" is newer than "3.0.9". A null or empty ver is not.
     */
    public boolean needUpdate(Context context, String ver) {
        if (ver == null || ver.trim().isEmpty()) {
            return false;
        }
        String[] server = ver.trim().split("\\.");
        String[] local = getAppVersionName(context).split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            int s = i < server.length ? parse(server[i]) : 0;
            int l = i < local.length ? parse(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    private static int parse(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Asks the app's server for the newest version (site/version, with the installed one) and hands it to the
     * listener on the main thread; a failed request leaves the screen showing the installed version.
     */
    public void setUpdateListener(Context context, final VersionUpdateListener listener) {
        YdlRetrofitUtils.getRxRetrofit().create(VersionApi.class)
                .version("android", getAppVersionName(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.code == 0) listener.setUpdateData(resp.data);
                }, t -> LogUtil.D("version check failed: " + t));
    }

    interface VersionApi {
        @FormUrlEncoded
        @POST("site/version")
        Observable<BaseResponse<ResponseStruct.Version>> version(@Field("platform") String platform, @Field("ver") String ver);
    }

    public interface VersionUpdateListener {
        void setUpdateData(ResponseStruct.Version version);
    }
}
