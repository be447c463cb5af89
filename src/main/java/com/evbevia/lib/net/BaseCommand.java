/*
 * Base request: its instance initializer, run before any constructor body, stamps source, channel,
 * login token and uid, device model and OS version, a fixed version and a timestamp. getUrl and
 * getRespType default to null and Object.class.
 */
package com.evbevia.lib.net;

import com.jalvitra.welreno_atk8.C;
import com.jalvitra.welreno_atk8.tool.DeviceUtils;
import com.jalvitra.welreno_atk8.tool.LoginHelper;

import java.lang.reflect.Type;

public class BaseCommand {
    public BaseCommand() {
    }

    public String getUrl() {
        return null;
    }

    public Type getRespType() {
        return Object.class;
    }

    public String ffrom;
    public String channel;
    public String accessToken;
    public String osBuild;
    public int uid;
    public String version;
    public String ts;

    {
        this.ffrom = C.FFROM;
        this.channel = C.SERVICE_CHANNEL;
        this.accessToken = LoginHelper.getInstance().getAccessToken();
        this.osBuild = DeviceUtils.INSTANCE.getModle() + "," + DeviceUtils.INSTANCE.getOsVersion();
        this.uid = LoginHelper.getInstance().getUid();
        this.version = "3.0.0";
        // Whole seconds as text, e.g. 12345678 ms gives "12345".
        this.ts = String.valueOf(System.currentTimeMillis() / 1000L);
    }
}
