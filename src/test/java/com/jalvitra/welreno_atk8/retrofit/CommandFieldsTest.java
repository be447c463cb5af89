/*
 * Checks how command objects become request fields. One path, getPostList followed by getMaps,
 * covers inherited and redeclared fields plus the fields added for every request. The other path,
 * bean2Map, is used for observable requests.
 */
package com.jalvitra.welreno_atk8.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.welreno.ydlcommon.http.MapUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CommandFieldsTest {

    @Test
    public void commandBecomesFormFieldsWithTheSubclassFieldWinning() {
        // GetUserInfo redeclares BaseCommand's int uid as a String, and its accessToken
        Map<String, String> fields = RetrofitUtils.getMaps(RetrofitUtils.getPostList(new Command.GetUserInfo("1001", "tok")));

        // The subclass's String uid must be the value posted.
        assertEquals("1001", fields.get("uid"));
        assertEquals("tok", fields.get("accessToken"));
        // The client marker and app version are posted alongside the command's own fields.
        assertEquals("android", fields.get("ffrom"));
        assertEquals("3.0.0", fields.get("version"));
        // A command with no name set posts no "name" key at all.
        assertFalse(RetrofitUtils.getMaps(RetrofitUtils.getPostList(new Command.NewCallList(1, 2))).containsKey("name"));
    }

    @Test
    public void mapObservableFieldsKeepIntsWhole() {
        // the fields RxUtils.mapObservable posts (a Gson round trip made "2.0" of 2)
        assertEquals("2", MapUtils.bean2Map(new Command.GetAllFMs(2)).get("page"));
    }
}
