/*
 * Serves the store API from an HttpServer on a free loopback port. handle() reads images from
 * store-images/ and routes /api/ paths through answer(), which takes products, shipping and
 * payment methods from store.json and keeps carts and accepted orders in memory under the server's
 * lock. Unknown paths give a 404, and JSON or runtime errors give a 400 with the exception text.
 * start() reuses one server for the whole JVM, empties its carts and orders, and points the
 * store.address system property at it.
 */
package com.telsavio.msr.hosts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store server (https://store.example/api/ and its images), which cannot be had
 * here: a small HTTP server on a free loopback port that does the real cart work for the paths,
 * form fields and JSON keys the app uses. Products, shipping and payment methods come from
 * store.json beside this file, images from store-images/; carts live in memory, one per quote id.
 * start() points the app's one store setting (the system property store.address) at it.
 */
public class StoreServer {
    static final Path DIR = Paths.get("stubs/hosts/com/telsavio/msr/hosts");
    private static StoreServer running;

    private final HttpServer server;
    private final JSONObject data;
    /** Quote id to its cart lines, in the order they were added. */
    public final Map<String, List<Line>> carts = new LinkedHashMap<>();
    /** The form of each accepted order. */
    public final List<Map<String, String>> orders = new ArrayList<>();
    private int lastQuote, lastLine;

    public static class Line {
        public final String id, productId;
        public int qty;

        Line(String id, String productId, int qty) {
            this.id = id;
            this.productId = productId;
            this.qty = qty;
        }
    }

    /** The running server, with empty carts, and store.address pointed at it. */
    public static synchronized StoreServer start() throws IOException {
        if (running == null) running = new StoreServer();
        synchronized (running) {
            running.carts.clear();
            running.orders.clear();
        }
        System.setProperty("store.address", running.address());
        return running;
    }

    StoreServer() throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("store.json")), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int code = 200;
        try {
            if (path.startsWith("/images/")) {
                Path file = DIR.resolve("store-images").resolve(Paths.get(path.substring(8)).getFileName());
                body = Files.exists(file) ? Files.readAllBytes(file) : null;
            } else {
                Map<String, String> form = parse(new String(readAll(exchange), StandardCharsets.UTF_8));
                String answer;
                synchronized (this) {
                    answer = path.startsWith("/api/") ? answer(path.substring(5), form) : null;
                }
                body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
            }
        } catch (JSONException | RuntimeException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 400;
        }
        if (body == null) {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            code = 404;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A form-encoded body as a map. */
    static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    /** The JSON answer to an API path, or null for an unknown path. */
    String answer(String path, Map<String, String> form) throws JSONException {
        if (path.equals("product/getproducts")) {
            return new JSONObject().put("ProductList", data.getJSONArray("ProductList")).toString();
        } else if (path.startsWith("product/productdetail/")) {
            JSONObject product = product(path.substring(22));
            return product == null ? null : new JSONObject().put("ProductDetail", product).toString();
        } else if (path.equals("product/addtocart")) {
            return addToCart(form.get("quoteId"), form.get("Product_Id"), form.get("Qty"));
        } else if (path.startsWith("product/viewcart/")) {
            return viewCart(path.substring(17));
        } else if (path.equals("product/deletefromcart")) {
            List<Line> lines = carts.get(form.get("quoteId"));
            Line line = lines == null ? null : line(lines, form.get("remove_id"), null);
            if (line != null) lines.remove(line);
            return status("ViewCart", line != null ? "deleted" : "not found");
        } else if (path.equals("product/UpdateQty")) {
            List<Line> lines = carts.get(form.get("QuoteId"));
            Line line = lines == null ? null : line(lines, null, form.get("Product_Id"));
            int qty = quantity(form.get("Qty"));
            if (line != null && qty > 0) line.qty = qty;
            return status("CartInfo", line != null && qty > 0 ? "success" : "failed");
        } else if (path.startsWith("product/clearcart/")) {
            return status("CartInfo", carts.remove(path.substring(18)) != null ? "success" : "not found");
        } else if (path.equals("buynow/ShippingMethods")) {
            return new JSONObject().put("ShippingMethods", data.getJSONArray("ShippingMethods")).toString();
        } else if (path.equals("buynow/PaymentMethods")) {
            return new JSONObject().put("PaymentModes", data.getJSONArray("PaymentModes")).toString();
        } else if (path.equals("buynow/OrderSubmit")) {
            return orderSubmit(form);
        }
        return null;
    }

    private String addToCart(String quoteId, String productId, String qtyText) throws JSONException {
        int qty = quantity(qtyText);
        if (product(productId) == null || qty < 1) return status("CartInfo", "failed");
        List<Line> lines = quoteId == null ? null : carts.get(quoteId);
        if (lines == null) {
            quoteId = "Q" + (++lastQuote);
            carts.put(quoteId, lines = new ArrayList<>());
        }
        Line line = line(lines, null, productId);
        if (line != null) line.qty += qty;
        else lines.add(new Line(String.valueOf(++lastLine), productId, qty));
        JSONObject answer = new JSONObject(status("CartInfo", "success"));
        answer.getJSONObject("CartInfo").put("quoteId", quoteId);
        return answer.toString();
    }

    private String viewCart(String quoteId) throws JSONException {
        JSONArray rows = new JSONArray();
        List<Line> lines = carts.get(quoteId);
        if (lines != null) {
            for (Line line : lines) {
                JSONObject product = product(line.productId);
                BigDecimal price = new BigDecimal(product.getString("Price"));
                rows.put(new JSONObject().put("Id", line.id).put("Product_Id", line.productId)
                        .put("Product_Name", product.getString("Product_Name")).put("Price", price.toPlainString())
                        .put("Total", price.multiply(BigDecimal.valueOf(line.qty)).toPlainString())
                        .put("Qty", String.valueOf(line.qty)).put("ImageUrl", product.getString("ImageURL")));
            }
        }
        return new JSONObject().put("CartInfo", rows).toString();
    }

    /**
     * Accepts an order for a non-empty cart whose totals, shipping and payment method match the
     * store's, with the contact fields filled; the cart is then closed.
     */
    private String orderSubmit(Map<String, String> form) throws JSONException {
        List<Line> lines = carts.get(form.get("QuoteId"));
        boolean ok = lines != null && !lines.isEmpty();
        BigDecimal subTotal = BigDecimal.ZERO;
        if (ok) {
            for (Line line : lines) {
                subTotal = subTotal.add(new BigDecimal(product(line.productId).getString("Price"))
                        .multiply(BigDecimal.valueOf(line.qty)));
            }
        }
        JSONObject shipping = find(data.getJSONArray("ShippingMethods"), "ShippingId", form.get("ShippingMethodId"));
        ok &= shipping != null && find(data.getJSONArray("PaymentModes"), "Id", form.get("PaymentMethod")) != null;
        if (ok) {
            BigDecimal charges = new BigDecimal(shipping.getString("Charges"));
            ok = same(form.get("SubTotal"), subTotal) && same(form.get("Shipping_Charges"), charges)
                    && same(form.get("OrderTotal"), subTotal.add(charges));
        }
        for (String who : new String[]{"Cust_", "Shipping_", "Billing_"}) {
            for (String field : new String[]{"First_Name", "Last_Name", "Email", "Address1", "CityName", "PostCode",
                    "Country_Code", "Phone"}) {
                String value = form.get(who + field);
                ok &= value != null && !value.trim().isEmpty();
            }
        }
        if (ok) {
            orders.add(form);
            carts.remove(form.get("QuoteId"));
        }
        return new JSONObject().put("ResponseStatus", ok ? "success" : "failed")
                .put("ResponseCode", ok ? "200" : "400")
                .put("ResponseTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()))
                .toString();
    }

    private static boolean same(String text, BigDecimal amount) {
        try {
            return text != null && new BigDecimal(text).compareTo(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static int quantity(String text) {
        try {
            int qty = Integer.parseInt(text);
            return qty >= 1 && qty <= 1000 ? qty : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JSONObject product(String id) throws JSONException {
        return find(data.getJSONArray("ProductList"), "Product_ID", id);
    }

    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).getString(key).equals(value)) return array.getJSONObject(i);
        }
        return null;
    }

    private static Line line(List<Line> lines, String id, String productId) {
        for (Line line : lines) {
            if (line.id.equals(id) || line.productId.equals(productId)) return line;
        }
        return null;
    }

    private static String status(String wrapper, String status) throws JSONException {
        return new JSONObject().put(wrapper, new JSONObject().put("Msg", new JSONObject().put("status", status)))
                .toString();
    }
}
