// Part of the stand-in for the shop's back end: a seller's own goods (paged list, shelves on/off, move,
// delete, detail, edit, publish) and goods classes. The goods library and categories are in LibraryApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoodsApi {
    static JsonArray goods, classes;
    static int nextGoodsId, nextClassId, nextSpecId;

    public static void register(StubServer s) {
        JsonObject seed = StubServer.seed("goods").getAsJsonObject();
        goods = seed.getAsJsonArray("goods");
        classes = seed.getAsJsonArray("classes");
        for (JsonElement e : classes) fillClass(e.getAsJsonObject());
        nextGoodsId = maxId(goods, "id") + 1;
        nextClassId = maxId(classes, "id") + 1;
        for (JsonElement g : goods) nextSpecId = Math.max(nextSpecId, maxId(g.getAsJsonObject().getAsJsonArray("goodsUnitList"), "specificationId"));
        nextSpecId++;
        s.route("/api/seller/pageSellerGoods", GoodsApi::page);
        s.route("/api/seller/batchShelves", r -> shelves(r, r.param("goodsIds")));
        s.route("/api/seller/updateShelves", r -> shelves(r, r.param("goodsId")));
        s.route("/api/seller/batchMove", GoodsApi::move);
        s.route("/api/seller/removeFromStorage", r -> remove(r, r.param("goodsIds")));
        s.route("/api/seller/goods/delete", r -> remove(r, r.param("id")));
        s.route("/api/seller/findSellerGoods", r -> detail(own(sid(r), r.param("goodsId"))));
        s.route("/api/seller/fillSellerGoodsInfo", GoodsApi::fill);
        s.route("/api/seller/goods", GoodsApi::publish);
        s.route("/api/seller/goods/edit", GoodsApi::publish);
        s.route("/api/seller/goodsClass", GoodsApi::classes);
        s.route("/api/seller/goodsClass/edit", GoodsApi::renameClass);
        s.route("/api/seller/goodsClass/delete", GoodsApi::deleteClass);
        LibraryApi.register(s, seed);
    }

    static int maxId(JsonArray a, String key) {
        int m = 0;
        for (JsonElement e : a) m = Math.max(m, e.getAsJsonObject().get(key).getAsInt());
        return m;
    }

    static int sid(StubServer.Req r) throws StubServer.Reply {
        return r.seller().get("id").getAsInt();
    }

    static int num(String v, String what) throws StubServer.Reply {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new StubServer.Reply(1, what + "不正确");
        }
    }

    static JsonObject own(int sid, String id) throws StubServer.Reply {
        int gid = num(id == null ? "" : id, "商品id");
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("id").getAsInt() == gid && g.get("sellerId").getAsInt() == sid) return g;
        }
        throw new StubServer.Reply(1, "商品不存在");
    }

    static List<JsonObject> ownList(int sid, String ids) throws StubServer.Reply {
        List<JsonObject> list = new ArrayList<>();
        for (String id : (ids == null ? "" : ids).split(",")) list.add(own(sid, id));
        return list;
    }

    static JsonObject ownClass(int sid, int id) throws StubServer.Reply {
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("id").getAsInt() == id && c.get("sellerId").getAsInt() == sid) return c;
        }
        throw new StubServer.Reply(1, "分类不存在");
    }

    static String className(int sid, int id) {
        try {
            return ownClass(sid, id).get("className").getAsString();
        } catch (StubServer.Reply e) {
            return "";
        }
    }

    // Own goods list, newest first; startRow/endRow are 1-based and inclusive.
    static Object page(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        String name = r.param("goodsName"), cls = r.param("goodsClassId"), shelf = r.param("isShelves");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("sellerId").getAsInt() != sid) continue;
            if (shelf != null && !shelf.isEmpty() && !shelf.equals(g.get("isShelves").getAsString())) continue;
            if (cls != null && !cls.isEmpty() && !cls.equals(g.get("classId").getAsString())) continue;
            if (name != null && !name.isEmpty() && !g.get("goodsName").getAsString().contains(name)) continue;
            hits.add(g);
        }
        hits.sort(Comparator.comparingLong((JsonObject g) -> g.get("addTime").getAsLong()).reversed());
        int from = r.param("startRow") == null ? 1 : num(r.param("startRow"), "startRow");
        int to = r.param("endRow") == null ? from + 49 : num(r.param("endRow"), "endRow");
        JsonArray rows = new JsonArray();
        for (int i = Math.max(from, 1) - 1; i < Math.min(to, hits.size()); i++) {
            JsonObject g = hits.get(i), row = new JsonObject();
            int stock = 0;
            BigDecimal min = null, max = null;
            for (JsonElement u : g.getAsJsonArray("goodsUnitList")) {
                BigDecimal p = u.getAsJsonObject().get("price").getAsBigDecimal();
                stock += u.getAsJsonObject().get("reInventory").getAsInt();
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
            }
            row.add("id", g.get("id"));
            row.add("goodsName", g.get("goodsName"));
            // The app's own price text: "x.xx" for one price, "￥min-max" for a range.
            row.addProperty("price", min == null ? "0.00" : min.compareTo(max) == 0 ? money(min)
                    : "￥" + money(min) + "-" + money(max));
            row.add("allSaled", g.get("allSaled"));
            row.addProperty("reInventory", stock);
            row.add("addTime", g.get("addTime"));
            row.add("goodsImg", g.get("goodsImg"));
            rows.add(row);
        }
        return rows;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    static Object shelves(StubServer.Req r, String ids) throws StubServer.Reply {
        String to = r.param("isShelves");
        if (!"0".equals(to) && !"1".equals(to)) throw new StubServer.Reply(1, "上下架状态不正确");
        for (JsonObject g : ownList(sid(r), ids)) g.addProperty("isShelves", Integer.parseInt(to));
        r.msg = "1".equals(to) ? "上架成功" : "下架成功";
        return null;
    }

    static Object move(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        String cls = r.param("goodsClassId");
        JsonObject c = ownClass(sid, num(cls == null ? "" : cls, "分类"));
        for (JsonObject g : ownList(sid, r.param("goodsIds"))) g.add("classId", c.get("id"));
        r.msg = "保存成功";
        return null;
    }

    static Object remove(StubServer.Req r, String ids) throws StubServer.Reply {
        for (JsonObject g : ownList(sid(r), ids)) goods.remove(g);
        r.msg = "删除成功";
        return null;
    }

    static JsonObject detail(JsonObject g) {
        JsonObject d = g.deepCopy();
        d.remove("isShelves");
        d.remove("libId");
        d.addProperty("className", className(g.get("sellerId").getAsInt(), g.get("classId").getAsInt()));
        return d;
    }

    static JsonObject json(StubServer.Req r, String key) throws StubServer.Reply {
        try {
            return JsonParser.parseString(r.param(key)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new StubServer.Reply(1, "参数错误");
        }
    }

    // Edit per-spec price and stock, class and recommended flag: sellerGoodsInfo = JSON of GoodsInfo.
    static Object fill(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        JsonObject info = json(r, "sellerGoodsInfo");
        JsonObject g = own(sid, info.has("goodsId") ? info.get("goodsId").getAsString() : "");
        int cls = ownClass(sid, info.has("goodsClassId") ? info.get("goodsClassId").getAsInt() : 0).get("id").getAsInt();
        JsonArray skus = info.has("skuList") ? info.getAsJsonArray("skuList") : new JsonArray();
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            unit(g, sku);
            if (sku.get("price").getAsBigDecimal().signum() < 0 || sku.get("reInventory").getAsInt() < 0)
                throw new StubServer.Reply(1, "价格和库存不能为负");
        }
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject(), u = unit(g, sku);
            u.add("price", sku.get("price"));
            u.add("reInventory", sku.get("reInventory"));
        }
        g.addProperty("classId", cls);
        if (info.has("isRecom")) g.add("isRecom", info.get("isRecom"));
        r.msg = "保存成功";
        return null;
    }

    static JsonObject unit(JsonObject g, JsonObject sku) throws StubServer.Reply {
        for (JsonElement u : g.getAsJsonArray("goodsUnitList"))
            if (sku.has("specificationId") && u.getAsJsonObject().get("specificationId").getAsString().equals(sku.get("specificationId").getAsString()))
                return u.getAsJsonObject();
        throw new StubServer.Reply(1, "规格不存在");
    }

    // Publish new goods (/goods) or edit published goods (/goods/edit): data = JSON of Goods.
    static Object publish(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        JsonObject d = json(r, "data");
        boolean edit = r.path.endsWith("/edit");
        JsonObject g = edit ? own(sid, d.has("id") ? d.get("id").getAsString() : "") : null;
        String name = d.has("goodsName") ? d.get("goodsName").getAsString().trim() : "";
        if (name.isEmpty()) throw new StubServer.Reply(1, "名称不能为空");
        String img = d.has("goodsImg") && !d.get("goodsImg").isJsonNull() ? d.get("goodsImg").getAsString() : "";
        if (img.isEmpty()) throw new StubServer.Reply(1, "请上传商品图片");
        int cls = ownClass(sid, d.has("classId") ? d.get("classId").getAsInt() : 0).get("id").getAsInt();
        if (g == null) {
            JsonArray units = new JsonArray();
            JsonObject u = new JsonObject();
            u.addProperty("specificationName", "默认");
            u.add("price", d.has("price") ? d.get("price") : new com.google.gson.JsonPrimitive(0));
            u.addProperty("reInventory", 0);
            units.add(u);
            g = add(sid, name, img, units, null);
        }
        g.addProperty("goodsName", name);
        g.addProperty("goodsImg", img);
        g.addProperty("classId", cls);
        if (d.has("isRecom")) g.add("isRecom", d.get("isRecom"));
        if (edit && d.has("goodsUnitList") && d.getAsJsonArray("goodsUnitList").size() > 0) {
            JsonArray units = d.getAsJsonArray("goodsUnitList").deepCopy();
            for (JsonElement u : units)
                if (!u.getAsJsonObject().has("specificationId")) u.getAsJsonObject().addProperty("specificationId", nextSpecId++);
            g.add("goodsUnitList", units);
        }
        r.msg = edit ? "更新成功" : "发布成功";
        return detail(g);
    }

    // A new goods item of this seller, on sale, no class yet (classId 0, className "").
    static JsonObject add(int sid, String name, String img, JsonArray units, Integer libId) {
        JsonObject g = new JsonObject();
        g.addProperty("id", nextGoodsId++);
        g.addProperty("sellerId", sid);
        g.addProperty("goodsName", name);
        g.addProperty("goodsImg", img);
        g.addProperty("classId", 0);
        g.addProperty("isRecom", 0);
        g.addProperty("isShelves", 1);
        g.addProperty("allSaled", 0);
        g.addProperty("addTime", System.currentTimeMillis());
        for (JsonElement u : units) u.getAsJsonObject().addProperty("specificationId", nextSpecId++);
        g.add("goodsUnitList", units);
        if (libId != null) g.addProperty("libId", libId);
        goods.add(g);
        return g;
    }

    static void fillClass(JsonObject c) {
        String[] keys = {"headImg", "mark"};
        for (String k : keys) if (!c.has(k)) c.addProperty(k, "");
        if (!c.has("isAudit")) c.addProperty("isAudit", 1);
        if (!c.has("isDeleted")) c.addProperty("isDeleted", 0);
        if (!c.has("state")) c.addProperty("state", 1);
    }

    // GET: this seller's classes; POST: add one (data = {"className":...}).
    static Object classes(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        if ("GET".equals(r.method)) {
            JsonArray list = new JsonArray();
            for (JsonElement e : classes) if (e.getAsJsonObject().get("sellerId").getAsInt() == sid) list.add(e);
            return list;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextClassId);
        c.addProperty("sellerId", sid);
        c.addProperty("className", newName(sid, json(r, "data"), 0));
        fillClass(c);
        nextClassId++;
        classes.add(c);
        r.msg = "添加成功";
        return c;
    }

    static String newName(int sid, JsonObject d, int self) throws StubServer.Reply {
        String name = d.has("className") && !d.get("className").isJsonNull() ? d.get("className").getAsString().trim() : "";
        if (name.isEmpty()) throw new StubServer.Reply(1, "请输入分类名称");
        for (JsonElement e : classes) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("sellerId").getAsInt() == sid && c.get("id").getAsInt() != self && name.equals(c.get("className").getAsString()))
                throw new StubServer.Reply(1, "分类名称已存在");
        }
        return name;
    }

    static Object renameClass(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        JsonObject d = json(r, "data");
        JsonObject c = ownClass(sid, d.has("id") ? d.get("id").getAsInt() : 0);
        c.addProperty("className", newName(sid, d, c.get("id").getAsInt()));
        r.msg = "修改成功";
        return c;
    }

    // Deleting a class leaves its goods without a class.
    static Object deleteClass(StubServer.Req r) throws StubServer.Reply {
        int sid = sid(r);
        JsonObject c = ownClass(sid, num(r.param("id") == null ? "" : r.param("id"), "分类"));
        classes.remove(c);
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("sellerId").getAsInt() == sid && g.get("classId").equals(c.get("id"))) g.addProperty("classId", 0);
        }
        r.msg = "删除成功";
        return null;
    }
}
