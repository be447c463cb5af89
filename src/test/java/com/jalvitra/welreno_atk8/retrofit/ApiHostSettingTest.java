/*
 * Checks that the API base system property redirects the app's HTTP client. An interceptor added
 * to a copy of the client records the final URL and answers with an empty 200, so no request
 * leaves the process. With the property unset, the URL is unchanged. With it set, only the scheme,
 * host and port change.
 */
package com.jalvitra.welreno_atk8.retrofit;

import static org.junit.Assert.assertEquals;

import com.welreno.ydlcommon.http.YdlRetrofitUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class ApiHostSettingTest {

    /**
     * Written by the interceptor on the calling thread, since execute() runs the chain
     * synchronously.
     */
    private String sentTo;

    @After
    public void clearSetting() {
        // The property is global to the JVM, so it is cleared after each test to keep later tests
        // on their own hosts.
        System.clearProperty(YdlRetrofitUtils.API_BASE_PROPERTY);
    }

    /** the URL the app's client sends a request for url to (the request goes no further) */
    private String send(String url) throws Exception {
        // newBuilder copies the app client's interceptors, and the recording one is added after
        // them, so it sees the URL they produce.
        OkHttpClient client = ((OkHttpClient) RetrofitUtils.getRxRetrofit().callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    sentTo = chain.request().url().toString();
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                })
                .build();
        // The response is closed to release its body.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return sentTo;
    }

    @Test
    public void settingSendsEveryRequestToItsHostKeepingThePath() throws Exception {
        String url = "https://api.backend.example/api/search/list?page=2";
        assertEquals(url, send(url));

        System.setProperty(YdlRetrofitUtils.API_BASE_PROPERTY, "http://127.0.0.1:8123");
        assertEquals("http://127.0.0.1:8123/api/search/list?page=2", send(url));
    }
}
