// Stand-in for the app's backend server: the wallet (balance, payments, recharges, red packets, orders, withdrawal).
package com.jalvitra.welreno_atk8.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Every balance ("available_money" of the account, as user/user-info shows it) starts at 0. Money
 * comes in only through a paid recharge, and no payment here is ever paid by WeChat or Alipay (their
 * stand-ins answer unpaid); only a test's own call to {@link #giveMoneyForTest} adds money.
 * <ul>
 * <li>pay/recharge {money}: a recharge order {rechargeId, aliInfo} (Alipay merchant settings).</li>
 * <li>pay/get-recharge {payId}: a recharge of what the balance lacks for the order, for Alipay.</li>
 * <li>pay/recharge-wxapp-option-hs {rechargeId}, pay/to-pay {payId}: the WeChat prepay {option}
 * of a recharge, or of what the balance lacks for an order.</li>
 * <li>pay/vcount-pay {payId}: pays an order from the balance when it covers it; refuses otherwise.</li>
 * <li>uc/ready-bonus {to_uid, money}: a red packet to pay {payId, pocket_id}.</li>
 * <li>uc/mybalance {page}: the balance's records, newest first, 20 a page {fund: [...]}; each
 * record's "available" is the balance after it.</li>
 * <li>pay/max-coupon: {couponMoney "0"}: the stand-in hands out no coupons.</li>
 * <li>order/before-order {product_id}, order/commit-order: an expert's product (wallet-seed.json)
 * and its order {payId, money, succ, ...} to pay. Other areas open their orders here too
 * ({@link #newOrder}, e.g. a course's enrolment).</li>
 * <li>withdraw-account/list|add|edit|delete|set-default: the user's withdrawal accounts (the first
 * one added is the default).</li>
 * <li>withdraw/apply {id, money, vcode}: needs the code last sent to the user's phone
 * (user/chk-code) and refuses more than the balance.</li>
 * </ul>
 */
public class WalletEndpoints {
    public static final int PAGE_SIZE = 20;
    private static final Map<Backend, WalletEndpoints> OF = Collections.synchronizedMap(new WeakHashMap<>());

    private final Backend b;
    private final State s;
    private final JsonObject seed;
    private final String aliRsaKey;
    /** orders to pay, by payId: {uid, money, kind (recharge|order|redpacket), title, paid, forPayId} */
    private final Map<String, JsonObject> pays = new HashMap<>();
    /** what paying an order of another area (e.g. a course's enrolment) does, by payId */
    private final Map<String, Runnable> onPaid = new HashMap<>();
    /** the balance's records by uid, newest first */
    private final Map<Integer, List<JsonObject>> funds = new HashMap<>();
    /** withdrawal accounts by uid */
    private final Map<Integer, List<JsonObject>> accounts = new HashMap<>();
    private int nextId = 1;

    private WalletEndpoints(Backend b) {
        this.b = b;
        this.s = b.state;
        try (Reader r = new InputStreamReader(WalletEndpoints.class.getResourceAsStream("wallet-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("wallet-seed.json", e);
        }
        try {
            KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
            keys.initialize(1024);
            aliRsaKey = Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** For tests only: adds money to the account's balance, as a recharge the test itself paid. */
    public static void giveMoneyForTest(Backend b, int uid, String money) {
        WalletEndpoints w = OF.get(b);
        synchronized (w.s) {
            w.credit(uid, new BigDecimal(money), "充值", 1, "测试充值");
        }
    }

    /** the account's balance, e.g. "0.00" */
    public static String balance(Backend b, int uid) {
        WalletEndpoints w = OF.get(b);
        synchronized (w.s) {
            return money(w.balance(uid));
        }
    }

    /** an order of another area to pay like the others (call under the state's lock); onPaid runs once it is paid */
    static JsonObject newOrder(Backend b, int uid, BigDecimal money, String title, Runnable onPaid) {
        WalletEndpoints w = OF.get(b);
        JsonObject p = w.newPay(uid, money, "order", title);
        w.onPaid.put(p.get("id").getAsString(), onPaid);
        return p;
    }

    static void register(Backend b) {
        WalletEndpoints w = new WalletEndpoints(b);
        OF.put(b, w);
        b.on("pay/recharge", w::recharge);
        b.on("pay/get-recharge", w::rechargeForOrder);
        b.on("pay/recharge-wxapp-option-hs", req -> w.wxOption(req, req.need("rechargeId"), false));
        b.on("pay/to-pay", req -> w.wxOption(req, req.need("payId"), true));
        b.on("pay/vcount-pay", w::payFromBalance);
        b.on("uc/ready-bonus", w::readyBonus);
        b.on("uc/mybalance", w::myBalance);
        b.on("pay/max-coupon", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("couponMoney", "0");
            return data;
        });
        b.on("order/before-order", w::beforeOrder);
        b.on("order/commit-order", w::commitOrder);
        b.on("withdraw-account/list", req -> {
            JsonArray list = new JsonArray();
            synchronized (w.s) {
                for (JsonObject a : w.accountsOf(req.user())) list.add(a.deepCopy());
            }
            return list;
        });
        b.on("withdraw-account/add", w::addAccount);
        b.on("withdraw-account/edit", w::editAccount);
        b.on("withdraw-account/delete", req -> {
            int uid = req.user();
            synchronized (w.s) {
                w.accountsOf(uid).remove(w.account(uid, req.need("id")));
            }
            return new JsonObject();
        });
        b.on("withdraw-account/set-default", req -> {
            int uid = req.user();
            synchronized (w.s) {
                JsonObject chosen = w.account(uid, req.need("id"));
                for (JsonObject a : w.accountsOf(uid)) a.addProperty("isDefault", a == chosen ? 1 : 0);
            }
            return new JsonObject();
        });
        b.on("withdraw/apply", w::withdraw);
    }

    private static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** a positive amount of money, or a refusal */
    private static BigDecimal amount(String text) throws ApiError {
        try {
            BigDecimal m = new BigDecimal(text.trim());
            if (m.compareTo(new BigDecimal("0.01")) >= 0 && m.scale() <= 2) return m;
        } catch (RuntimeException e) {
            // refused below
        }
        throw new ApiError(ApiError.BAD_REQUEST, "金额格式错误");
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private BigDecimal balance(int uid) {
        return new BigDecimal(s.users.get(uid).get("available_money").getAsString());
    }

    /** changes the balance by delta and adds its record */
    private void credit(int uid, BigDecimal delta, String type, int typeInt, String remark) {
        BigDecimal after = balance(uid).add(delta);
        s.users.get(uid).addProperty("available_money", money(after));
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("type_int", String.valueOf(typeInt));
        f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        f.addProperty("deal_money", (delta.signum() > 0 ? "+" : "") + money(delta));
        f.addProperty("status", typeInt == 4 ? "审核中" : "成功");
        f.addProperty("status_int", typeInt == 4 ? "1" : "2");
        f.addProperty("remark", remark);
        f.addProperty("available", money(after));
        funds.computeIfAbsent(uid, k -> new ArrayList<>()).add(0, f);
    }

    private JsonObject newPay(int uid, BigDecimal m, String kind, String title) {
        JsonObject p = new JsonObject();
        String id = newId();
        p.addProperty("id", id);
        p.addProperty("uid", uid);
        p.addProperty("money", money(m));
        p.addProperty("kind", kind);
        p.addProperty("title", title);
        p.addProperty("paid", false);
        pays.put(id, p);
        return p;
    }

    /** the user's unpaid order (or recharge) */
    private JsonObject unpaid(int uid, String payId) throws ApiError {
        JsonObject p = pays.get(payId);
        if (p == null || p.get("uid").getAsInt() != uid) throw new ApiError(ApiError.BAD_REQUEST, "订单不存在");
        if (p.get("paid").getAsBoolean()) throw new ApiError(ApiError.BAD_REQUEST, "订单已支付");
        return p;
    }

    /** {rechargeId, aliInfo} */
    private JsonObject rechargeAnswer(JsonObject recharge) {
        JsonObject ali = new JsonObject();
        ali.addProperty("alipayPartner", "2088000000000000");
        ali.addProperty("alipayKey", "");
        ali.addProperty("alipaySellerEmail", "pay@app.example");
        ali.addProperty("alipayNotifyUrl", b.baseUrl() + "/pay/ali-notify");
        ali.addProperty("alirsakey", aliRsaKey);
        JsonObject data = new JsonObject();
        data.addProperty("rechargeId", recharge.get("id").getAsString());
        data.add("aliInfo", ali);
        return data;
    }

    private Object recharge(Request req) throws ApiError {
        int uid = req.user();
        BigDecimal m = amount(req.need("money"));
        synchronized (s) {
            return rechargeAnswer(newPay(uid, m, "recharge", "充值"));
        }
    }

    /** a recharge of what the balance lacks for the order */
    private JsonObject rechargeOf(int uid, String payId) throws ApiError {
        JsonObject order = unpaid(uid, payId);
        if ("recharge".equals(order.get("kind").getAsString())) return order;
        BigDecimal lack = new BigDecimal(order.get("money").getAsString()).subtract(balance(uid));
        if (lack.signum() <= 0) throw new ApiError(ApiError.BAD_REQUEST, "余额足够，请用余额支付");
        JsonObject r = newPay(uid, lack, "recharge", order.get("title").getAsString());
        r.addProperty("forPayId", payId);
        return r;
    }

    private Object rechargeForOrder(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            return rechargeAnswer(rechargeOf(uid, req.need("payId")));
        }
    }

    private Object wxOption(Request req, String payId, boolean forOrder) throws ApiError {
        int uid = req.user();
        JsonObject option = new JsonObject();
        synchronized (s) {
            JsonObject r = forOrder ? rechargeOf(uid, payId) : unpaid(uid, payId);
            if (!"recharge".equals(r.get("kind").getAsString())) throw new ApiError(ApiError.BAD_REQUEST, "订单不存在");
            option.addProperty("appid", s.global.get("wxappid").getAsString());
            option.addProperty("partnerid", s.global.get("wxmerchantid").getAsString());
            option.addProperty("prepayid", "wx" + r.get("id").getAsString());
        }
        option.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        option.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        option.addProperty("sign", md5("appid=" + option.get("appid").getAsString()
                + "&noncestr=" + option.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + option.get("partnerid").getAsString()
                + "&prepayid=" + option.get("prepayid").getAsString()
                + "&timestamp=" + option.get("timestamp").getAsString()));
        JsonObject data = new JsonObject();
        data.add("option", option);
        return data;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object payFromBalance(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            JsonObject order = unpaid(uid, req.need("payId"));
            if ("recharge".equals(order.get("kind").getAsString())) throw new ApiError(ApiError.BAD_REQUEST, "订单不存在");
            BigDecimal m = new BigDecimal(order.get("money").getAsString());
            if (balance(uid).compareTo(m) < 0) throw new ApiError(ApiError.BAD_REQUEST, "余额不足");
            credit(uid, m.negate(), "redpacket".equals(order.get("kind").getAsString()) ? "红包" : "支付", 2,
                    order.get("title").getAsString());
            order.addProperty("paid", true);
            onPaid.getOrDefault(order.get("id").getAsString(), () -> { }).run();
        }
        return new JsonObject();
    }

    private Object readyBonus(Request req) throws ApiError {
        int uid = req.user();
        String to = req.need("to_uid");
        BigDecimal m = amount(req.need("money"));
        synchronized (s) {
            JsonObject to_user;
            try {
                to_user = s.users.get(Integer.parseInt(to));
            } catch (NumberFormatException e) {
                to_user = null;
            }
            if (to_user == null) throw new ApiError(ApiError.BAD_REQUEST, "收红包的用户不存在");
            JsonObject p = newPay(uid, m, "redpacket", "红包");
            p.addProperty("to_uid", to);
            JsonObject data = new JsonObject();
            data.addProperty("payId", p.get("id").getAsString());
            data.addProperty("pocket_id", "rp" + p.get("id").getAsString());
            return data;
        }
    }

    private Object myBalance(Request req) throws ApiError {
        int uid = req.user();
        int page = Math.max(1, req.getInt("page", 1));
        JsonArray list = new JsonArray();
        synchronized (s) {
            List<JsonObject> all = funds.getOrDefault(uid, Collections.emptyList());
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
                list.add(all.get(i).deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("fund", list);
        return data;
    }

    private JsonObject product(String id) throws ApiError {
        for (JsonElement e : seed.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError(ApiError.BAD_REQUEST, "商品不存在");
    }

    private Object beforeOrder(Request req) throws ApiError {
        int uid = req.user();
        JsonObject p = product(req.need("product_id"));
        JsonObject data = new JsonObject();
        data.addProperty("uid", uid);
        JsonObject product = p.deepCopy();
        product.remove("services");
        product.remove("contract_url");
        product.remove("time_plan_url");
        data.add("product", product);
        synchronized (s) {
            for (JsonElement e : s.list("experts")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("id").getAsString().equals(p.get("uid").getAsString())) {
                    JsonObject doctor = new JsonObject();
                    doctor.addProperty("id", x.get("id").getAsInt());
                    doctor.addProperty("uid", x.get("id").getAsInt());
                    doctor.addProperty("name", x.get("name").getAsString());
                    doctor.addProperty("head", x.get("head").getAsString());
                    doctor.addProperty("doctorMark", x.get("title").getAsString());
                    data.add("doctorInfo", doctor);
                }
            }
            data.addProperty("oPhone", s.users.get(uid).get("phone").getAsString());
        }
        data.addProperty("oName", "");
        data.addProperty("age", "");
        data.addProperty("oContent", "");
        data.addProperty("oCity", "");
        data.add("services", p.get("services").deepCopy());
        data.addProperty("contract_url", p.get("contract_url").getAsString());
        data.addProperty("time_plan_url", p.get("time_plan_url").getAsString());
        return data;
    }

    private Object commitOrder(Request req) throws ApiError {
        int uid = req.user();
        JsonObject p = product(req.need("product_id"));
        String specId = req.need("spec_id");
        BigDecimal price = null;
        for (Map.Entry<String, JsonElement> spec : p.getAsJsonObject("services").getAsJsonObject("specs").entrySet()) {
            JsonObject sp = spec.getValue().getAsJsonObject();
            if (sp.get("spec_id").getAsString().equals(specId)) price = new BigDecimal(sp.get("price").getAsString());
        }
        if (price == null) throw new ApiError(ApiError.BAD_REQUEST, "请选择咨询方式和时长");
        req.need("schedule_id");
        req.need("name");
        req.need("age");
        if (req.need("phone").length() < 11) throw new ApiError(ApiError.BAD_REQUEST, "请填写11位手机号");
        int num = req.getInt("total_service_num", 0);
        int min = p.get("package_num").getAsInt();
        if (num < min || (p.get("is_package").getAsInt() == 1 && num != min)) {
            throw new ApiError(ApiError.BAD_REQUEST, "购买次数不正确");
        }
        synchronized (s) {
            JsonObject pay = newPay(uid, price.multiply(BigDecimal.valueOf(num)), "order", p.get("name").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("payId", pay.get("id").getAsString());
            data.addProperty("orderId", "o" + pay.get("id").getAsString());
            data.addProperty("money", pay.get("money").getAsString());
            data.addProperty("doctor_uid", p.get("uid").getAsInt());
            data.addProperty("toUid", p.get("uid").getAsInt());
            data.addProperty("succ", "http://h.app.example/consult/order-succ?order_id=o" + pay.get("id").getAsString());
            return data;
        }
    }

    private List<JsonObject> accountsOf(int uid) {
        return accounts.computeIfAbsent(uid, k -> new ArrayList<>());
    }

    private JsonObject account(int uid, String id) throws ApiError {
        for (JsonObject a : accountsOf(uid)) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        throw new ApiError(ApiError.BAD_REQUEST, "帐号不存在");
    }

    /** sets an account's holder, number and type from the form */
    private static void fill(JsonObject a, Request req) throws ApiError {
        int type = req.getInt("accountType", 0);
        if (type < 1 || type > 3) throw new ApiError(ApiError.BAD_REQUEST, "帐号类型不正确");
        a.addProperty("type", type);
        a.addProperty("account", req.need("account"));
        a.addProperty("cashName", req.need("accountName"));
        a.addProperty("bankName", type == 3 ? "银行卡" : "");
    }

    private Object addAccount(Request req) throws ApiError {
        int uid = req.user();
        JsonObject a = new JsonObject();
        fill(a, req);
        synchronized (s) {
            a.addProperty("id", newId());
            a.addProperty("uid", String.valueOf(uid));
            a.addProperty("isDefault", accountsOf(uid).isEmpty() ? 1 : 0);
            a.addProperty("status", 1);
            a.addProperty("bankIcon", "");
            a.addProperty("remark", "预计1-3个工作日到账");
            accountsOf(uid).add(a);
            return a.deepCopy();
        }
    }

    private Object editAccount(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            JsonObject a = account(uid, req.need("id"));
            fill(a, req);
            return a.deepCopy();
        }
    }

    private Object withdraw(Request req) throws ApiError {
        int uid = req.user();
        synchronized (s) {
            JsonObject a = account(uid, req.need("id"));
            JsonObject u = s.users.get(uid);
            String sent = SignInEndpoints.sentCode(b, u.get("country_code").getAsString(), u.get("phone").getAsString());
            if (sent == null || !sent.equals(req.get("vcode"))) throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
            BigDecimal m = amount(req.need("money"));
            if (balance(uid).compareTo(m) < 0) throw new ApiError(ApiError.BAD_REQUEST, "可提现余额不足");
            credit(uid, m.negate(), "提现", 4, "提现到" + a.get("account").getAsString());
        }
        return new JsonObject();
    }
}
