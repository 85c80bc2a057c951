package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static stubserver.Db.*;
import static stubserver.Shell.*;
import static stubserver.StubServer.*;

/**
 * Part of the stand-in server (see StubServer): products, stock, stock movements, barcodes and packages. Records:
 * product (product_id = productId; snake_case fields as the forms send them; kucun in the base unit norms3, a pack of
 * norms5 holds norms4 of them; status 0 on / 2 off; supplier_id 0 = no supplier; is_delete 1 = deleted, kept for the
 * offline sync), stock_move (product/findKunCun rows: product_id, store_id, date, num, jia 0 in / 1 out, status 0 sale,
 * 1 sale return, 2 purchase, 3 adjust, 5 purchase return, 8 initial stock; orderInfoId), package (id, camelCase).
 * bar_code is the URL of the barcode's picture (GET barcode/<code>). Changes stamp product.up (ms) and deletions add a
 * deleted row (kind product), for offline/pullUserData.
 */
public class Products {
    static final String[] FIELDS = {"product_name", "type", "type2", "norms1", "norms2", "norms3", "norms4", "norms5",
            "product_price", "purchase_price", "threePurchase", "production_enterprise", "number", "number_tow", "url",
            "product_img", "bar_code_number", "remarks", "label", "level1_price", "level2_price", "level3_price"};
    static final String[][] ALIAS = {{"productId", "product_id"}, {"productName", "product_name"}, {"productPrice", "product_price"},
            {"purchasePrice", "purchase_price"}, {"productImg", "product_img"}, {"supplierId", "supplier_id"}, {"storeId", "store_id"},
            {"barCodeNumber", "bar_code_number"}, {"numberTow", "number_tow"}, {"numbers", "number"}, {"productionEnterprise", "production_enterprise"},
            {"level1Price", "level1_price"}, {"level2Price", "level2_price"}, {"level3Price", "level3_price"}};

