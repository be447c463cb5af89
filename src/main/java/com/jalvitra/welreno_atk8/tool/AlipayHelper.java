/*
 * Builds an Alipay order string from the constructor's values and the merchant settings in
 * AliInfo, signs it with the RSA key AliInfo carries, and runs the SDK's PayTask on a worker
 * thread. A signing failure and a PayTask reply both end in an AlipayResultEvent posted through
 * the main looper, with parseStatus turning the SDK's reply text into the status number.
 */
package com.jalvitra.welreno_atk8.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.jalvitra.welreno_atk8.event.AlipayResultEvent;
import com.welreno.ydlcommon.pay.AliInfo;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import de.greenrobot.event.EventBus;

/**
 * 支付宝支付：用服务器给的商户参数拼订单、签名，交给支付宝 SDK；结果状态(9000 为成功)以
 * AlipayResultEvent 在主线程发出。
 */
public class AlipayHelper {

    /** 订单参数无法签名时报告的状态(与支付宝"订单支付失败"相同) */
    private static final int STATUS_FAILED = 4000;

    private final Activity activity;
    private final String subject;
    private final String body;
    private final String price;
    private final String orderId;
    private final AliInfo aliInfo;

    public AlipayHelper(Activity activity, String subject, String body, String price, String orderId, AliInfo aliInfo) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.orderId = orderId;
        this.aliInfo = aliInfo;
    }

    public void pay() {
        // A null order string means AliInfo was absent or signing threw; the failure status is
        // posted without starting the SDK.
        final String payInfo = buildPayInfo();
        if (payInfo == null) {
            post(STATUS_FAILED);
            return;
        }
        // PayTask.pay blocks until the payment screen finishes, so it runs on a fresh thread
        // instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(payInfo, true);
                post(parseStatus(result));
            }
        }).start();
    }

    private String buildPayInfo() {
        if (aliInfo == null) {
            return null;
        }
        // Pairs are key="value" joined by &, with values inserted unescaped; this exact text is
        // both what gets signed and what is sent.
        String orderInfo = "partner=\"" + aliInfo.getAlipayPartner() + "\""
                + "&seller_id=\"" + aliInfo.getAlipaySellerEmail() + "\""
                + "&out_trade_no=\"" + orderId + "\""
                + "&subject=\"" + subject + "\""
                + "&body=\"" + body + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + aliInfo.getAlipayNotifyUrl() + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\""
                + "&it_b_pay=\"30m\"";
        try {
            // The key is Base64-encoded PKCS#8; a bad key or bad encoding throws into the catch,
            // which returns null.
            byte[] keyBytes = Base64.decode(aliInfo.getAlirsakey(), Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(orderInfo.getBytes("UTF-8"));
            String sign = URLEncoder.encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP), "UTF-8");
            return orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 支付宝返回形如 resultStatus={9000};memo={};result={...}
     */
    static int parseStatus(String result) {
        if (!TextUtils.isEmpty(result)) {
            for (String part : result.split(";")) {
                if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                    try {
                        // "resultStatus={" is 14 characters, so for resultStatus={9000} the
                        // substring runs from 14 to length-1 and yields 9000; resultStatus={}
                        // fails parseInt and gives STATUS_FAILED.
                        return Integer.parseInt(part.substring("resultStatus={".length(), part.length() - 1));
                    } catch (NumberFormatException e) {
                        return STATUS_FAILED;
                    }
                }
            }
        }
        // Null or empty replies, and replies with no resultStatus part, also report STATUS_FAILED.
        return STATUS_FAILED;
    }

    private void post(final int status) {
        // Posting through the main looper means subscribers on EventBus's posting thread run on
        // the main thread, whether the status came from the worker or from pay's early failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new AlipayResultEvent(status));
            }
        });
    }
}
