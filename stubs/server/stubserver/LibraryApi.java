// Part of the stand-in for the shop's back end: the shared goods library (root categories, their sub-categories,
// library goods per category, the property filter, search by name) and adding library goods to a seller's shop.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.Map;

class LibraryApi {
    static JsonArray categories, library;
    static JsonObject propertys;

    static void register(StubServer s, JsonObject seed) {
        categories = seed.getAsJsonArray("categories");
        library = seed.getAsJsonArray("library");
        propertys = seed.getAsJsonObject("propertys");
        s.route("/api/seller/findRootCategory", r -> children(r, 0, false));
        s.route("/api/seller/findCategoryList", r -> children(r, id(r, "categoryId"), true));
        s.route("/api/seller/findPropertysByCategory", r -> {
            r.seller();
            JsonArray p = propertys.getAsJsonArray(String.valueOf(id(r, "categoryId")));
            return p == null ? new JsonArray() : p;
        });
        s.route("/api/seller/findGoodsByCategory", LibraryApi::goods);
        s.route("/api/seller/putInStorage", LibraryApi::putInStorage);
    }

    static int id(StubServer.Req r, String key) throws StubServer.Reply {
        return GoodsApi.num(r.param(key) == null ? "" : r.param(key), key);
    }

    // Categories under parent; with nested, each comes with its own children as "categorys".
    static JsonArray children(StubServer.Req r, int parent, boolean nested) throws StubServer.Reply {
        r.seller();
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("parentId").getAsInt() != parent) continue;
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.add("name", c.get("name"));
            if (parent != 0) o.add("parentId", c.get("parentId"));
            if (c.has("categoryImg")) o.add("categoryImg", c.get("categoryImg"));
            if (nested) o.add("categorys", children(r, c.get("id").getAsInt(), false));
            list.add(o);
        }
        return list;
    }

    // Library goods of a category (0: all) whose name holds goodsName and whose properties match propertys.
    static Object goods(StubServer.Req r) throws StubServer.Reply {
        r.seller();
        int cid = id(r, "categoryId");
        String name = r.param("goodsName");
        JsonObject want = r.param("propertys") == null ? new JsonObject() : GoodsApi.json(r, "propertys");
        JsonArray list = new JsonArray();
        for (JsonElement e : library) {
            JsonObject g = e.getAsJsonObject(), props = g.getAsJsonObject("propertys");
            if (cid != 0 && g.get("categoryId").getAsInt() != cid) continue;
            if (name != null && !name.isEmpty() && !g.get("name").getAsString().contains(name)) continue;
            boolean match = true;
            for (Map.Entry<String, JsonElement> w : want.entrySet())
                match &= props.has(w.getKey()) && props.get(w.getKey()).getAsString().equals(w.getValue().getAsString());
            if (!match) continue;
            StringBuilder attr = new StringBuilder();
            BigDecimal min = null, max = null;
            for (JsonElement u : g.getAsJsonArray("units")) {
                BigDecimal p = u.getAsJsonObject().get("price").getAsBigDecimal();
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
                if (props.size() == 0) attr.append(attr.length() > 0 ? "/" : "").append(u.getAsJsonObject().get("specificationName").getAsString());
            }
            for (Map.Entry<String, JsonElement> p : props.entrySet())
                attr.append(attr.length() > 0 ? " " : "").append(propertyName(g, p.getKey())).append(":").append(p.getValue().getAsString());
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.add("name", g.get("name"));
            o.addProperty("attribute", attr.toString());
            o.addProperty("priceRange", "￥" + GoodsApi.money(min) + (min.compareTo(max) == 0 ? "" : "-" + GoodsApi.money(max)));
            o.add("goodsImg", g.get("goodsImg"));
            list.add(o);
        }
        return list;
    }

    static String propertyName(JsonObject g, String pid) {
        JsonArray ps = propertys.getAsJsonArray(g.get("categoryId").getAsString());
        if (ps != null) for (JsonElement p : ps)
            if (p.getAsJsonObject().get("id").getAsString().equals(pid)) return p.getAsJsonObject().get("name").getAsString();
        return pid;
    }

    // Copies a library item into the seller's goods (on sale, stock 0, no class); once per item.
    static Object putInStorage(StubServer.Req r) throws StubServer.Reply {
        int sid = GoodsApi.sid(r), lid = id(r, "goodsId");
        for (JsonElement e : GoodsApi.goods) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("sellerId").getAsInt() == sid && g.has("libId") && g.get("libId").getAsInt() == lid)
                throw new StubServer.Reply(1, "该商品已在店铺中");
        }
        for (JsonElement e : library) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("id").getAsInt() != lid) continue;
            JsonArray units = l.getAsJsonArray("units").deepCopy();
            for (JsonElement u : units) u.getAsJsonObject().addProperty("reInventory", 0);
            GoodsApi.add(sid, l.get("name").getAsString(), l.get("goodsImg").getAsString(), units, lid);
            r.msg = "添加成功";
            return null;
        }
        throw new StubServer.Reply(1, "商品不存在");
    }
}