    public static void register() {
        Db.ids("product", "product_id", "productId");
        Db.ids("stock_move", "id");
        Db.ids("package", "id");
        on("*", "productNew/saveProduct", r -> save(r, false, true));
        on("*", "productNew/updateProduct", r -> save(r, true, true));
        on("*", "product/saveProduct", r -> save(r, false, false));
        on("*", "product/updateProduct", r -> save(r, true, false));
        on("*", "product/deleteProduct", r -> {
            JsonObject p = prod(r.s("product_id"));
            if (p == null) return fail("商品不存在");
            p.addProperty("is_delete", 1);
            Db.t("deleted").insert(obj("kind", "product", "ref", p.get("product_id"), "store_id", str(p, "store_id"), "up", System.currentTimeMillis()));
            return ok("message", "删除成功");
        });
        on("POST", "newproduct/updateProduct", r -> {
            JsonObject p = prod(r.s("productId"));
            if (p == null) return failNew("商品不存在");
            p.addProperty("status", r.i("status", 0));
            p.addProperty("up", System.currentTimeMillis());
            return okNew(null);
        });
        on("*", "product/findProductList", r -> page(r, views(filter(search(r.store(), r.s("product_name"), r.s("type")), r.i("status", 0))), 10));
        on("*", "product/findlikeProduct", r -> page(r, views(search(r.store(), r.s("product_name", "name"), r.s("type"))), 10));
        on("*", "product/findlikeNotRelationProduct", r -> page(r, views(where(search(r.store(), r.s("name", "product_name"), ""),
                p -> num(p, "supplier_id") == 0)), 50));
        on("*", "product/findProductId", r -> {
            JsonObject p = prod(r.s("product_id", "productId"));
            return p == null ? fail("商品不存在") : ok("object", obj("data", view(p)));
        });
        on("*", "product/findBarCodeProduct", r -> found(where(live(r.store()), p -> !r.s("bar_code_number").isEmpty()
                && eq(p, "bar_code_number", r.s("bar_code_number")))));
        on("*", "product/findNumberss", r -> found(where(live(r.store()), p -> reg(p, r.s("type"), r.s("number")))));
        on("*", "nongyao/findlikeNongYao", r -> {
            JsonObject p = where(Db.t("product").all(), x -> reg(x, r.s("type"), r.s("number"))).stream().findFirst().orElse(null);
            if (p == null) return fail("未查询到该登记证号");
            return ok("data", obj("ENAME", str(p, "production_enterprise"), "NAME", str(p, "product_name"),
                    "REGISTER_NUMBER", str(p, "number"), "TYPE", str(p, "type2")));
        });
        on("*", "productNew/editKunCun", r -> {
            JsonObject p = prod(r.s("product_id"));
            if (p == null) return fail("商品不存在");
            if (!r.has("kucun")) return fail("请输入库存");
            stock(p, r.d("kucun") - num(p, "kucun"), 3, null);
            return ok("message", "修改成功");
        });
        on("GET", "barcode/*", r -> { // a product's barcode (bar_code) as a Code 128 picture
            BitMatrix b = new Code128Writer().encode(URLDecoder.decode(r.tail, StandardCharsets.UTF_8), BarcodeFormat.CODE_128, 360, 120);
            BufferedImage i = new BufferedImage(b.getWidth(), b.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < b.getWidth(); x++) for (int y = 0; y < b.getHeight(); y++) i.setRGB(x, y, b.get(x, y) ? 0 : 0xFFFFFF);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(i, "png", o);
            return o.toByteArray();
        });
        on("*", "product/findKunCun", r -> page(r, rev(Db.t("stock_move").find("product_id", r.s("product_id"))), 10));
        on("POST", "product/stockTotal", r -> okNew(obj("totalprice", worth(live(r.store())))));
        on("GET", "newproduct", Products::newest);
        on("GET", "offline/findProductList", Products::newest);
        on("GET", "newproduct/selectProductByLabel", r -> okNew(views(where(shelf(live(r.store()), r.i("status", 0)),
                p -> like(p, r.s("search"), "label", "product_name", "bar_code_number")))));
        on("GET", "newproduct/findKuCunList", r -> {
            List<JsonObject> l = where(live(r.store()), p -> like(p, r.s("search"), "product_name", "bar_code_number")
                    && (!r.has("supplierId") || eq(p, "supplier_id", r.s("supplierId")))
                    && (r.i("threshold", 0) == 0 || num(p, "kucun") <= num(p, "threshold")));
            int sort = r.i("sort", 0);
            if (sort > 0) l.sort(Comparator.comparingDouble(p -> (sort == 1 ? 1 : -1) * worth(Collections.singletonList(p))));
            return okNew(obj("totalKuCunPrice", worth(l), "list", pageNew(r, views(l), 10)));
        });
        on("GET", "package", r -> okNew(pageNew(r, where(Db.t("package").store(r.store()), k -> !eq(k, "isDelete", 1) // 1 deleted, 2 stopped
                && (r.i("status", 0) == 1 || eq(k, "isDelete", 0)) && like(k, r.s("name"), "name")), 10)));
        on("POST", "package", r -> {
            if (!r.has("name")) return failNew("请输入套餐名称");
            JsonObject k = pack(r, Db.t("package").insert(obj("creatTime", System.currentTimeMillis())));
            return okNew(k);
        });
        on("PUT", "package", r -> {
            JsonObject k = Db.t("package").get(r.s("id"));
            return k == null ? failNew("套餐不存在") : okNew(pack(r, k));
        });
    }

