// Stand-in for the API server at com.selvoto.common.Constants.baseUrl (the paths of
// com.selvoto.common.network.ApiService) and for the file host its answers point at.
// State lives in memory; config comes from settings.json, templates from templates.json.
package com.selvoto.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String API = "/api/huanyanbao/";
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonObject settings, templates;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Map<String, JsonObject> signs = new HashMap<>();
    private final Map<String, JsonObject> tasks = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> works = new ArrayList<>(), materials = new ArrayList<>(),
            notices = new ArrayList<>(), feedback = new ArrayList<>(), logs = new ArrayList<>();
    private final Map<String, String> lastHeaders = new HashMap<>();
    private HttpServer http;
    private int seq = 1000;
    public String url;

    /** Reads the data files from stubs/ under the working directory (the project root). */
    public StubServer() throws IOException {
        this(new File("stubs/com/selvoto/stubserver"));
    }

    public StubServer(File dir) throws IOException {
        settings = read(new File(dir, "settings.json"));
        templates = read(new File(dir, "templates.json"));
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- test-only calls ----

    /** The last code sent to this phone (nothing sends it to the client). */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    /** Marks an order paid, as the payment provider's callback would; the buyer becomes VIP. */
    public synchronized void markOrderPaid(String orderNo) {
        JsonObject o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        o.addProperty("paid", true);
        JsonObject u = users.get(s(o, "user_id")), plan = plan(s(o, "code"));
        int days = plan.get("num").getAsInt();
        u.addProperty("is_vip", true);
        u.addProperty("vip_date", days == 0 ? "永久" : LocalDate.now().plusDays(days).toString());
        notice(u, "会员开通成功：" + s(plan, "desc"));
    }

    /** Completes the bank-card signing of a user, as BaoFu's callback would. */
    public synchronized void signCard(String userId) {
        JsonObject u = users.get(userId), sign = new JsonObject();
        sign.addProperty("sign_id", ++seq);
        sign.addProperty("sign_date", LocalDate.now().toString());
        sign.addProperty("last_day", LocalDate.now().plusDays(settings.get("sign_days").getAsInt()).toString());
        sign.addProperty("status", 1);
        sign.addProperty("is_cancel", false);
        signs.put(userId, sign);
        u.addProperty("is_card_sign", 1);
        notice(u, "银行卡签约成功");
    }

    /** A header of the last API request as the server received it, or null. */
    public synchronized String header(String name) {
        return lastHeaders.get(name.toLowerCase());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
        byte[] body = ex.getRequestBody().readAllBytes(), out;
        if (path.startsWith(API)) {
            out = api(path.substring(path.indexOf('/', API.length()) + 1), ex, body);
        } else if (path.startsWith("/pages/") || path.equals("/baofu/jump")) {
            type = "text/html;charset=UTF-8";
            out = page(path.replaceAll(".*/|\\.html", ""));
        } else {
            type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : path.endsWith(".mp4") ? "video/mp4"
                    : path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
            out = file(path.substring(1));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized byte[] api(String key, HttpExchange ex, byte[] body) {
        JsonObject res = new JsonObject();
        try {
            lastHeaders.clear();
            ex.getRequestHeaders().forEach((k, v) -> lastHeaders.put(k.toLowerCase(), v.get(0)));
            Req r = parse(ex, body);
            checkSign(r);
            JsonElement data = route(key, r);
            res.addProperty("status", 200);
            res.addProperty("message", "success");
            res.add("data", data == null ? new JsonObject() : data);
        } catch (Fail f) {
            res.addProperty("status", f.status);
            res.addProperty("message", f.getMessage());
            res.add("data", f.data);
        } catch (RuntimeException e) {
            res.addProperty("status", 400);
            res.addProperty("message", "请求有误：" + e.getMessage());
        }
        return gson.toJson(res).getBytes(UTF_8);
    }

    private JsonElement route(String key, Req r) {
        return switch (key) {
            case "user/visitor" -> visitor(r);
            case "user/getSmsCode" -> smsCode(r);
            case "user/userPhoneLogin" -> phoneLogin(r);
            case "user/wxlogin" -> wxLogin(r);
            case "user/updateUserInfo" -> setSex(r);
            case "user/updateMobile" -> updateMobile(r);
            case "user/cancelMobile" -> info(set(user(r), "phone", ""));
            case "user/cancelWxlogin" -> info(set(set(user(r), "openid", ""), "phone", ""));
            case "user/checkversion" -> version(r);
            case "pay/getconfig" -> payConfig();
            case "alipay/createorder" -> order(r, true);
            case "wxpay/createorder" -> order(r, false);
            case "alipay/paysucess" -> paid(r, true);
            case "wxpay/paysucess" -> paid(r, false);
            case "index/saveLog" -> add(logs, users.get(r.str("user_id")), r.p.deepCopy());
            case "volcImage/retentionConf" -> retention(user(r));
            case "baofu/getUserGignStatus" -> signStatus(user(r));
            case "baofu/index" -> baofuIndex(r);
            case "baofu/getCardList" -> cardList();
            case "baofu/getSignInfo" -> signInfo(user(r));
            case "baofu/cancelSign" -> cancelSign(r);
            case "feedback/addfeedback" -> add(feedback, users.get(r.str("user_id")), obj("content", need(r, "content"), "mobile", r.str("mobile")));
            case "notice/getNoticeList" -> noticeList(user(r));
            case "notice/getMsgStatus" -> msgStatus(user(r));
            case "image/saveUserData" -> saveWork(r);
            case "image/getImageList" -> page(mine(works, user(r), w -> r.str("type").isEmpty()
                    || s(w, "data_type").equals(r.str("type"))), r, "size");
            case "image/delimage" -> delWorks(r);
            case "Material/upMaterial" -> upMaterial(r);
            case "Material/getMaterialList" -> page(mine(materials, user(r), m -> true), r, "size");
            case "VolcImage/getYqxjConfig" -> yqxjConfig(r);
            case "volcImage/getWanfalist" -> wanfaList();
            case "volcImage/imageHandleBeautify" -> image(tint(r.file().data, color(r.str("action") + r.str("type"))));
            case "volcImage/faceswapai" -> faceSwap(r);
            case "volcImage/convertPhoto" -> image(tint(b64(r.list("images_list").get(0).getAsString()), 0xC8A064));
            case "index/createVideo" -> task(r, 2, "魔法视频", r.str("keyword"), 1);
            case "index/specialVedio" -> task(r, 3, "视频特效", need(r, "template"), 2);
            case "volcImage/faceMovie" -> task(r, 1, "换脸视频", need(r, "video_url"), 2);
            case "volcImage/faceMovieStatus" -> movieStatus(r);
            case "index/getOwnAiInfo" -> ownAiInfo(r);
            default -> throw new Fail(404, "接口不存在：" + key);
        };
    }

    // ---- users ----

    private JsonElement visitor(Req r) {
        String dev = need(r, "androdid");
        JsonObject u = find("androdid", dev);
        if (u == null) u = newUser(r);
        u.addProperty("oaid", r.str("oaid"));
        u.addProperty("login_date", now());
        return info(u);
    }

    private JsonElement smsCode(Req r) {
        String phone = r.str("phone_num");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "请输入正确的手机号");
        smsCodes.put(phone, String.format("%04d", random.nextInt(10_000)));
        return obj("phone_num", phone);
    }

    private void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) throw new Fail(400, "验证码错误");
        smsCodes.remove(phone);
    }

    private JsonElement phoneLogin(Req r) {
        String phone = r.str("phone_num");
        checkCode(phone, r.str("sms_code"));
        JsonObject u = find("phone", phone);
        if (u == null) {
            u = find("androdid", need(r, "androdid"));
            if (u == null || !s(u, "phone").isEmpty()) u = newUser(r);
            u.addProperty("phone", phone);
        }
        u.addProperty("login_date", now());
        return info(u);
    }

    private JsonElement wxLogin(Req r) {
        // The WeChat sign-in stand-in hands over a code; its openid is derived from it.
        String openid = "wx_" + need(r, "wx_code");
        JsonObject u = find("openid", openid);
        if (u == null) {
            u = user(r);
            if (!s(u, "openid").isEmpty()) u = newUser(r);
            u.addProperty("openid", openid);
            u.addProperty("nickname", "微信用户" + s(u, "id"));
        }
        u.addProperty("login_date", now());
        return info(u);
    }

    private JsonElement setSex(Req r) {
        int sex = r.num("sex", -1);
        if (sex < 0 || sex > 2) throw new Fail(400, "性别参数有误");
        user(r).addProperty("sex", sex);
        return null;
    }

    private JsonElement updateMobile(Req r) {
        JsonObject u = user(r);
        String phone = r.str("mobile"), code = r.str("sms_code");
        JsonObject other = find("phone", phone);
        if (code.isEmpty() || !code.equals(smsCodes.get(phone))) return obj("status", 3, "message", "验证码错误");
        if (other != null && other != u) return obj("status", 3, "message", "该手机号已绑定其他账号");
        smsCodes.remove(phone);
        u.addProperty("phone", phone);
        notice(u, "手机号绑定成功");
        boolean vip = u.get("is_vip").getAsBoolean();
        return obj("status", vip ? 1 : 2, "message", vip ? "" : s(settings, "benefit"));
    }

    private JsonObject newUser(Req r) {
        JsonObject u = new JsonObject();
        for (String k : List.of("avatar", "birth_date", "cancel_date", "city", "country", "lock_date", "login_ip",
                "openid", "password", "phone", "province", "register_ip", "vip_date", "oaid"))
            u.addProperty(k, "");
        for (String k : List.of("discount", "is_free_user", "islock", "level", "is_card_sign", "rights_count", "sex", "is_free_num"))
            u.addProperty(k, 0);
        String id = String.valueOf(++seq);
        u.addProperty("id", id);
        u.addProperty("androdid", r.str("androdid"));
        u.addProperty("nickname", "用户" + id);
        u.addProperty("packagename", r.str("packageName"));
        u.addProperty("project", "huanyanbao");
        u.addProperty("reg_channel", r.str("channel"));
        u.addProperty("register_date", now());
        u.addProperty("login_date", now());
        u.addProperty("is_vip", false);
        u.addProperty("token", UUID.randomUUID().toString());
        users.put(id, u);
        notice(u, s(settings, "welcome"));
        return u;
    }

    /** user_info as UserInfoBean reads it; isvisitor is 1 once a phone or WeChat is bound. */
    private JsonElement info(JsonObject u) {
        JsonObject i = u.deepCopy();
        i.addProperty("isvisitor", s(u, "phone").isEmpty() && s(u, "openid").isEmpty() ? 0 : 1);
        return obj("user_info", i);
    }

    /** The caller by user_id, else by token header, else by device id (field or header). */
    private JsonObject user(Req r) {
        String id = r.str("user_id");
        JsonObject u = !id.isEmpty() ? users.get(id) : find("token", r.h("x-wlj-token"));
        if (u == null && id.isEmpty()) u = find("androdid", r.str("androdid").isEmpty() ? r.h("x-wlj-device") : r.str("androdid"));
        if (u == null) throw new Fail(400, "用户不存在，请重新登录");
        return u;
    }

    private JsonObject find(String key, String value) {
        for (JsonObject u : users.values()) if (!value.isEmpty() && s(u, key).equals(value)) return u;
        return null;
    }

    // ---- config ----

    private JsonElement version(Req r) {
        return obj("city_price", false, "currVersion", r.str("version"), "version", s(settings, "version"),
                "download_url", url + "files/app-" + s(settings, "version") + ".apk", "package", r.str("packageName"),
                "qq", s(settings, "qq"), "remark", s(settings, "remark"), "model", settings.get("model").getAsInt(),
                "status", settings.get("status").getAsInt());
    }

    private JsonElement payConfig() {
        JsonObject xieyi = new JsonObject(), kefu = settings.getAsJsonObject("kefu").deepCopy();
        settings.getAsJsonObject("xieyi").keySet().forEach(k -> xieyi.addProperty(k, url + "pages/" + k + ".html"));
        kefu.addProperty("online_url", url + "pages/kefu.html");
        JsonObject d = obj("alipay_conf", plans("alipay"), "weixin_conf", plans("weixin"), "xieyi", xieyi, "kefu", kefu,
                "bf_pay", settings.get("bf_pay"), "is_open_video", settings.get("is_open_video").getAsBoolean());
        return obj("data", d, "is_attr", settings.get("is_attr").getAsInt());
    }

    private JsonObject plans(String payway) {
        JsonObject p = settings.getAsJsonObject("plans").deepCopy();
        p.keySet().forEach(k -> p.getAsJsonObject(k).addProperty("payway", payway));
        return p;
    }

    private JsonObject plan(String code) {
        JsonObject plans = settings.getAsJsonObject("plans");
        for (String k : plans.keySet()) if (s(plans.getAsJsonObject(k), "code").equals(code)) return plans.getAsJsonObject(k);
        throw new Fail(400, "套餐不存在");
    }

    private JsonElement retention(JsonObject u) {
        JsonObject d = settings.getAsJsonObject("retention").deepCopy(), i = info(u).getAsJsonObject().getAsJsonObject("user_info");
        for (String k : List.of("nickname", "avatar", "is_card_sign", "is_vip", "phone", "vip_date", "isvisitor")) d.add(k, i.get(k));
        d.addProperty("user_id", Integer.parseInt(s(u, "id")));
        d.addProperty("is_attribute", settings.get("is_attr").getAsInt());
        return obj("data", d, "is_free_num", u.get("is_free_num").getAsInt() > 0);
    }

    private byte[] page(String name) {
        JsonObject x = settings.getAsJsonObject("xieyi");
        String title = name.equals("kefu") ? "在线客服" : name.equals("jump") ? "签约申请已提交，等待银行确认"
                : x.has(name) ? s(x, name) : null;
        return title == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1></body></html>").getBytes(UTF_8);
    }

    // ---- billing ----

    private JsonElement order(Req r, boolean alipay) {
        JsonObject u = user(r), plan = plan(r.str("code"));
        if (new BigDecimal(s(plan, "money")).compareTo(new BigDecimal(need(r, "money"))) != 0) throw new Fail(400, "订单金额有误");
        String no = (alipay ? "AL" : "WX") + System.currentTimeMillis() + (++seq);
        orders.put(no, obj("user_id", s(u, "id"), "code", s(plan, "code"), "money", s(plan, "money"), "paid", false));
        if (alipay) {
            String app = s(settings, "alipay_app_id"), biz = gson.toJson(obj("out_trade_no", no,
                    "total_amount", s(plan, "money"), "subject", s(plan, "desc")));
            // Alipay's app-pay order strings are signed with RSA and carry sign and sign_type.
            // This one holds only app_id, method and biz_content, and an HMAC of it is returned
            // separately in sign_num.
            String body = "app_id=" + app + "&method=alipay.trade.app.pay&biz_content=" + URLEncoder.encode(biz, UTF_8);
            return obj("body", body, "buy_app_id", app, "order_num", no, "sign_num", hmac(body));
        }
        String nonce = UUID.randomUUID().toString().replace("-", ""), time = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay issues the prepay id from its own order API and signs app-pay parameters that
        // include the app id. Here both are made locally with HMAC, and the sign covers only the
        // prepay id, nonce and time.
        String prepay = "wx" + hmac(no).substring(0, 28);
        return obj("appId", s(settings, "wx_app_id"), "mchid", s(settings, "wx_mchid"), "partnerId", s(settings, "wx_mchid"),
                "nonceStr", nonce, "order_num", no, "packageValue", "Sign=WXPay", "prepayId", prepay,
                "timeStamp", time, "sign", hmac(prepay + nonce + time));
    }

    private JsonElement paid(Req r, boolean alipay) {
        JsonObject o = orders.get(r.str("order_num"));
        if (o == null || !s(o, "user_id").equals(s(user(r), "id"))) throw new Fail(400, "订单不存在");
        boolean paid = o.get("paid").getAsBoolean();
        JsonObject d = alipay ? obj("order_num", r.str("order_num"), "paid", paid) : obj("trade_state", paid ? "SUCCESS" : "NOTPAY");
        if (!paid) throw new Fail(201, "订单未支付", d);
        return d;
    }

    private JsonElement signStatus(JsonObject u) {
        JsonObject sign = signs.get(s(u, "id"));
        return obj("status", sign == null ? 0 : sign.get("status").getAsInt());
    }

    private JsonElement baofuIndex(Req r) {
        JsonObject u = user(r);
        String card = need(r, "card_code"), name = need(r, "username");
        // Pending until BaoFu reports back (signCard).
        signs.put(s(u, "id"), obj("sign_id", 0, "sign_date", "", "last_day", "", "status", 3, "is_cancel", false));
        String form = "<form id=\"f\" method=\"post\" action=\"" + url + "baofu/jump\">"
                + hidden("user_id", s(u, "id")) + hidden("card_code", card) + hidden("username", name)
                + hidden("code", r.str("code")) + "</form><script>document.getElementById('f').submit()</script>";
        return obj("form_str", form);
    }

    private JsonElement cardList() {
        JsonArray a = new JsonArray();
        for (JsonElement e : settings.getAsJsonArray("banks")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("icon", url + "files/tpl/bank_" + s(b, "code") + ".png");
            b.addProperty("marktitle", "");
            a.add(b);
        }
        return a;
    }

    private JsonElement signInfo(JsonObject u) {
        JsonObject sign = signs.get(s(u, "id"));
        return sign != null && sign.get("status").getAsInt() == 1 ? sign
                : obj("sign_id", 0, "sign_date", "", "last_day", "", "status", 0, "is_cancel", false);
    }

    private JsonElement cancelSign(Req r) {
        JsonObject u = user(r), sign = signs.get(s(u, "id"));
        if (sign == null || !s(sign, "sign_id").equals(r.str("sign_id"))) throw new Fail(400, "签约不存在");
        signs.remove(s(u, "id"));
        u.addProperty("is_card_sign", 0);
        return obj("sign_id", s(sign, "sign_id"), "is_cancel", true);
    }

    // ---- per-user stores ----

    private JsonElement add(List<JsonObject> store, JsonObject u, JsonObject item) {
        item.addProperty("id", ++seq);
        item.addProperty("user_id", u == null ? 0 : Integer.parseInt(s(u, "id")));
        item.addProperty("created_at", now());
        item.addProperty("updated_at", now());
        store.add(0, item);
        return obj("id", item.get("id"));
    }

    private List<JsonObject> mine(List<JsonObject> store, JsonObject u, Predicate<JsonObject> filter) {
        return store.stream().filter(x -> s(x, "user_id").equals(s(u, "id")) && filter.test(x)).toList();
    }

    private JsonArray page(List<JsonObject> all, Req r, String sizeKey) {
        int page = Math.max(1, r.num("page", 1)), size = Math.max(1, r.num(sizeKey, 10));
        JsonArray a = new JsonArray();
        all.stream().skip((long) (page - 1) * size).limit(size).forEach(a::add);
        return a;
    }

    private void notice(JsonObject u, String msg) {
        add(notices, u, obj("msg", msg, "project", "huanyanbao", "create_day", LocalDate.now().toString(), "read", false));
    }

    private JsonElement noticeList(JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject n : mine(notices, u, n -> true)) {
            a.add(n.deepCopy());
            n.addProperty("read", true);
        }
        return a;
    }

    private JsonElement msgStatus(JsonObject u) {
        List<JsonObject> unread = mine(notices, u, n -> !n.get("read").getAsBoolean());
        return obj("is_remind", !unread.isEmpty(), "msg", unread.isEmpty() ? "" : s(unread.get(0), "msg"));
    }

    private JsonElement saveWork(Req r) {
        JsonElement img = r.p.get("image");
        if (img == null) throw new Fail(400, "缺少图片");
        JsonArray urls = new JsonArray();
        for (JsonElement e : img.isJsonArray() ? img.getAsJsonArray() : List.of(img)) urls.add(asUrl(e.getAsString()));
        if (urls.isEmpty()) throw new Fail(400, "缺少图片");
        return add(works, user(r), obj("data_type", r.num("type", 0), "title", r.str("title"),
                "image", img.isJsonArray() ? urls.toString() : urls.get(0).getAsString(), "thumbnail", urls.get(0).getAsString()));
    }

    private JsonElement delWorks(Req r) {
        JsonObject u = user(r);
        List<String> ids = new ArrayList<>();
        (r.p.has("ids") ? r.list("ids") : r.list("id")).forEach(e -> ids.add(e.getAsString()));
        List<JsonObject> gone = mine(works, u, w -> ids.contains(s(w, "id")));
        if (gone.isEmpty()) throw new Fail(400, "作品不存在");
        works.removeAll(gone);
        return obj("deleted", gone.size());
    }

    private JsonElement upMaterial(Req r) {
        JsonObject u = user(r);
        Part p = r.parts.isEmpty() ? null : r.parts.get(0);
        String link = p != null ? store(p.name, p.data) : need(r, "url");
        boolean image = p != null && decode(p.data) != null;
        return add(materials, u, obj("url", link, "type", image ? 2 : 1, "project", "huanyanbao",
                "cover", image ? link : url + "files/tpl/cover" + seq + ".png"));
    }

    // ---- templates ----

    private JsonElement yqxjConfig(Req r) {
        int cate = r.num("cateid", 0);
        String sex = r.str("sex"), type = r.str("type");
        JsonArray items = new JsonArray(), videos = new JsonArray(), portray = new JsonArray();
        JsonArray all = templates.getAsJsonArray("items");
        for (int i = 0; i < all.size(); i++) {
            JsonObject t = all.get(i).getAsJsonObject();
            if (t.get("cateid").getAsInt() != cate || t.has("sex") && !s(t, "sex").equals(sex)
                    || !type.isEmpty() && !s(t, "type").equals(type)) continue;
            items.add(item(t, i + 1));
        }
        if (templates.getAsJsonArray("groups").contains(new JsonPrimitive(cate))) {
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            items.forEach(e -> groups.computeIfAbsent(s(e.getAsJsonObject(), "category"), k -> new JsonArray()).add(e));
            JsonArray images = new JsonArray();
            groups.forEach((k, v) -> images.add(obj("category", k, "list", v)));
            return obj("images", images);
        }
        if (!templates.getAsJsonArray("videos").contains(new JsonPrimitive(cate))) return items;
        // Without video features the client gets the image templates as portray only.
        boolean open = settings.get("is_open_video").getAsBoolean();
        items.forEach(e -> (e.getAsJsonObject().get("video_type").getAsBoolean() ? videos : portray).add(e));
        if (open && !type.isEmpty()) {
            // the video tab asks by type and shows a page per category, each with its templates;
            // it shows their covers as animated GIFs
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            videos.forEach(e -> {
                JsonObject v = e.getAsJsonObject();
                v.addProperty("img", s(v, "img").replace(".png", ".gif"));
                groups.computeIfAbsent(s(v, "category"), k -> new JsonArray()).add(v);
            });
            JsonArray categories = new JsonArray();
            groups.forEach((k, v) -> categories.add(obj("category", k, "video_type", true, "link", new JsonArray(), "list", v)));
            return obj("videos", categories);
        }
        // With video features the home list mixes video and image templates (the latter open the image mode).
        return open ? obj("videos", items) : obj("videos", new JsonArray(), "portray", portray);
    }

    private JsonObject item(JsonObject t, int id) {
        boolean video = t.has("video") && t.get("video").getAsBoolean();
        JsonArray link = new JsonArray();
        if (video) link.add(url + "files/tpl/" + id + ".mp4");
        else for (int k = 1; k <= (t.has("links") ? t.get("links").getAsInt() : 1); k++) link.add(url + "files/tpl/" + id + "_" + k + ".png");
        String img = url + "files/tpl/" + id + ".png";
        return obj("id", id, "itemid", id, "catid", t.get("cateid"), "cat_name", s(t, "category"), "category", s(t, "category"),
                "title", s(t, "title"), "type", s(t, "type"), "keyword", t.has("keyword") ? s(t, "keyword") : s(t, "title"),
                "num", t.has("num") ? t.get("num") : 1, "img", img, "portray_cover", img, "link", link, "video_type", video,
                "action", 0, "action_id", "", "adapter", false, "button", "立即制作", "request_api", "", "show_type", "",
                "status", 1, "select", false, "sex", t.has("sex") ? t.get("sex") : -1, "is_vip", false, "cat_type", 0,
                "project", "huanyanbao");
    }

    private JsonElement wanfaList() {
        JsonArray a = new JsonArray();
        for (JsonElement e : templates.getAsJsonArray("wanfa")) {
            JsonObject w = e.getAsJsonObject().deepCopy();
            w.addProperty("image", url + "files/tpl/wanfa_" + s(w, "type") + ".png");
            w.addProperty("btn_text", "立即体验");
            if (!w.has("is_vip")) w.addProperty("is_vip", false);
            a.add(w);
        }
        return a;
    }

    // ---- AI stand-ins: the result is the uploaded image with a visible tint ----

    private JsonElement faceSwap(Req r) {
        JsonArray list = r.list("images_list");
        if (list.size() < 2) throw new Fail(400, "需要两张图片");
        // Tinted with the template's average colour.
        BufferedImage t = decode(b64(list.get(1).getAsString()));
        if (t == null) throw new Fail(400, "模板图片无法识别");
        long rs = 0, gs = 0, bs = 0, n = (long) t.getWidth() * t.getHeight();
        for (int y = 0; y < t.getHeight(); y++)
            for (int x = 0; x < t.getWidth(); x++) {
                int c = t.getRGB(x, y);
                rs += c >> 16 & 255; gs += c >> 8 & 255; bs += c & 255;
            }
        return image(tint(b64(list.get(0).getAsString()), (int) (rs / n) << 16 | (int) (gs / n) << 8 | (int) (bs / n)));
    }

    /** The result as base64 image data, as the app decodes it on the spot. */
    private JsonElement image(byte[] png) {
        return obj("image", Base64.getEncoder().encodeToString(png));
    }

    private byte[] tint(byte[] src, int rgb) {
        BufferedImage in = decode(src);
        if (in == null) throw new Fail(400, "图片无法识别");
        BufferedImage out = new BufferedImage(in.getWidth(), in.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < in.getHeight(); y++)
            for (int x = 0; x < in.getWidth(); x++) {
                int c = in.getRGB(x, y);
                out.setRGB(x, y, ((c >> 16 & 255) + (rgb >> 16 & 255)) / 2 << 16
                        | ((c >> 8 & 255) + (rgb >> 8 & 255)) / 2 << 8 | ((c & 255) + (rgb & 255)) / 2);
            }
        return png(out);
    }

    private static int color(String key) {
        return key.hashCode() * 0x9E3779B1 >>> 8;
    }

    // ---- video tasks: progress grows each time the task is looked at ----

    private JsonElement task(Req r, int type, String name, String prompt, int maxImages) {
        JsonObject u = user(r);
        if (r.parts.isEmpty() || r.parts.size() > maxImages) throw new Fail(400, "请上传1至" + maxImages + "张图片");
        for (Part p : r.parts) if (decode(p.data) == null) throw new Fail(400, "图片无法识别");
        String id = "T" + (++seq);
        tasks.put(id, obj("task_id", id, "user_id", s(u, "id"), "task_type", type, "task_type_name", name,
                "pmt_info", prompt, "img_info", store(r.parts.get(0).name, r.parts.get(0).data), "progress", 0));
        return obj("task_id", id);
    }

    private JsonObject advance(JsonObject t) {
        int p = Math.min(100, t.get("progress").getAsInt() + settings.get("task_step").getAsInt());
        t.addProperty("progress", p);
        String video = p == 100 ? url + "files/video/" + s(t, "task_id") + ".mp4" : "";
        if (p == 100) files.put("video/" + s(t, "task_id") + ".mp4", mp4());
        t.addProperty("file_url", video);
        t.addProperty("task_status", p == 100 ? "SUCCEEDED" : "RUNNING");
        return t;
    }

    private JsonElement movieStatus(Req r) {
        JsonObject t = tasks.get(need(r, "task_id"));
        if (t == null) throw new Fail(400, "任务不存在");
        advance(t);
        return obj("progress", t.get("progress"), "video_url", t.get("file_url"));
    }

    private JsonElement ownAiInfo(Req r) {
        JsonObject u = user(r);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject t : tasks.values())
            if (s(t, "user_id").equals(s(u, "id")) && s(t, "task_type").equals(r.str("task_type"))) mine.add(0, advance(t));
        return page(mine, r, "page_size");
    }

    // ---- files ----

    private byte[] file(String name) {
        String key = name.replaceFirst("^files/", "");
        if (files.containsKey(key)) return files.get(key);
        if (key.equals("app-" + s(settings, "version") + ".apk")) return apk();
        Matcher m = Pattern.compile("tpl/(\\w+)\\.(png|gif|mp4)").matcher(key);
        if (!m.matches()) return null;
        if (m.group(2).equals("mp4")) return mp4();
        // Placeholder picture: a gradient in a colour of its own.
        int rgb = color(m.group(1));
        BufferedImage im = new BufferedImage(48, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 48; x++) im.setRGB(x, y, (rgb >> 16 & 255) * y / 64 << 16 | (rgb >> 8 & 255) * y / 64 << 8 | (rgb & 255) * x / 48);
        return encode(im, m.group(2));
    }

    /** Keeps an upload and returns the URL it is served at. */
    private String store(String name, byte[] data) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : decode(data) != null ? ".png" : ".mp4";
        String key = "up/" + (++seq) + ext.replaceAll("[^.\\w]", "");
        files.put(key, data);
        return url + "files/" + key;
    }

    /** A URL as it is; base64 image data is stored and served. */
    private String asUrl(String s) {
        return s.startsWith("http") ? s : store("image.png", b64(s));
    }

    /** The smallest box an MP4 file starts with: a stand-in video. */
    private static byte[] mp4() {
        // Only the ftyp box, with no moov box or media data, so a player finds no track in it to
        // decode.
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
    }

    private byte[] apk() {
        // The archive holds only a JAR manifest, with no AndroidManifest.xml, code or APK
        // signature, so Android's package installer will not install it.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            // A fixed entry time: the same version is the same file at every download.
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTime(0);
            z.putNextEntry(manifest);
            z.write(("Manifest-Version: 1.0\nVersion: " + s(settings, "version") + "\n").getBytes(UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    // ---- helpers ----

    private void checkSign(Req r) {
        String content = r.h("x-wlj-mer-no") + r.h("x-wlj-token") + r.h("x-wlj-timestamp") + r.biz;
        if (r.h("x-wlj-timestamp").isEmpty() || !hmac(content).equals(r.h("x-wlj-sign"))) throw new Fail(401, "签名校验失败");
    }

    private String hmac(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(s(settings, "sign_secret").getBytes(UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] b64(String s) {
        try {
            return Base64.getMimeDecoder().decode(s.startsWith("data:") ? s.substring(s.indexOf(',') + 1) : s);
        } catch (IllegalArgumentException e) {
            throw new Fail(400, "图片数据有误");
        }
    }

    private static BufferedImage decode(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage im) {
        return encode(im, "png");
    }

    private static byte[] encode(BufferedImage im, String format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, format, out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hidden(String k, String v) {
        return "<input type=\"hidden\" name=\"" + k + "\" value=\"" + v.replaceAll("[\"<>&]", "") + "\"/>";
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static String need(Req r, String key) {
        String v = r.str(key);
        if (v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject set(JsonObject o, String key, String value) {
        o.addProperty(key, value);
        return o;
    }

    /** A JSON object from key/value pairs. */
    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject read(File f) throws IOException {
        return JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
    }

    private Req parse(HttpExchange ex, byte[] body) {
        Req r = new Req(ex.getRequestHeaders());
        String ct = r.h("content-type"), q = ex.getRequestURI().getRawQuery();
        if (q != null) form(q, r);
        if (ct.contains("json") && body.length > 0) {
            JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet().forEach(e -> r.p.add(e.getKey(), e.getValue()));
        } else if (ct.startsWith("multipart/")) {
            multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r);
        } else if (ct.contains("urlencoded")) {
            form(new String(body, UTF_8), r);
            r.biz = r.str("bizContent");
        }
        return r;
    }

    private static void form(String s, Req r) {
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.p.addProperty(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(UTF_8), blank = "\r\n\r\n".getBytes(UTF_8);
        for (int i = indexOf(body, sep, 0), next; i >= 0; i = next) {
            int start = i + sep.length + 2;
            next = indexOf(body, sep, start);
            if (next < 0) break;
            int head = indexOf(body, blank, start);
            String h = new String(body, start, head - start, UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] data = java.util.Arrays.copyOfRange(body, head + 4, next - 2);
            if (file == null) r.p.addProperty(name, new String(data, UTF_8));
            else r.parts.add(new Part(file, data));
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private record Part(String name, byte[] data) {
    }

    /** A request's fields (JSON body, form, multipart text or query) and uploaded files. */
    private static final class Req {
        final Headers headers;
        final JsonObject p = new JsonObject();
        final List<Part> parts = new ArrayList<>();
        String biz = "";

        Req(Headers headers) {
            this.headers = headers;
        }

        String h(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v;
        }

        String str(String key) {
            JsonElement e = p.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        int num(String key, int dflt) {
            try {
                return str(key).isEmpty() ? dflt : new BigDecimal(str(key)).intValue();
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数有误 " + key);
            }
        }

        JsonArray list(String key) {
            JsonElement e = p.get(key);
            if (e == null || !e.isJsonArray() || e.getAsJsonArray().isEmpty()) throw new Fail(400, "缺少参数 " + key);
            return e.getAsJsonArray();
        }

        Part file() {
            if (parts.isEmpty()) throw new Fail(400, "请上传图片");
            return parts.get(0);
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;
        final JsonElement data;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, JsonElement data) {
            super(message);
            this.status = status;
            this.data = data;
        }
    }
}
