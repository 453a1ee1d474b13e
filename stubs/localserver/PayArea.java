// Part of the stand-in for the app's business server, which can't be had here (see LocalServer).
package localserver;

import localserver.LocalServer.ApiException;
import localserver.LocalServer.Req;
import localserver.LocalServer.Route;
import localserver.UserArea.User;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Products and orders. An order stays NOTPAY: nothing here pays it; only a test's own call to
 * {@link LocalServer#markOrderPaid(String)} does, and then VIP days or quota are added.
 */
class PayArea {

    static final int CODE_NO_ORDERS = 20004;
    static final int PAY_TYPE_WECHAT = 2;

    static class Product {
        long id;
        String name;
        String description;
        int price;
        String category;
        String state = "ON_SALE";
        int serviceTimes;
        boolean loop;
        int imageBatchNum;
        int profileNum;

        Product(long id, String category, String name, String description, int price, int serviceTimes, int imageBatchNum, int profileNum) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.description = description;
            this.price = price;
            this.serviceTimes = serviceTimes;
            this.loop = serviceTimes > 0;
            this.imageBatchNum = imageBatchNum;
            this.profileNum = profileNum;
        }
    }

    static class Order {
        String orderNo;
        String productName;
        int subtotal;
        String finishTime = "";
        String tradeState = "NOTPAY";
        String createTime = LocalServer.now();
        transient User user;
        transient List<Product> products = new ArrayList<>();
    }

    private final LocalServer server;
    private final List<Product> products = List.of(
            new Product(1, "SUBSCRIBE", "VIP monthly", "30 days of VIP", 2800, 30, 0, 0),
            new Product(2, "SUBSCRIBE", "VIP yearly", "365 days of VIP", 19800, 365, 0, 0),
            new Product(11, "NORMAL", "Photo pack", "10 photo batches", 990, 0, 10, 0),
            new Product(12, "NORMAL", "Profile pack", "1 profile and 5 photo batches", 1990, 0, 5, 1),
            new Product(21, "NEW_USER_PACKAGE", "Starter pack", "1 profile and 3 photo batches", 99, 0, 3, 1));
    final List<Order> orders = new ArrayList<>();
    private long nextOrder = 1;

    PayArea(LocalServer server) {
        this.server = server;
    }

    void register(Map<String, Route> routes) {
        routes.put("/user/product/list", req -> {
            User user = req.user();
            List<Object> groups = new ArrayList<>();
            int code = 1;
            for (String bizType : req.strs("bizTypes")) {
                List<Product> list = new ArrayList<>();
                for (Product p : products) {
                    if (p.category.equals(bizType) && !("NEW_USER_PACKAGE".equals(bizType) && user != null && user.newUserOrderExists)) {
                        list.add(p);
                    }
                }
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("code", code++);
                group.put("name", bizType);
                group.put("products", list);
                groups.add(group);
            }
            return groups;
        });
        routes.put("/user/trade/wx/create", this::create);
        routes.put("/user/pay/transaction/query", req -> order(req.requireUser(), req.str("orderNo")).tradeState);
        routes.put("/user/order/list", req -> {
            User user = req.requireUser();
            List<Order> mine = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (orders.get(i).user == user) {
                    mine.add(orders.get(i));
                }
            }
            if (mine.isEmpty()) {
                throw new ApiException(CODE_NO_ORDERS, "no orders");
            }
            return LocalServer.page(mine, req.pageNum(), req.pageSize());
        });
    }

    private Object create(Req req) throws ApiException {
        User user = req.requireUser();
        if (req.num("payType", -1) != PAY_TYPE_WECHAT) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "unsupported pay type");
        }
        Order order = new Order();
        order.user = user;
        JsonElement selection = JsonParser.parseString(req.has("productSelectList") ? req.str("productSelectList") : "[]");
        for (JsonElement item : selection.isJsonArray() ? selection.getAsJsonArray() : List.of(selection)) {
            long id = item.getAsJsonObject().get("id").getAsLong();
            int num = item.getAsJsonObject().has("productNum") ? item.getAsJsonObject().get("productNum").getAsInt() : 1;
            Product product = products.stream().filter(p -> p.id == id).findFirst()
                    .orElseThrow(() -> new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such product"));
            for (int i = 0; i < Math.max(num, 1); i++) {
                order.products.add(product);
                order.subtotal += product.price;
            }
            order.productName = order.productName == null ? product.name : order.productName + ", " + product.name;
        }
        if (order.products.isEmpty()) {
            throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "choose a product");
        }
        order.orderNo = "LM" + System.currentTimeMillis() + (nextOrder++);
        orders.add(order);
        Map<String, Object> wx = new LinkedHashMap<>();
        wx.put("appId", "wx-local");
        wx.put("partnerId", "local");
        wx.put("prepayId", "prepay-" + order.orderNo);
        wx.put("package", "Sign=WXPay");
        wx.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        wx.put("timeStamp", System.currentTimeMillis() / 1000);
        // The paySign here is the uppercase MD5 hex of this map's toString, computed with no
        // merchant key. WeChat Pay instead signs a defined set of these fields with the merchant's
        // key.
        wx.put("paySign", sign(wx.toString()));
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("orderNo", order.orderNo);
        created.put("wxRequest", wx);
        return created;
    }

    private Order order(User user, String orderNo) throws ApiException {
        for (Order o : orders) {
            if (o.user == user && o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        throw new ApiException(LocalServer.CODE_ILLEGAL_ARGUMENT, "no such order");
    }

    void markPaid(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo) && "NOTPAY".equals(o.tradeState)) {
                o.tradeState = "SUCCESS";
                o.finishTime = LocalServer.now();
                for (Product p : o.products) {
                    if ("SUBSCRIBE".equals(p.category)) {
                        server.users.addVip(o.user, p.serviceTimes);
                    }
                    o.user.photoQuota += p.imageBatchNum;
                    o.user.profileQuota += p.profileNum;
                    if (p.imageBatchNum > 0) {
                        server.users.logPhotoQuota(o.user, p.imageBatchNum, "PURCHASE", null);
                    }
                    if (p.profileNum > 0) {
                        server.users.logProfileQuota(o.user, p.profileNum, "PURCHASE");
                    }
                    o.user.newUserOrderExists |= "NEW_USER_PACKAGE".equals(p.category);
                }
            }
        }
    }

    private static String sign(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.getBytes())).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