    /** Saves a product form; fresh = the productNew form, whose status is the product's (the old form's is an image flag). */
    private static JsonObject save(Req r, boolean update, boolean fresh) {
        JsonObject p = update ? prod(r.s("product_id", "productId")) : null;
        boolean add = !update;
        if (update && (p == null || eq(p, "is_delete", 1))) return fail("商品不存在");
        if (add && !r.has("product_name")) return fail("请输入商品名称");
        String store = add ? r.store() : str(p, "store_id"), code = r.s("bar_code_number"), id = add ? "" : str(p, "product_id");
        if (!code.isEmpty() && !where(live(store), x -> eq(x, "bar_code_number", code) && !eq(x, "product_id", id)).isEmpty())
            return fail("该条形码已被其他商品使用");
        if (add) p = obj("store_id", n(store), "status", 0, "kucun", 0, "likucun", 0, "initKuCun", 0, "threshold", 0,
                "supplier_id", 0, "isThreeSales", 0, "is_delete", 0, "date", now());
        for (String k : FIELDS)
            if (r.p.has(k) && r.s(k).isEmpty() && (k.contains("price") || k.contains("Price") || k.equals("threePurchase"))) p.remove(k);
            else if (r.p.has(k)) p.addProperty(k, r.s(k));
        if (r.has("isThreeSales")) p.addProperty("isThreeSales", r.i("isThreeSales", 0));
        if (r.has("threshold")) p.addProperty("threshold", r.d("threshold"));
        if (fresh && r.has("status")) p.addProperty("status", r.i("status", 0));
        if (r.has("supplier_id")) p.addProperty("supplier_id", (long) r.d("supplier_id"));
        p.addProperty("up", System.currentTimeMillis());
        if (add) {
            Db.t("product").insert(p);
            if (r.d("kucun") != 0) {
                p.addProperty("initKuCun", r.d("kucun"));
                stock(p, r.d("kucun"), 8, null);
            }
        }
        return ok("message", add ? "添加成功" : "修改成功", "productId", p.get("product_id"), "product_id", p.get("product_id"));
    }

    private static JsonObject pack(Req r, JsonObject k) {
        for (String f : new String[]{"name", "packimg", "storeId", "userId", "totalMoney", "discountMoney", "money",
                "purchasePrice", "num", "remarks", "isDelete"})
            if (r.p.has(f)) k.add(f, r.p.get(f));
        if (!k.has("isDelete")) k.addProperty("isDelete", 0);
        if (r.p.has("list")) {
            JsonArray l = r.arr("list");
            double buy = 0;
            for (JsonElement e : l) {
                JsonObject i = e.getAsJsonObject();
                i.add("packageId", k.get("id"));
                buy += toD(str(i, "purchasePrice")) * (toD(str(i, "retailSale")) + toD(str(i, "wholeSale")));
            }
            k.add("list", l);
            if (!r.p.has("purchasePrice")) k.addProperty("purchasePrice", m(buy));
        }
        return k;
    }

    static JsonObject prod(Object id) {
        return Db.t("product").get(id);
    }

    /** The store's products that are not deleted, newest first. */
    static List<JsonObject> live(String store) {
        return where(Db.t("product").store(store), p -> !eq(p, "is_delete", 1));
    }

    static List<JsonObject> search(String store, String q, String type) {
        return where(live(store), p -> like(p, q, "product_name", "bar_code_number", "number") && (type.isEmpty() || eq(p, "type", type)));
    }

    /** Stock filters of the product lists: 1 in stock, 2 none left, 3 at or below the warning level, else all. */
    static List<JsonObject> filter(List<JsonObject> l, int f) {
        return where(l, p -> f == 1 ? num(p, "kucun") > 0 : f == 2 ? num(p, "kucun") <= 0
                : f != 3 || num(p, "threshold") > 0 && num(p, "kucun") <= num(p, "threshold"));
    }

    /** status 0: products on sale (product status 0; the screens stop one with 2) only; 1: all. */
    static List<JsonObject> shelf(List<JsonObject> l, int status) {
        return where(l, p -> status == 1 || num(p, "status") == 0);
    }

