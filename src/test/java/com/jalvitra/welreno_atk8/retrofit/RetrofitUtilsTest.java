/*
 * Runs the app's Retrofit calls against a local backend started for each test as a JUnit rule. It
 * covers three paths. A successful answer flows through resultData into Constant. An error answer
 * turns into ApiThrowable, which handleError toasts. A refused connection and a timeout produce
 * their own network messages.
 */
package com.jalvitra.welreno_atk8.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk8.backend.Backend;
import com.jalvitra.welreno_atk8.data.Constant;
import com.jalvitra.welreno_atk8.data.ResponseStruct;
import com.welreno.ydlcommon.http.ApiThrowable;
import com.welreno.ydlcommon.http.RxUtils;
import com.welreno.ydlcommon.http.YdlRetrofitUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUtilsTest {

    @Rule
    public final Backend backend = new Backend();

    @Test
    public void globalInfoFromTheServerReachesConstant() {
        // 45.5 is exact in float, so the comparison below can use a zero tolerance.
        backend.state.global.addProperty("listen_fee", 45.5);

        // as PhoneCallActivity loads it
        Constant.setGlobalInfo(RetrofitUtils.getGlobalInfo(new Command.GetGlobalInfo())
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.<ResponseStruct.GlobalInfo>resultData())
                .blockingFirst());

        assertEquals(45.5f, Constant.getGlobalInfo().info.listen_fee, 0f);
        // The phone number was not set by this test; it comes from the backend's own global info.
        assertEquals("400-000-0000", Constant.getGlobalInfo().info.tel);
    }

    @Test
    public void errorAnswerReachesResultDataAndHandleError() {
        // An unknown token makes the backend answer with an error, which resultData turns into
        // ApiThrowable.
        TestObserver<ResponseStruct.UserInfoData> observer = RetrofitUtils.getUserInfo(new Command.GetUserInfo("1001", "no-such-token"))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.<ResponseStruct.UserInfoData>resultData())
                .test();

        // The call runs on the io scheduler, so the test blocks for up to ten seconds for it to
        // finish.
        assertTrue(observer.awaitTerminalEvent(10, TimeUnit.SECONDS));
        observer.assertError(ApiThrowable.class);
        YdlRetrofitUtils.handleError(RuntimeEnvironment.getApplication(), observer.errors().get(0));
        // The not-logged-in error is shown as the "please sign in" toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureReachesHandleError() {
        String gone = backend.baseUrl();
        // Stopping the backend while keeping its address makes the connection get refused, which
        // gives a ConnectException.
        backend.stop();
        System.setProperty(YdlRetrofitUtils.API_BASE_PROPERTY, gone);
        try {
            TestObserver<?> observer = RetrofitUtils.getGlobalInfo(new Command.GetGlobalInfo())
                    .subscribeOn(Schedulers.io())
                    .test();

            assertTrue(observer.awaitTerminalEvent(10, TimeUnit.SECONDS));
            observer.assertError(ConnectException.class);
            RetrofitUtils.handleError(RuntimeEnvironment.getApplication(), observer.errors().get(0));
            assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        } finally {
            // The property is cleared in finally, so a failed assertion can't leave other tests
            // pointed at the dead address.
            System.clearProperty(YdlRetrofitUtils.API_BASE_PROPERTY);
        }
    }

    @Test
    public void timeoutIsToldAsATimeout() {
        // A one-element array lets the anonymous action hand its message back, since a local
        // variable it captures can't be reassigned.
        String[] told = new String[1];
        new com.jalvitra.welreno_atk8.retrofit.exception.CoustomThrowableAction() {
            @Override
            public void call(String errorInfo) {
                told[0] = errorInfo;
            }
        }.accept(new java.net.SocketTimeoutException("timeout"));
        // A SocketTimeoutException is reported as the network-timeout message, not as the general
        // network failure.
        assertEquals("网络超时", told[0]);
    }
}
