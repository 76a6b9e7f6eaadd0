/*
 * The stub server's billing and IPTV endpoints (part of the backend stand-in, see StubServer). Billing
 * is a plain stand-in: subscribing makes a Pix charge whose status answers unpaid; only a test's own
 * call (POST /stub/payments/{id}/paid) marks it paid, which activates the plan on the account. IPTV
 * access follows the account's plan; the playlists and guide it points at are served by Media.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

final class Account {

    private Account() {
    }

    static void register(StubServer server, State state) {
        server.route("GET", "/api/subscriptions/plans", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : state.array("plans")) {
                JsonObject plan = e.getAsJsonObject().deepCopy();
                JsonArray prices = new JsonArray();
                for (JsonElement pe : plan.getAsJsonArray("prices")) {
                    JsonObject p = pe.getAsJsonObject();
                    JsonObject price = new JsonObject();
                    price.add("id", p.get("id"));
                    int months = p.get("months").getAsInt();
                    price.addProperty("label", months == 1 ? "Mensal" : months == 12 ? "Anual" : months + " meses");
                    price.addProperty("duration_days", months * 30);
                    price.add("points_cost", null);
                    price.add("price", p.get("price"));
                    price.addProperty("original_price", plan.get("price").getAsDouble() * months);
                    prices.add(price);
                }
                plan.add("prices", prices);
                out.add(plan);
            }
            return Response.json(out);
        });
        server.route("GET", "/api/subscriptions/gateways", true, r -> {
            JsonObject gateways = state.data.getAsJsonObject("gateways");
            JsonObject out = new JsonObject();
            out.add("gateways", gateways.get("list"));
            out.add("default", gateways.get("default"));
            return Response.json(out);
        });
        server.route("POST", "/api/subscriptions/subscribe", true, r -> subscribe(state, r));
        server.route("GET", "/api/subscriptions/{id}/payment-status", true, r -> {
            JsonObject payment;
            synchronized (state) {
                payment = state.payments.get(r.param("id"));
            }
            if (payment == null || payment.get("account_id").getAsInt() != r.account.get("id").getAsInt()) {
                return Response.error(404, "Pagamento não encontrado.");
            }
            boolean paid = "paid".equals(payment.get("status").getAsString());
            JsonObject out = new JsonObject();
            out.addProperty("paid", paid);
            out.addProperty("status", paid ? "paid" : "pending");
            out.addProperty("message", paid ? "Pagamento confirmado!" : "Aguardando pagamento.");
            return Response.json(out);
        });
        // A test's own call: the payment was made (billing itself is not rebuilt).
        server.route("POST", "/stub/payments/{id}/paid", false, r -> {
            synchronized (state) {
                JsonObject payment = state.payments.get(r.param("id"));
                if (payment == null) {
                    return Response.error(404, "No such payment.");
                }
                payment.addProperty("status", "paid");
                JsonObject sub = new JsonObject();
                for (String key : new String[] {"id", "plan_id", "payment_method", "extra_screens", "is_recurring", "paid_amount"}) {
                    sub.add(key, payment.get(key));
                }
                sub.addProperty("status", "active");
                sub.addProperty("starts_at", Api.iso(System.currentTimeMillis()));
                sub.addProperty("expires_at", Api.iso(System.currentTimeMillis() + payment.get("days").getAsLong() * 24 * 3600_000L));
                state.account(payment.get("account_id").getAsInt()).add("subscription", sub);
                return Library.ok();
            }
        });

        server.route("GET", "/api/iptv/access", true, r -> {
            JsonObject plan = plan(state, r.account);
            JsonObject out = new JsonObject();
            out.addProperty("has_iptv_premium", plan != null && plan.get("has_iptv_premium").getAsBoolean());
            out.addProperty("has_iptv_plus", plan != null && plan.get("has_iptv_plus").getAsBoolean());
            out.addProperty("plus_provisioned", plan != null && plan.get("has_iptv_plus").getAsBoolean());
            out.addProperty("plan_name", plan == null ? null : plan.get("name").getAsString());
            out.addProperty("plus_total_channels", state.array("iptv_channels").size());
            out.addProperty("plus_total_categories", Media.categories(state).size());
            return Response.json(out);
        });
        server.route("GET", "/api/iptv/premium/info", true, r -> iptvInfo(state, r, "has_iptv_premium", "m3u"));
        server.route("GET", "/api/iptv/plus/info", true, r -> iptvInfo(state, r, "has_iptv_plus", "api"));
    }

    private static JsonObject plan(State state, JsonObject account) {
        JsonObject sub = Library.subscription(account);
        return sub == null ? null : state.find("plans", sub.get("plan_id").getAsInt());
    }

    private static Response subscribe(State state, Request r) {
        JsonObject plan = r.body.has("plan_id") ? state.find("plans", r.body.get("plan_id").getAsInt()) : null;
        if (plan == null) {
            return Response.error(422, "Plano inválido.");
        }
        String gatewayId = r.bodyString("gateway");
        JsonObject gateway = null;
        for (JsonElement e : state.data.getAsJsonObject("gateways").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(gatewayId)) {
                gateway = e.getAsJsonObject();
            }
        }
        if (gateway == null) {
            return Response.error(422, "Forma de pagamento inválida.");
        }
        String cpf = r.bodyString("cpf") == null ? "" : r.bodyString("cpf").replaceAll("\\D", "");
        if (gateway.getAsJsonArray("required_fields").contains(new com.google.gson.JsonPrimitive("cpf")) && cpf.length() != 11) {
            return Response.error(422, "Informe um CPF válido.");
        }
        double price = plan.get("price").getAsDouble();
        int days = plan.get("duration_days").getAsInt();
        if (r.body.has("price_id")) {
            for (JsonElement pe : plan.getAsJsonArray("prices")) {
                if (pe.getAsJsonObject().get("id").getAsInt() == r.body.get("price_id").getAsInt()) {
                    price = pe.getAsJsonObject().get("price").getAsDouble();
                    days = pe.getAsJsonObject().get("months").getAsInt() * 30;
                }
            }
        }
        int extraScreens = r.body.has("extra_screens") ? r.body.get("extra_screens").getAsInt() : 0;
        double total = price + extraScreens * plan.get("extra_screen_price").getAsDouble();
        JsonObject payment = new JsonObject();
        synchronized (state) {
            int id = state.payments.size() + 1;
            payment.addProperty("id", id);
            payment.add("account_id", r.account.get("id"));
            payment.add("plan_id", plan.get("id"));
            payment.addProperty("days", days);
            payment.add("payment_method", gateway.get("payment_method"));
            payment.addProperty("extra_screens", extraScreens);
            payment.add("is_recurring", gateway.get("is_recurring"));
            payment.addProperty("paid_amount", Library.decimal(total));
            payment.addProperty("status", "pending");
            state.payments.put(id, payment);
        }
        String reference = "PIX" + State.randomHex(6).toUpperCase();
        JsonObject pix = new JsonObject();
        pix.addProperty("code", pixCode(reference, total));
        pix.add("image", null);
        pix.addProperty("reference", reference);
        pix.addProperty("amount", total);
        pix.add("base64", null);
        JsonObject out = new JsonObject();
        out.addProperty("status", "pending");
        out.add("subscription_id", payment.get("id"));
        out.addProperty("gateway", gatewayId);
        out.addProperty("message", "Pague com Pix para ativar o plano.");
        out.add("is_recurring", gateway.get("is_recurring"));
        out.addProperty("total_price", total);
        out.addProperty("original_price", total);
        out.addProperty("credit_used", 0.0);
        out.addProperty("payment_method", "pix");
        out.add("pix", pix);
        return Response.json(out);
    }

    /** A Pix "copia e cola" payload (EMV fields: payload format, merchant account, amount, txid, CRC16). */
    static String pixCode(String reference, double amount) {
        // Merchant key, name and city are fixed here; a real Pix charge carries the receiver's
        // own.
        String account = field("00", "br.gov.bcb.pix") + field("01", "pagamentos@example.com");
        String payload = field("00", "01") + field("26", account) + field("52", "0000") + field("53", "986")
                + field("54", String.format(java.util.Locale.ROOT, "%.2f", amount)) + field("58", "BR")
                + field("59", "APPTV") + field("60", "SAO PAULO") + field("62", field("05", reference)) + "6304";
        int crc = 0xFFFF;
        for (byte b : payload.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return payload + String.format("%04X", crc & 0xFFFF);
    }

    private static String field(String id, String value) {
        return id + String.format("%02d", value.length()) + value;
    }

    private static Response iptvInfo(State state, Request r, String planFlag, String listType) {
        JsonObject plan = plan(state, r.account);
        if (plan == null || !plan.get(planFlag).getAsBoolean()) {
            return Response.error(403, "Seu plano não inclui TV ao vivo.");
        }
        String user = "u" + r.account.get("id").getAsInt();
        String password = "p" + Integer.toHexString(user.hashCode());
        JsonObject out = new JsonObject();
        out.addProperty("provisioned", true);
        out.addProperty("status", true);
        out.addProperty("username", user);
        out.addProperty("password", password);
        synchronized (state) {
            state.iptvLogins.put(user, password);
        }
        out.addProperty("max_connections", plan.get("max_screens").getAsInt());
        out.addProperty("server_url", state.url("iptv"));
        out.addProperty("player_api_url", state.url("iptv/player_api.php?username=" + user + "&password=" + password));
        out.addProperty("m3u_url", state.url("iptv/playlist.m3u?username=" + user + "&password=" + password));
        out.addProperty("epg_url", state.url("iptv/guide.xml"));
        out.addProperty("list_type", listType);
        out.addProperty("preferred_format", "ts");
        return Response.json(out);
    }
}
