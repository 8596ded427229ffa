// Part of the stand-in for the shop's back end: the shop's home summary (index) and its settings
// (getSellerConfig / updateSellerConfig), read from and written to the seller objects of the core.
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.math.BigDecimal;

/**
 * Serves three seller routes from the seller's in-memory JsonObject. index copies selected seller
 * fields and counts today's orders, orders in state 3, pending orders and shelved goods; goods are
 * read through reflection, and a failed lookup counts zero. update checks every text or numeric
 * params['field'] value and writes the changes only once all checks pass.
 */
public final class ShopApi {
    static final String[] TEXTS = {"businessName", "mark", "address", "mapCode", "deliveryTime", "headImg", "shopBg"};
    static final String[] NUMBERS = {"deliveryRadius", "deliveryFee", "deliveryMinAmount", "isReceipt"};

    public static void register(StubServer s) {
        s.route("/api/seller/index", ShopApi::index);
        s.route("/api/seller/getSellerConfig", r -> StubServer.sellerView(r.seller()));
        s.route("/api/seller/updateSellerConfig", ShopApi::update);
    }

    static Object index(Req r) throws Reply {
        JsonObject s = r.seller(), d = new JsonObject();
        for (String f : new String[]{"balance", "tel", "businessName", "headImg", "grade", "deliveryTime", "isBusiness"}) d.add(f, s.get(f));
        int id = s.get("id").getAsInt(), today = 0, returns = 0;
        long midnight = OrderApi.midnight();
        for (JsonObject o : OrderApi.all(id)) {
            if (o.get("createTime").getAsLong() >= midnight) today++;
            if (OrderApi.n(o, "orderState") == 3) returns++;
        }
        d.addProperty("todayOrderNum", today);
        d.addProperty("pendingOrderNum", OrderApi.list(id, "pending").size());
        d.addProperty("salesGoodsNum", salesGoods(id));
        d.addProperty("returnOrderNum", returns);
        return d;
    }

    /** Goods of the seller on the shelves, from the goods area's state when it is there. */
    static int salesGoods(int sellerId) {
        int n = 0;
        try {
            for (JsonElement e : (JsonArray) Class.forName("stubserver.GoodsApi").getDeclaredField("goods").get(null)) {
                JsonObject g = e.getAsJsonObject();
                if (OrderApi.n(g, "sellerId") == sellerId && OrderApi.n(g, "isShelves") == 1) n++;
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            StubServer.log("salesGoodsNum: no goods state (" + e + ")");
        }
        return n;
    }

    /** The app sends token plus params['<field>'] for the one setting it changes (address may bring mapCode). */
    static Object update(Req r) throws Reply {
        JsonObject s = r.seller(), change = new JsonObject();
        for (String f : TEXTS) {
            String v = r.param("params['" + f + "']");
            if (v == null) continue;
            if (v.trim().isEmpty()) throw new Reply(1, "输入内容不能为空");
            if (f.equals("deliveryTime") && !v.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) throw new Reply(1, "营业时间格式有误");
            change.addProperty(f, v);
        }
        for (String f : NUMBERS) {
            String v = r.param("params['" + f + "']");
            if (v == null) continue;
            BigDecimal b;
            try {
                b = new BigDecimal(v.trim());
            } catch (NumberFormatException e) {
                throw new Reply(1, "数值有问题");
            }
            if (b.signum() < 0 || f.equals("isReceipt") && b.compareTo(BigDecimal.ONE) > 0) throw new Reply(1, "数值有问题");
            change.addProperty(f, f.equals("isReceipt") ? (Number) b.intValue() : b);
        }
        if (change.size() == 0) throw new Reply(1, "没有要修改的内容");
        for (String f : change.keySet()) s.add(f, change.get(f));
        r.msg = "修改成功";
        return null;
    }
}