    /** A pesticide registration number match: holds the type letters (PD/WP/LS) and the digits. */
    static boolean reg(JsonObject p, String type, String number) {
        String n = str(p, "number");
        return !number.isEmpty() && n.contains(number) && n.contains(type) && !eq(p, "is_delete", 1);
    }

    private static JsonObject found(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        views(l).forEach(a::add);
        if (a.size() == 0) a.add(new JsonObject());
        return ok("object", obj("data", a), "pageTotal", 1);
    }

    /** GET newproduct: findType 1 best sellers first, else newest first; status 0 on sale only. */
    private static Object newest(Req r) {
        List<JsonObject> l = shelf(live(r.store()), r.i("status", 0));
        if (r.i("findType", 0) == 1) {
            Map<String, Double> sold = new HashMap<>();
            for (JsonObject m : Db.t("stock_move").store(r.store()))
                if (eq(m, "status", 0)) sold.merge(str(m, "product_id"), toD(str(m, "num")), Double::sum);
            l.sort(Comparator.comparingDouble(p -> -sold.getOrDefault(str(p, "product_id"), 0.0)));
        }
        return okNew(pageNew(r, views(l), 10));
    }

    /** Stock value at purchase prices (stock below zero counts as none). */
    static double worth(List<JsonObject> l) {
        double v = 0;
        for (JsonObject p : l) v += Math.max(0, num(p, "kucun")) * num(p, "purchase_price");
        return m(v);
    }

    static List<JsonObject> views(List<JsonObject> l) {
        List<JsonObject> o = new ArrayList<>();
        for (JsonObject p : l) o.add(view(p));
        return o;
    }

    /** A product as all clients read it: snake_case and camelCase names, supplier, images and stock value. */
    static JsonObject view(JsonObject p) {
        JsonObject o = p.deepCopy();
        for (String k : FIELDS) if (!o.has(k)) o.addProperty(k, k.contains("price") ? "0" : ""); // threePurchase "": no pack price
        for (String[] a : ALIAS) if (p.has(a[1])) o.add(a[0], p.get(a[1]));
        JsonObject s = Db.t("supplier").get(str(p, "supplier_id"));
        o.addProperty("gname", str(s, "gname"));
        o.addProperty("name", str(s, "name"));
        if (s != null) o.add("supplier", Suppliers.light(s));
        JsonArray imgs = new JsonArray();
        if (!str(p, "product_img").isEmpty()) imgs.add(obj("img", str(p, "product_img"), "productId", p.get("product_id"), "productImgId", 1, "ordeBy", 0));
        o.add("imgs", imgs);
        String code = str(p, "bar_code_number");
        o.addProperty("bar_code", code.isEmpty() ? "" : "https://app.server.example:8090/manage/app/barcode/" + URLEncoder.encode(code, StandardCharsets.UTF_8));
        o.add("img", new JsonArray());
        o.addProperty("kuncunPrice", worth(Collections.singletonList(p)));
        return o;
    }

    /** Base units of a bill line: a line with isThreeSales 1 counts packs of norms4. */
    static double units(JsonObject line, JsonObject p) {
        double n = toD(str(line, "num"));
        if (!"1".equals(str(line, "isThreeSales"))) return n;
        double per = toD(str(line, "norms4"));
        return n * (per > 0 ? per : Math.max(1, num(p, "norms4")));
    }

    /** Changes a product's stock by delta base units and records the movement (status as product/findKunCun shows it). */
    static void stock(JsonObject p, double delta, int status, Object orderId) {
        if (p == null || delta == 0) return;
        p.addProperty("kucun", m(num(p, "kucun") + delta));
        p.addProperty("up", System.currentTimeMillis());
        Db.t("stock_move").insert(obj("product_id", p.get("product_id"), "store_id", p.get("store_id"), "date", now(),
                "num", q(Math.abs(delta)), "jia", delta > 0 ? "0" : "1", "status", String.valueOf(status),
                "orderInfoId", orderId == null ? "" : String.valueOf(orderId), "fromName", "", "toName", ""));
    }
}
