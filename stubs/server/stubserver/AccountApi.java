// Part of the stand-in for the shop's back end: seller accounts (log in, forgotten password by SMS code,
// change password, registration in two steps with an SMS code). Passwords are stored as the app sends them.
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.util.*;

public final class AccountApi {
    static JsonArray types;
    /** userName -> phone whose reset code was checked (checkCode), allowing one resetPwd. */
    static final Map<String, String> resetAllowed = new HashMap<>();
    /** phone verified in regStep1 -> userName, waiting for regStep2. */
    static final Map<String, String> registering = new HashMap<>();

    public static void register(StubServer s) {
        resetAllowed.clear();
        registering.clear();
        types = StubServer.seed("seller-types").getAsJsonObject().getAsJsonArray("types");
        s.route("/api/seller/login", AccountApi::login);
        s.route("/api/seller/validateSellerName", AccountApi::validateSellerName);
        s.route("/api/seller/validateSeller", AccountApi::validateSeller);
        s.route("/api/seller/checkCode", AccountApi::checkCode);
        s.route("/api/seller/resetPwd", AccountApi::resetPwd);
        s.route("/api/seller/modifyPwd", AccountApi::modifyPwd);
        s.route("/api/seller/regSendSms", AccountApi::regSendSms);
        s.route("/api/seller/regStep1", AccountApi::regStep1);
        s.route("/api/seller/sellerTypes", r -> types.deepCopy());
        s.route("/api/seller/regStep2", AccountApi::regStep2);
    }

    static String need(Req r, String key, String msg) throws Reply {
        String v = r.param(key);
        if (v == null || v.trim().isEmpty()) throw new Reply(1, msg);
        return v;
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The seller with this user name and phone, or a reply with the given code. */
    static JsonObject byNameAndTel(Req r, int code) throws Reply {
        JsonObject s = StubServer.findSeller("userName", need(r, "userName", "用户名不能为空"));
        if (s == null || !need(r, "tel", "手机号不能为空").equals(str(s, "tel"))) throw new Reply(code, "用户名与手机号不匹配");
        return s;
    }

    static Object login(Req r) throws Reply {
        JsonObject s = StubServer.findSeller("userName", need(r, "userName", "用户名不能为空"));
        if (s == null || !need(r, "password", "密码不能为空").equals(str(s, "password"))) throw new Reply(1, "用户名或密码错误");
        if (s.has("state") && s.get("state").getAsInt() != 1) throw new Reply(1, "账号已停用");
        s.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        r.msg = "登录成功";
        return StubServer.sellerView(s);
    }

    static Object validateSellerName(Req r) throws Reply {
        if (StubServer.findSeller("userName", need(r, "userName", "用户名不能为空")) == null) throw new Reply(1, "用户名不存在");
        r.msg = "用户名存在";
        return null;
    }

    /** Sends the reset code to the seller's phone; a failure answers code 0, the one the app shows. */
    static Object validateSeller(Req r) throws Reply {
        StubServer.sendSms(str(byNameAndTel(r, 0), "tel"));
        r.msg = "验证码已发送";
        return null;
    }

    static Object checkCode(Req r) throws Reply {
        JsonObject s = byNameAndTel(r, 1);
        if (!StubServer.checkSms(str(s, "tel"), need(r, "code", "验证码不能为空"))) throw new Reply(1, "验证码错误");
        resetAllowed.put(str(s, "userName"), str(s, "tel"));
        r.msg = "验证成功";
        return null;
    }

    static Object resetPwd(Req r) throws Reply {
        String name = need(r, "userName", "用户名不能为空"), password = need(r, "password", "密码不能为空");
        JsonObject s = StubServer.findSeller("userName", name);
        if (s == null || !Objects.equals(resetAllowed.get(name), str(s, "tel"))) throw new Reply(1, "请先验证手机号");
        resetAllowed.remove(name);
        s.addProperty("password", password);
        r.msg = "密码已重置";
        return null;
    }

    static Object modifyPwd(Req r) throws Reply {
        JsonObject s = r.seller();
        if (!need(r, "oldPassword", "请输入当前密码").equals(str(s, "password"))) throw new Reply(1, "当前密码错误");
        s.addProperty("password", need(r, "newPassword", "请输入新密码"));
        r.msg = "密码修改成功";
        return null;
    }

    static Object regSendSms(Req r) throws Reply {
        String tel = need(r, "tel", "手机号不能为空").trim();
        if (!tel.matches("1\\d{10}")) throw new Reply(1, "手机号有误");
        if (StubServer.findSeller("tel", tel) != null) throw new Reply(1, "该手机号已注册");
        StubServer.sendSms(tel);
        r.msg = "验证码已发送";
        return null;
    }

    static Object regStep1(Req r) throws Reply {
        String name = need(r, "userName", "用户名不能为空"), tel = need(r, "tel", "请先获取验证码");
        if (StubServer.findSeller("userName", name) != null) throw new Reply(1, "用户名已存在");
        if (!StubServer.checkSms(tel, need(r, "code", "验证码不能为空"))) throw new Reply(1, "验证码错误");
        registering.put(tel, name);
        r.msg = "验证成功";
        return null;
    }

    static Object regStep2(Req r) throws Reply {
        String name = need(r, "userName", "用户名不能为空"), tel = r.param("tel");
        if (tel == null || !name.equals(registering.get(tel))) throw new Reply(1, "请先完成手机验证");
        if (StubServer.findSeller("userName", name) != null) throw new Reply(1, "用户名已存在");
        String password = need(r, "password", "密码不能为空"), trueName = need(r, "trueName", "商铺负责人不能为空");
        String businessName = need(r, "businessName", "商铺名称不能为空"), shopType = need(r, "shopType", "请选择店铺类型");
        for (String id : shopType.split(",")) {
            boolean known = false;
            for (JsonElement t : types) known |= t.getAsJsonObject().get("id").getAsString().equals(id.trim());
            if (!known) throw new Reply(1, "店铺类型有误");
        }
        int id = 0;
        for (JsonElement e : StubServer.sellers()) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        JsonObject s = new JsonObject();
        s.addProperty("id", id + 1);
        s.addProperty("userName", name);
        s.addProperty("password", password);
        s.addProperty("businessName", businessName);
        s.addProperty("trueName", trueName);
        s.addProperty("tel", tel);
        s.addProperty("shopType", shopType);
        for (String f : new String[]{"deliveryTime", "address", "mark", "headImg", "shopBg", "mail", "mapCode", "geoHash"}) s.addProperty(f, "");
        for (String f : new String[]{"deliveryFee", "deliveryMinAmount", "deliveryRadius", "grade", "balance", "isReceipt", "isAudit", "msales"})
            s.addProperty(f, 0);
        s.addProperty("isBusiness", 1);
        s.addProperty("isPayOnface", 1);
        s.addProperty("state", 1);
        s.addProperty("addTime", System.currentTimeMillis());
        s.add("token", JsonNull.INSTANCE);
        StubServer.sellers().add(s);
        registering.remove(tel);
        StubServer.log("registered seller " + (id + 1) + " " + name);
        r.msg = "注册成功";
        return null;
    }
}
