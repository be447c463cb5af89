/*
 * Wraps the SensorsDataAPI SDK in static helpers and one shared builder instance. init must run
 * first: it stores the application context, starts the SDK, registers the platform property,
 * tracks the install event with the channel, and enables start/end auto-tracking. Events are then
 * sent either directly as a JSONObject through buryPoint, or built with createMap, the put
 * overloads and burryPoint on the instance from getInstance, which all share one map.
 */
package com.welreno.ydlcommon.tool;

import android.app.Activity;
import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.welreno.ydlcommon.app.YdlCommonApp;
import com.welreno.ydlcommon.utils.tools.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuryPointUtils {
    /**
     * Set only by init. Every static tracking method passes it to sharedInstance, so before init
     * they pass null.
     */
    private static Context context;
    private static boolean isDebug = false; // 是否为调试环境
    // 数据接收的 URL
    private static String SA_SERVER_URL = "http://analytics.example:8006/sa?project=default";
    // 配置管理的 URL
    private static String SA_CONFIGURE_URL = "http://analytics.example:8006/config/?project=default";
    // Debug 模式选项
    private static SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;

    /**
     * Always returns the one instance made at class load, so every caller shares its pending
     * property map.
     */
    public static BuryPointUtils getInstance() {
        return sBuryPointUtils;
    }

    public static void init() {
        context = YdlCommonApp.INSTANCE.getApp();
        // With isDebug false, debug mode is forced off and both URLs move to the production
        // project before the SDK is started below.
        if (!isDebug) {
            SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
            // 数据接收的 URL
            SA_SERVER_URL = "http://analytics.example:8006/sa?project=production";
            // 配置管理的 URL
             SA_CONFIGURE_URL = "http://analytics.example:8006/config/?project=production";
        }
        // The SDK is created with the URLs here, before the sharedInstance(context) calls below.
        // App 采集可视化全埋点 Debug 模式功能
        SensorsDataAPI.startWithConfigOptions(context, new SAConfigOptions(SA_SERVER_URL) // 数据接收的 URL
                .setRemoteConfigUrl(SA_CONFIGURE_URL) // 配置管理的 URL
                .enableVisualizedAutoTrack(true));
        SensorsDataAPI.sharedInstance(context).setDebugMode(SA_DEBUG_MODE); // Debug 模式选项
        try {
            // 公共事件数据
            JSONObject properties = new JSONObject();
            // The platform property is registered once as a super property, built as "Android-"
            // plus the fixed title from getShareTitle.
            properties.put("platformType", "Android-"+getShareTitle());
            // 设置公共事件属性
            SensorsDataAPI.sharedInstance(context).registerSuperProperties(properties);
            // 激活事件数据（渠道推广）
            String channelName = WalleChannelReader.getChannel(YdlCommonApp.INSTANCE.getApp());
            JSONObject properties1 = new JSONObject();
            // The channel name from WalleChannelReader goes into $utm_source of the AppInstall
            // event, alongside a fixed campaign value.
            properties1.put("$utm_source", channelName);
            properties1.put("$utm_campaign", "广告A");
            // 设置激活事件属性
            SensorsDataAPI.sharedInstance(context).trackInstallation("AppInstall",properties1);
        } catch (JSONException e) {
            // A JSONException only prints its trace, and the auto-track setup below still runs.
            e.printStackTrace();
        }
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        // 指定需要采集的 AutoTrack 事件
        SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);
    }
    private static String getShareTitle() {
        return "示例应用";
    }

    /**
     * 初始化开始时间
     */
    public static void eventStartTime(String event_name) {
        SensorsDataAPI.sharedInstance(context).trackTimerStart(event_name);
    }

    public static void buryPoint(String event_name, JSONObject properties) {
        SensorsDataAPI.sharedInstance(context).track(event_name, properties);
    }

    /**
     * 声明一个HashMap
     */
    private HashMap<String, Object> mHashMap;
    /**
     * Created during class initialization. createMap and the put overloads change its mHashMap and
     * return it, so calls can be chained.
     */
    private static BuryPointUtils sBuryPointUtils = new BuryPointUtils();

    /**
     * 创建一个新的Map
     */
    public BuryPointUtils createMap() {
        // Must be called before any put, because put writes into mHashMap without a null check and
        // burryPoint sets the map back to null after each send.
        mHashMap = new HashMap<>();
        return sBuryPointUtils;
    }


    /**
     * 所有类型统一入口
     */
    public BuryPointUtils put(String key, Object value) {
        // Null values are replaced per overload: "" for Object and String, 0 for Integer and Long,
        // false for Boolean, so no null value reaches the JSON properties.
        value = value == null ? "" : value;
        mHashMap.put(key, value);
        // Returns the shared singleton rather than this. Both are the same object when the builder
        // came from getInstance.
        return sBuryPointUtils;
    }

    /**
     * Integer方法参数
     */
    public BuryPointUtils put(String key, Integer value) {
        value = value == null ? 0 : value;
        mHashMap.put(key, value);
        return sBuryPointUtils;
    }

    /**
     * String方法参数
     */
    public BuryPointUtils put(String key, String value) {
        value = value == null ? "" : value;
        mHashMap.put(key, value);
        return sBuryPointUtils;
    }

    /**
     * Boolean方法参数
     */
    public BuryPointUtils put(String key, Boolean value) {
        value = value == null ? false : value;
        mHashMap.put(key, value);
        return sBuryPointUtils;
    }

    /**
     * Long方法参数
     */
    public BuryPointUtils put(String key, Long value) {
        value = value == null ? 0 : value;
        mHashMap.put(key, value);
        return sBuryPointUtils;
    }


    /**
     * 发送方法
     */
    public void burryPoint(String event_id) {
        LogUtil.d("burryPoint: " + event_id);
        // Without a prior createMap the map is null, so only the log line runs and nothing is
        // tracked.
        if (null != mHashMap) {
            try {
                JSONObject properties = new JSONObject();
                Object obj;
                // Copies each entry into a JSONObject; createMap().put("id", 5).put("ok",
                // (Boolean) null) sends {"id":5,"ok":false}.
                for (String key : mHashMap.keySet()) {
                    obj = mHashMap.get(key);
                    properties.put(key, obj);
                }
                SensorsDataAPI.sharedInstance(context).track(event_id, properties);
            } catch (Exception e) {
                LogUtil.e("burry point error: " + e);
            } finally {
                // Any exception is only logged, and the map is cleared either way, so a failed
                // event is not retried.
                mHashMap = null;
            }
        }
    }
    /**
     * 全埋点目的是为了跳转到具体页面去记录具体数据
     */
    public void trackViewScreen(Activity activity, String title, String screenName) {
        // 页面浏览事件，请在页面跳转时调用
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", title);
            // 获取页面名称
            properties.put("$screen_name", screenName);
            // 指定页面浏览事件并触发
            SensorsDataAPI.sharedInstance(activity).trackViewScreen(null, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // Also discards any map being built with put, so a pending burryPoint afterwards sends
            // nothing.
            mHashMap = null;
        }
    }

    /**
     * Passes uid to the SDK's login using the context stored by init.
     */
    public static void bindUid(String uid) {
        // 用户登录，可设置唯一 ID
        SensorsDataAPI.sharedInstance(context).login(uid);
    }
}
