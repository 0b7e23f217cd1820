/*
 * Answers the app's POST calls from JSON state held in memory and loaded from the seed.json
 * resource, with each {base} replaced by this server's own address. Each route turns the parsed
 * request body into data or throws a Refusal, and answer wraps the result as {error, message,
 * data}: a failed require gives 301, and a body that is not a JSON object or holds a bad number
 * gives 300. Orders share one list, changed in place, and ME is the only staff id treated as this
 * staff member. Listings copy the rows, sort them newest first by dateline and cut pages of ten.
 * Requests other than routed POSTs are served from resources: paths under /images/ as PNG, and
 * proxied absolute-URI requests only where the downloads table maps the URL to a file. Anything
 * else gets a 404.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.CANCELED;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.COMPLETED;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.GOING;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.TAKEN;
import static com.jalnoza.staffLtd.utils.JudgeWaimaiOrderStatus.WAITING;

/**
 * Stand-in for the staff server that the app talks to, which can't be had. A small HTTP server (the
 * JDK's, with Gson) that keeps its state in memory, seeded from seed.json beside it: one staff
 * member, their money, messages and skills, and orders of every kind the app shows. Each endpoint
 * takes the JSON body the app posts and answers {error, message, data}: error "0" is success, any
 * other code a refusal with its reason. Orders move through the app's own table of states
 * (JudgeWaimaiOrderStatus). It also serves the images its data names and, as an HTTP proxy, the
 * two voice engine downloads that DownloadTTSDialog asks for.
 * <p>
 * Alone: the README's command, on 127.0.0.1:8080 (or the port given). In tests: new StubServer(0).
 */
public class StubServer {

