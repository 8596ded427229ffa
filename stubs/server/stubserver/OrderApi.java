// Part of the stand-in for the shop's back end: the seller's orders (lists paged by updateTime, detail,
// accept / ship, agree to a buyer's cancellation). State: seed/orders.json, kept in memory.
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Reply;
import stubserver.StubServer.Req;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.*;
import java.util.function.Predicate;

public final class OrderApi {
    /** The lists the app asks for: <name>OrdersByTime (a page older than updateTime) and <name>OrdersGetNew (all newer). */
    static final Map<String, Predicate<JsonObject>> LISTS = new LinkedHashMap<>();
    static JsonArray orders;
    static long lastStamp;

    static {
        // pending: paid, waiting for the seller (to accept, cancellation asked), the orders tab's 新订单;
        // alreadyPay: paid and dealt with (to ship, shipped, finished, closed), its 已处理.
        LISTS.put("pending", OrderApi::pending);
        LISTS.put("alreadyPay", o -> n(o, "orderStep") >= 2 && !pending(o));
        LISTS.put("deliver", o -> n(o, "orderState") == 1 && (n(o, "orderStep") == 3 || n(o, "orderStep") == 4));
        LISTS.put("return", o -> n(o, "returnState") != 0);
        LISTS.put("finish", o -> n(o, "orderState") == 2);
        LISTS.put("close", OrderApi::closed);
        LISTS.put("effective", o -> !closed(o));
        LISTS.put("invalid", OrderApi::closed);
    }

    static boolean pending(JsonObject o) {
        int step = n(o, "orderStep"), state = n(o, "orderState");
        return state == 1 && step == 2 || state == 3 && n(o, "returnState") == 1;
    }

    static boolean closed(JsonObject o) { return n(o, "orderState") == 0 || n(o, "orderState") == 4; }

    static int n(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long time(JsonObject o) { return o.get("updateTime").getAsLong(); }

    public static void register(StubServer s) {
        load();
        for (String list : LISTS.keySet()) {
            s.route("/api/seller/" + list + "OrdersByTime", r -> page(r, list, false));
            s.route("/api/seller/" + list + "OrdersGetNew", r -> page(r, list, true));
        }
        s.route("/api/seller/orderDetils", r -> view(find(r)));
        s.route("/api/seller/updateOrderState", OrderApi::updateState);
        s.route("/api/seller/setOrderReturn", OrderApi::setReturn);
    }

    /** Seed times are minutes before the start; those within a day are spread over today, the others lie before midnight. */
    static void load() {
        long now = System.currentTimeMillis(), midnight = midnight(), span = now - midnight;
        orders = StubServer.seed("orders").getAsJsonObject().getAsJsonArray("orders");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            for (String f : new String[]{"createTime", "updateTime"}) {
                long m = -o.get(f).getAsLong();
                o.addProperty(f, m < 1440 ? now - m * span / 1440 : midnight - (m - 1440 + 1) * 60000);
            }
            if (o.get("orderActs") instanceof JsonArray)
                for (JsonElement a : o.getAsJsonArray("orderActs")) a.getAsJsonObject().add("addtime", o.get("createTime"));
            all.add(o);
        }
        all.sort((a, b) -> Long.compare(time(b), time(a)));
        long prev = Long.MAX_VALUE;  // the paging cursor needs distinct updateTimes
        for (JsonObject o : all) {
            prev = Math.min(time(o), prev - 1);
            o.addProperty("updateTime", prev);
            if (o.get("createTime").getAsLong() > prev) o.addProperty("createTime", prev);
        }
        lastStamp = all.isEmpty() ? 0 : time(all.get(0));
    }

    static long midnight() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The seller's orders in one list, newest update first. */
    static List<JsonObject> list(int sellerId, String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (n(o, "sellerId") == sellerId && LISTS.get(list).test(o)) out.add(o);
        }
        out.sort((a, b) -> Long.compare(time(b), time(a)));
        return out;
    }

    static List<JsonObject> all(int sellerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : orders) if (n(e.getAsJsonObject(), "sellerId") == sellerId) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject view(JsonObject o) {
        JsonObject v = o.deepCopy();
        v.remove("sellerId");
        return v;
    }

    static long number(Req r, String key, long dflt) throws Reply {
        String v = r.param(key);
        try {
            return v == null || v.isEmpty() ? dflt : Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new Reply(1, "参数" + key + "有误");
        }
    }

    /** updateTime 0: the newest `limit` orders; T: the next `limit` orders updated before T. GetNew: all updated after T. */
    static Object page(Req r, String list, boolean newer) throws Reply {
        int sellerId = r.seller().get("id").getAsInt();
        long t = number(r, "updateTime", 0), limit = newer ? Integer.MAX_VALUE : number(r, "limit", 10);
        if (limit <= 0) limit = 10;
        JsonArray out = new JsonArray();
        for (JsonObject o : list(sellerId, list)) {
            if (out.size() >= limit) break;
            if (newer ? time(o) > t : t <= 0 || time(o) < t) out.add(view(o));
        }
        return out;
    }

    static JsonObject find(Req r) throws Reply {
        int sellerId = r.seller().get("id").getAsInt();
        String id = r.param("orderId");
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (n(o, "sellerId") == sellerId && o.get("orderId").getAsString().equals(id)) return o;
        }
        throw new Reply(1, "订单不存在");
    }

    static JsonObject touch(JsonObject o) {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        o.addProperty("updateTime", lastStamp);
        JsonObject d = new JsonObject();
        d.addProperty("currTime", lastStamp);
        return d;
    }

    /** orderStep 3 accepts a paid order (step 2), 4 ships an accepted one (step 3); both only while orderState is 1. */
    static Object updateState(Req r) throws Reply {
        JsonObject o = find(r);
        long to = number(r, "orderStep", 0);
        int step = n(o, "orderStep");
        if (to != 3 && to != 4) throw new Reply(1, "不支持的订单操作");
        if (n(o, "orderState") != 1 || step != to - 1)
            throw new Reply(1, "订单当前状态（orderStep " + step + ", orderState " + n(o, "orderState") + "）不能" + (to == 3 ? "接单" : "发货"));
        o.addProperty("orderStep", to);
        r.msg = to == 3 ? "接单成功" : "发货成功";
        return touch(o);
    }

    /** Agree to the buyer's cancellation (orderState 3, returnState 1): the order is closed (4) and the return agreed (3). */
    static Object setReturn(Req r) throws Reply {
        JsonObject o = find(r);
        if (n(o, "orderState") != 3 || n(o, "returnState") != 1) throw new Reply(1, "订单没有待处理的取消申请");
        o.addProperty("orderState", 4);
        o.addProperty("returnState", 3);
        r.msg = "已同意取消订单";
        return touch(o);
    }
}
