// Part of the stand-in for the shop's back end: the seller's wallet (balance, pay password set through an SMS
// code, the bound withdrawal account and the bank list, withdrawal applications lowering the balance).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * Keeps the wallet in the seller JsonObject, with banks and channels loaded from the "wallet"
 * seed. setPayPass stores the pay password as plain text after an SMS code check against the
 * seller's tel. bindCard returns bankCart on GET and replaces it on POST once the pay password
 * matches. withdraw needs a bound account and the pay password, and takes a positive amount with
 * at most two decimals that is not above the balance. It then lowers the balance and returns a
 * record that is logged but not stored.
 */
public class WalletApi {
    static JsonArray banks, channels;

    public static void register(StubServer s) {
        JsonObject seed = StubServer.seed("wallet").getAsJsonObject();
        banks = seed.getAsJsonArray("banks");
        channels = seed.getAsJsonArray("channels");
        s.route("/api/seller/balance", r -> field("balance", r.seller().get("balance")));
        s.route("/api/seller/existPayPass", r -> field("exist", new JsonPrimitive(r.seller().has("payPass"))));
        s.route("/api/seller/getSellerTel", r -> field("tel", r.seller().get("tel")));
        s.route("/api/seller/sendPayPassSms", WalletApi::sendSms);
        s.route("/api/seller/payPass", WalletApi::setPayPass);
        s.route("/api/seller/bankInfoList", r -> {
            r.seller();
            return banks;
        });
        s.route("/api/seller/bindCard", WalletApi::bindCard);
        s.route("/api/seller/applyWithdrawCash", WalletApi::withdraw);
    }

    static JsonObject field(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static String tel(JsonObject seller) throws StubServer.Reply {
        JsonElement tel = seller.get("tel");
        if (tel == null || tel.isJsonNull() || tel.getAsString().isEmpty()) throw new StubServer.Reply(1, "请先绑定手机号");
        return tel.getAsString();
    }

    static Object sendSms(StubServer.Req r) throws StubServer.Reply {
        StubServer.sendSms(tel(r.seller()));
        r.msg = "验证码已发送";
        return null;
    }

    static Object setPayPass(StubServer.Req r) throws StubServer.Reply {
        JsonObject seller = r.seller();
        String code = r.param("smsCode"), pass = r.param("payPass");
        if (code == null || !StubServer.checkSms(tel(seller), code)) throw new StubServer.Reply(1, "验证码错误");
        if (pass == null || pass.isEmpty()) throw new StubServer.Reply(1, "请输入提现密码");
        seller.addProperty("payPass", pass);
        r.msg = "提现密码设置成功";
        return null;
    }

    static void checkPayPass(JsonObject seller, String pass) throws StubServer.Reply {
        if (!seller.has("payPass")) throw new StubServer.Reply(1, "请先设置提现密码");
        if (!seller.get("payPass").getAsString().equals(pass)) throw new StubServer.Reply(1, "提现密码错误");
    }

    // GET: the bound account (null when none); POST: bind or replace it (payChannel 1 Alipay, 2 WeChat, else a bank id).
    static Object bindCard(StubServer.Req r) throws StubServer.Reply {
        JsonObject seller = r.seller();
        if ("GET".equals(r.method)) return seller.get("bankCart");
        checkPayPass(seller, r.param("payPass"));
        JsonObject channel = null;
        String ch = r.param("payChannel"), name = r.param("payName"), account = r.param("payAccount");
        for (JsonArray list : new JsonArray[]{channels, banks})
            for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(ch)) channel = e.getAsJsonObject();
        if (channel == null) throw new StubServer.Reply(1, "请选择开户行");
        if (account == null || account.trim().length() < (channel.get("id").getAsInt() < 3 ? 1 : 5))
            throw new StubServer.Reply(1, "请输入正确的账号");
        if (name == null || name.trim().length() < 2) throw new StubServer.Reply(1, "请输入正确的姓名");
        JsonObject cart = new JsonObject();
        cart.add("bankName", channel.get("bankName"));
        cart.addProperty("userRealName", name.trim());
        cart.addProperty("payAccount", account.trim());
        cart.add("payChannel", channel.get("id"));
        cart.add("logo", channel.get("logo"));
        seller.add("bankCart", cart);
        r.msg = "绑定成功";
        return cart;
    }

    static Object withdraw(StubServer.Req r) throws StubServer.Reply {
        JsonObject seller = r.seller();
        if (!seller.has("bankCart")) throw new StubServer.Reply(1, "请先绑定提现账户");
        checkPayPass(seller, r.param("payPass"));
        BigDecimal amount, balance = seller.get("balance").getAsBigDecimal();
        try {
            amount = new BigDecimal(r.param("amount").trim());
        } catch (RuntimeException e) {
            throw new StubServer.Reply(1, "请输入正确的金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) throw new StubServer.Reply(1, "请输入正确的金额");
        if (amount.compareTo(balance) > 0) throw new StubServer.Reply(1, "余额不足");
        BigDecimal left = balance.subtract(amount).stripTrailingZeros();
        seller.addProperty("balance", left.scale() < 0 ? left.setScale(0) : left); // 0, not 0.00: the app tests for "0"
        JsonObject w = new JsonObject();
        w.addProperty("amount", amount);
        w.add("account", seller.get("bankCart").deepCopy());
        w.addProperty("state", "提现中");
        w.addProperty("addTime", System.currentTimeMillis());
        StubServer.log("withdrawal of " + amount + " by seller " + seller.get("id") + ", balance now " + seller.get("balance"));
        r.msg = "提现申请已提交";
        return w;
    }
}