    private static final int PAGE = 10;
    private static final String ME = "1";
    private static final Map<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put(WAITING, "待接单");
        LABELS.put(TAKEN, "已接单");
        LABELS.put(GOING, "进行中");
        LABELS.put(COMPLETED, "已完成");
        LABELS.put(CANCELED, "已取消");
    }

    interface Route {
        JsonElement answer(JsonObject body) throws Refusal;
    }

    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final String base;
    private final long started = System.currentTimeMillis() / 1000;
    private final JsonObject staff;
    private final JsonObject money;
    private final JsonObject downloads;
    private final JsonArray skills;
    private final JsonArray income;
    private final JsonArray tixianLog;
    private final JsonArray messages;
    private final JsonArray orders = new JsonArray();
    private final Map<String, Route> routes = new HashMap<>();

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("staff server stand-in on " + server.url());
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(resource("seed.json"), StandardCharsets.UTF_8).replace("{base}", base);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        staff = seed.getAsJsonObject("staff");
        money = seed.getAsJsonObject("money");
        downloads = seed.getAsJsonObject("downloads");
        skills = seed.getAsJsonArray("skills");
        income = seed.getAsJsonArray("income");
        tixianLog = seed.getAsJsonArray("tixian_log");
        messages = seed.getAsJsonArray("messages");
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject order = seed.getAsJsonObject("order_defaults").deepCopy();
            if ("waimai".equals(str(given, "from"))) {
                merge(order, seed.getAsJsonObject("waimai_defaults"));
                JsonObject shop = order.getAsJsonObject("shop");
                order.add("shop_name", shop.get("title"));
                order.add("phone", shop.get("phone"));
                order.add("o_addr", shop.get("addr"));
            }
            merge(order, given);
            // A dispatched order must be accepted or given up before its deadline.
            long minutes = order.has("paidan_minutes") ? order.remove("paidan_minutes").getAsLong() : 0;
            order.addProperty("paidan_ltime", String.valueOf(minutes > 0 ? started + minutes * 60 : 0));
            orders.add(order);
        }
        addRoutes();
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    private void addRoutes() {
        routes.put("staff/account/index", b -> {
            JsonObject profile = staff.deepCopy();
            profile.remove("passwd");
            profile.addProperty("tech_number", String.valueOf(profile.remove("tech").getAsJsonArray().size()));
            return profile;
        });
        routes.put("staff/account/sex", b -> {
            String sex = text(b, "sex");
            require(sex.equals("1") || sex.equals("2"), "性别不正确");
            staff.addProperty("sex", sex);
            return null;
        });
        routes.put("staff/account/name", b -> {
            String name = text(b, "name");
            require(!name.isEmpty() && name.length() <= 20, "姓名不能为空，且不超过20个字");
            staff.addProperty("name", name);
            return null;
        });
        routes.put("staff/account/verify", b -> {
            String name = text(b, "name");
            String idNumber = text(b, "id_number");
            require(!name.isEmpty(), "请填写真实姓名");
            require(idNumber.matches("\\d{17}[\\dXx]"), "身份证号不正确");
            staff.addProperty("real_name", name);
            staff.addProperty("id_number", idNumber);
            // Sent for review.
            staff.getAsJsonObject("verify").addProperty("verify", "0");
            return null;
        });
        routes.put("staff/account/bank", b -> {
            require(!text(b, "account_type").isEmpty() && !text(b, "account_name").isEmpty(), "请填写开户银行和持卡人");
            require(text(b, "account_number").matches("\\d{12,19}"), "银行卡号不正确");
            JsonObject account = staff.getAsJsonObject("account_info");
            for (String key : new String[]{"account_type", "account_name", "account_number"}) {
                account.addProperty(key, text(b, key));
            }
            return null;
        });
        routes.put("staff/account/skill_items", b -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : skills) {
                JsonObject skill = e.getAsJsonObject().deepCopy();
                skill.addProperty("checked", staff.getAsJsonArray("tech").contains(skill.get("cate_id")) ? "1" : "0");
                items.add(skill);
            }
            return list(items, items.size());
        });
        routes.put("staff/account/skill", b -> {
            JsonArray tech = new JsonArray();
            for (String id : ids(text(b, "cate_ids"))) {
                require(find(skills, "cate_id", id) != null, "技能不存在");
                tech.add(id);
            }
            staff.add("tech", tech);
            return null;
        });
        routes.put("staff/account/passwd", b -> {
            if (!text(b, "old_pswd").equals(str(staff, "passwd"))) {
                throw new Refusal("201", "原密码错误");
            }
            require(text(b, "new_pswd").length() >= 6, "新密码至少6位");
            staff.addProperty("passwd", text(b, "new_pswd"));
            return null;
        });
        routes.put("staff/account/intro", b -> {
            require(text(b, "intro").length() <= 200, "简介不超过200个字");
            staff.addProperty("intro", text(b, "intro"));
            return null;
        });

        routes.put("staff/money/capital", b -> money);
        routes.put("staff/money/tixian", b -> {
            JsonObject account = staff.getAsJsonObject("account_info");
            JsonObject data = new JsonObject();
            data.add("accountMoney", money.get("tixian"));
            data.add("accountTitle", account.get("account_type"));
            data.add("accountName", account.get("account_name"));
            data.add("accountNumber", account.get("account_number"));
            return data;
        });
        routes.put("staff/money/sure_tixian", b -> {
            if (!text(b, "pswd").equals(str(staff, "passwd"))) {
                throw new Refusal("201", "密码错误");
            }
            BigDecimal amount = decimal(text(b, "money"));
            if (amount == null || amount.signum() <= 0 || amount.compareTo(decimal(str(money, "tixian"))) > 0) {
                throw new Refusal("202", "提现金额须大于0，且不超过可提现金额");
            }
            // The amount leaves the balance and waits for the payout.
            addTo(money, "money", amount.negate());
            addTo(money, "tixian", amount.negate());
            addTo(money, "total_wait_money", amount);
            JsonObject record = new JsonObject();
            record.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            record.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000));
            record.addProperty("intro", "提现到 " + str(staff.getAsJsonObject("account_info"), "account_type") + " 待审核");
            tixianLog.add(record);
            return null;
        });
        routes.put("staff/money/tixian_items", b -> list(newest(tixianLog), tixianLog.size()));
        routes.put("staff/money/income_items", b -> list(newest(income), income.size()));

        routes.put("staff/mesg/items", b -> page(newest(messages), b));
        routes.put("staff/mesg/read", b -> {
            List<String> ids = ids(text(b, "msg_id"));
            require(!ids.isEmpty(), "没有要标为已读的消息");
            for (String id : ids) {
                if (find(messages, "msg_id", id) == null) {
                    throw new Refusal("101", "消息不存在");
                }
            }
            for (String id : ids) {
                find(messages, "msg_id", id).addProperty("is_read", "1");
            }
            return null;
        });

        routes.put("staff/paotui/v3/order/index", this::orderIndex);
        routes.put("staff/waimai/order/detail", b -> view(order(b, "waimai")));
        routes.put("staff/paotui/v3/order/detail", b -> view(order(b, "paotui")));
        routes.put("staff/paotui/order/detail", b -> view(order(b, "paotui")));
        routes.put("staff/waimai/order/qiang", b -> take(order(b, "waimai")));
        routes.put("staff/paotui/order/qiang", b -> take(order(b, "paotui")));
        routes.put("staff/waimai/order/pei", b -> move(order(b, "waimai"), TAKEN, GOING));
        routes.put("staff/paotui/order/startwork", b -> move(order(b, "paotui"), TAKEN, GOING));
        routes.put("staff/waimai/order/finshed", b -> move(order(b, "waimai"), GOING, COMPLETED));
        routes.put("staff/paotui/order/finshed", b -> move(order(b, "paotui"), GOING, COMPLETED));
        routes.put("staff/paotui/order/setprice", b -> {
            JsonObject order = order(b, "paotui");
            mine(order);
            if (!"mai".equals(str(order, "type")) || !(TAKEN.equals(str(order, "order_status")) || GOING.equals(str(order, "order_status")))) {
                throw new Refusal("102", "只有进行中的帮我买订单可以设定总额");
            }
            BigDecimal price = decimal(text(b, "jiesuan_price"));
            if (price == null || price.signum() <= 0) {
                throw new Refusal("202", "请输入正确的金额");
            }
            order.addProperty("jiesuan_price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
            return null;
        });
        routes.put("staff/paotui/order/giveup", b -> {
            JsonObject order = order(b, null);
            if (!"1".equals(str(order, "is_paidan")) || !ME.equals(str(order, "staff_id")) || !TAKEN.equals(str(order, "order_status"))) {
                throw new Refusal("102", "只有派给你的订单可以放弃");
            }
            require(!text(b, "reason").isEmpty(), "请选择放弃的原因");
            // Back to the waiting orders, for any staff member.
            order.addProperty("order_status", WAITING);
            order.addProperty("staff_id", "0");
            order.addProperty("is_paidan", "0");
            order.addProperty("giveup_reason", (text(b, "reason") + " " + text(b, "intro")).trim());
            return null;
        });
    }

    /**
     * status 4: this staff's completed orders; 5: their canceled ones; any other: the waiting
     * orders and this staff's unfinished ones. time, when given, keeps one day (yyyy-MM-dd).
     */
    private JsonElement orderIndex(JsonObject b) {
        int status = b.has("status") ? b.get("status").getAsInt() : 0;
        String day = text(b, "time");
        JsonArray rows = new JsonArray();
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            String state = str(order, "order_status");
            boolean mine = ME.equals(str(order, "staff_id"));
            boolean listed = status == 4 ? mine && COMPLETED.equals(state)
                    : status == 5 ? mine && CANCELED.equals(state)
                    : WAITING.equals(state) && "0".equals(str(order, "staff_id"))
                    || mine && (WAITING.equals(state) || TAKEN.equals(state) || GOING.equals(state));
            if (listed && (day.isEmpty() || day.equals(new SimpleDateFormat("yyyy-MM-dd").format(
                    new Date(Long.parseLong(str(order, "dateline")) * 1000))))) {
                rows.add(view(order));
            }
        }
        return page(newest(rows), b);
    }

    private JsonObject take(JsonObject order) throws Refusal {
        String holder = str(order, "staff_id");
        if (!"0".equals(holder) && !ME.equals(holder)) {
            throw new Refusal("103", "订单已被其他配送员接走");
        }
        return advance(order, WAITING, TAKEN);
    }

    private JsonObject move(JsonObject order, String from, String to) throws Refusal {
        mine(order);
        return advance(order, from, to);
    }

    /**
     * Each action moves an order on only from the state before it.
     */
    private JsonObject advance(JsonObject order, String from, String to) throws Refusal {
        if (!from.equals(str(order, "order_status"))) {
            throw new Refusal("102", "订单" + LABELS.get(str(order, "order_status")) + "，不能这样操作");
        }
        order.addProperty("order_status", to);
        order.addProperty("staff_id", ME);
        order.addProperty("is_paidan", "0");
        return null;
    }

    private void mine(JsonObject order) throws Refusal {
        if (!ME.equals(str(order, "staff_id"))) {
            throw new Refusal("103", "这不是你的订单");
        }
    }

    private JsonObject order(JsonObject b, String from) throws Refusal {
        JsonObject order = find(orders, "order_id", text(b, "order_id"));
        if (order == null || from != null && !from.equals(str(order, "from"))) {
            throw new Refusal("101", "订单不存在");
        }
        return order;
    }

    private static JsonObject view(JsonObject order) {
        JsonObject view = order.deepCopy();
        view.addProperty("order_status_label", LABELS.get(str(order, "order_status")));
        return view;
    }

    private static JsonObject page(JsonArray rows, JsonObject b) {
        int page = b.has("page") ? b.get("page").getAsInt() : 1;
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE; i >= 0 && i < rows.size() && i < page * PAGE; i++) {
            items.add(rows.get(i));
        }
        return list(items, rows.size());
    }

    private static JsonObject list(JsonArray items, int total) {
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("total_count", String.valueOf(total));
        return data;
    }

    private static JsonArray newest(JsonArray rows) {
        List<JsonElement> sorted = new ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, c) -> Long.compare(Long.parseLong(str(c.getAsJsonObject(), "dateline")),
                Long.parseLong(str(a.getAsJsonObject(), "dateline"))));
        JsonArray result = new JsonArray();
        sorted.forEach(result::add);
        return result;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    private static void addTo(JsonObject account, String key, BigDecimal amount) {
        account.addProperty(key, decimal(str(account, key)).add(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    private static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static void require(boolean valid, String message) throws Refusal {
        if (!valid) {
            throw new Refusal("301", message);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String text(JsonObject body, String key) {
        return str(body, key).trim();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Route route = routes.get(path.substring(1));
            if (uri.getHost() != null) {
                // A proxied request: only the two downloads are served.
                String file = downloads.has(uri.toString()) ? str(downloads, uri.toString()) : null;
                send(exchange, file == null ? null : resource("downloads/" + file), "application/vnd.android.package-archive");
            } else if (path.startsWith("/images/")) {
                send(exchange, resource(path.substring(1)), "image/png");
            } else if (route != null && "POST".equals(exchange.getRequestMethod())) {
                send(exchange, answer(route, new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)).toString().getBytes(StandardCharsets.UTF_8),
                        "application/json; charset=utf-8");
            } else {
                send(exchange, null, null);
            }
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(Route route, String body) {
        JsonObject reply = new JsonObject();
        try {
            JsonElement data = route.answer(body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject());
            reply.addProperty("error", "0");
            reply.addProperty("message", "ok");
            reply.add("data", data == null ? new JsonObject() : data);
        } catch (Refusal refusal) {
            reply.addProperty("error", refusal.code);
            reply.addProperty("message", refusal.getMessage());
        } catch (JsonParseException | IllegalStateException | NumberFormatException e) {
            reply.addProperty("error", "300");
            reply.addProperty("message", "请求格式不正确");
        }
        return reply;
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream(name);
        return in == null ? null : read(in);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
