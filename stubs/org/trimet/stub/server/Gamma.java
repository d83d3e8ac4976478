package org.trimet.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stands in for the ticketing server ("gamma"): accounts, sessions (sid/uid), billing profiles,
 * orders, tickets, refunds/recalls, ticket resets, day codes, the storemessage step of mobile web
 * and the site's pages that the app shows. State lives in memory; products and prices come from
 * the catalog the app ships. Every answer is the GammaResponse envelope {error, errors:[{error,
 * message, lockType}]}: an account's tickets held by another device give 424 (lockType 1 while
 * this device still has recalled tickets to drop).
 */
class Gamma {
    static final int TIX_ELSEWHERE = 424;
    static final int RESETS_PER_ACCOUNT = 3;
    private static final String[] DAY_WORDS = {"ALDER", "BIRCH", "CEDAR", "DAHLIA", "EAGLE", "FERN", "GARNET",
            "HERON", "IRIS", "JUNIPER", "KESTREL", "LUPINE", "MAPLE", "NUTHATCH", "OSPREY", "PINE", "QUAIL",
            "ROSE", "SALMON", "TRILLIUM", "UMBER", "VIOLET", "WILLOW", "YARROW"};

    static class GammaException extends Exception {
        final int code;
        final int lockType;

        GammaException(int code, String message, int lockType) {
            super(message);
            this.code = code;
            this.lockType = lockType;
        }

        GammaException(String message) {
            this(400, message, -1);
        }
    }

    /** A product of the catalog: pid, price in dollars, title, rider type and fare type. */
    static class Product {
        int pid;
        double price;
        String title, riderType, fareType;
    }

    static class Ticket {
        int product_id, ts_id;
        String ts_serial, order_id, ticket_title, vid2, vid3, uid;
        String download_synced = "0", used_synced = "0", download_date_time = "0", used_date_time = "0";
    }

    static class Account {
        String uid, mail, password, fullName, firstName, lastName, phone;
        /** App id of the device that holds the tickets; null until one syncs. */
        String holder;
        Set<String> formerHolders = new HashSet<>();
        int availableResets = RESETS_PER_ACCOUNT;
        List<JsonObject> profiles = new ArrayList<>();
        List<Ticket> tickets = new ArrayList<>();
        List<Map<String, String>> orders = new ArrayList<>();
        /** Ticket ids each former device must drop (checkrefunds / confirmrefunds). */
        Map<String, Set<String>> recalls = new HashMap<>();
        List<JsonObject> rbcActions = new ArrayList<>();
    }

    final Map<Integer, Product> catalog = new LinkedHashMap<>();
    final Map<String, Account> accounts = new LinkedHashMap<>();
    /** sid to uid, for signed-in sessions and the anonymous mobile web sessions ("0"). */
    final Map<String, String> sessions = new HashMap<>();
    /** message id to the stored cart (storemessage) with its app id. */
    final Map<String, JsonObject> messages = new HashMap<>();
    private int nextUid = 100, nextTicket = 1000, nextOrder = 5000, nextProfile = 1, nextMessage = 1;

    Gamma(String catalogJson) {
        JsonObject root = StubServer.json(catalogJson);
        JsonObject metas = root.has("productMeta") ? root.getAsJsonObject("productMeta") : new JsonObject();
        if (root.has("dictionary")) readTids(root.getAsJsonObject("dictionary"), metas);
    }

    private void readTids(JsonObject node, JsonObject metas) {
        if (node.has("product")) {
            Product p = new Product();
            p.pid = Integer.parseInt(StubServer.str(node, "product").replaceAll("\\D", ""));
            p.price = Double.parseDouble(StubServer.str(node, "unit_price")) / 100; // catalog prices are in cents
            p.title = StubServer.str(node, "label");
            JsonElement meta = metas.has("pid" + p.pid) ? metas.get("pid" + p.pid) : metas.get(String.valueOf(p.pid));
            if (meta != null && meta.isJsonObject()) {
                String label = StubServer.str(meta.getAsJsonObject(), "label");
                if (label != null) p.title = label;
                p.riderType = StubServer.str(meta.getAsJsonObject(), "riderType");
                p.fareType = StubServer.str(meta.getAsJsonObject(), "fareType");
            }
            catalog.put(p.pid, p);
        }
        for (Map.Entry<String, JsonElement> e : node.entrySet()) {
            if (e.getKey().contains("tid") && e.getValue().isJsonObject()) readTids(e.getValue().getAsJsonObject(), metas);
        }
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String appId = ex.getRequestHeaders().getFirst("x-gs-appid");
        String body = StubServer.body(ex);
        Object answer;
        synchronized (this) {
            try {
                answer = answer(path, appId, body);
            } catch (GammaException e) {
                JsonObject err = new JsonObject();
                err.addProperty("error", e.code);
                err.addProperty("message", e.getMessage());
                if (e.lockType != -1) err.addProperty("lockType", e.lockType);
                JsonArray errors = new JsonArray();
                errors.add(err);
                JsonObject o = new JsonObject();
                o.addProperty("error", e.code);
                o.add("errors", errors);
                answer = o;
            }
        }
        StubServer.sendJson(ex, answer);
    }

    /**
     * The site's pages that the app opens in a WebView (GammaEndpoints): terms, FAQ (the catalog's
     * fares), help desk feedback (from ?emailAddress=&application_version=&operating_system=) and
     * forgot password, whose form is answered from the accounts.
     */
    void page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> f = StubServer.form(post ? StubServer.body(ex) : ex.getRequestURI().getRawQuery());
        String title, content;
        synchronized (this) {
            if (path.equals("/terms/")) {
                title = "Terms of use";
                content = "<p>Tickets are sold at the fares of the ticket catalog and are valid as the ticket screen shows."
                        + " An account's unused tickets may be moved to another phone " + RESETS_PER_ACCOUNT + " times.</p>";
            } else if (path.equals("/faq-page/")) {
                StringBuilder fares = new StringBuilder();
                for (Product p : catalog.values()) {
                    fares.append("<li>").append(StubServer.esc(p.title)).append(": $")
                            .append(String.format(java.util.Locale.US, "%.2f", p.price)).append("</li>");
                }
                title = "FAQ";
                content = "<h4>Which fares can I buy?</h4><ul>" + fares + "</ul>";
            } else if (path.startsWith("/mobilefeedback")) {
                title = "Help desk";
                content = post ? "<p>Thank you. We will answer at " + StubServer.esc(f.get("emailAddress")) + ".</p>"
                        : "<form method=post>" + StubServer.hidden(f, "application_version", "operating_system")
                        + "<label>Email <input name=emailAddress value=\"" + StubServer.esc(f.get("emailAddress"))
                        + "\"></label><br><textarea name=message></textarea><br><button type=submit>Send</button></form>";
            } else if (path.equals("/user/password/")) {
                title = "Forgot password";
                String mail = f.get("email");
                content = !post ? "<form method=post><label>Email <input name=email></label>"
                        + "<button type=submit>Email new password</button></form>"
                        : byMail(mail) != null ? "<p>Further instructions have been sent to " + StubServer.esc(mail) + ".</p>"
                        : "<p>Sorry, " + StubServer.esc(mail) + " is not recognized as an email address.</p>";
            } else {
                StubServer.send(ex, 404, "text/plain", "Not found");
                return;
            }
        }
        StubServer.sendPage(ex, title, content);
    }

    private Object answer(String path, String appId, String body) throws GammaException {
        switch (path) {
            case "/users/v1":
                return register(StubServer.form(body));
            case "/tickets/ticket/login":
                return login(StubServer.form(body));
        }
        JsonObject req = StubServer.json(body);
        if (appId == null) appId = StubServer.str(req, "app_id");
        Account a = account(req, appId);
        switch (path) {
            case "/tickets/ticket/logout":
                sessions.remove(StubServer.str(req, "sid"));
                return ok();
            case "/tickets/ticket/getaccount":
                return contact(signedIn(a));
            case "/tickets/ticket/updateaccount":
                return update(signedIn(a), req);
            case "/tickets/customer/getbillingprofiles":
                if (signedIn(a).profiles.isEmpty()) throw new GammaException("No Profiles found");
                JsonObject profiles = new JsonObject();
                profiles.add("profiles", StubServer.GSON.toJsonTree(a.profiles));
                return profiles;
            case "/tickets/customer/saveprofile":
                return saveProfile(signedIn(a), req.getAsJsonObject("profile"));
            case "/tickets/customer/deletebillingprofile":
                return deleteProfile(signedIn(a), StubServer.str(req, "profile_id"));
            case "/order/v1":
                return order(a, appId, req);
            case "/tickets/order/getorderids":
                return single("orders", signedIn(a).orders);
            case "/tickets/ticket/storemessage":
                return storeMessage(a, appId, req);
            case "/tickets/ticket/v1/syncaccount":
            case "/tickets/ticket/getrbcstatus":
                return single("tickets", tickets(a, appId));
            case "/tickets/ticket/recordrbcstatus":
                for (JsonElement e : req.getAsJsonArray("actions")) a.rbcActions.add(e.getAsJsonObject());
                return ok();
            case "/tickets/ticket/geosync":
                return geosync(a, appId, req);
            case "/tickets/ticket/v2/checkrefunds":
                List<Map<String, String>> ids = new ArrayList<>();
                for (String id : recalls(a, appId)) ids.add(single("ts_id", id));
                return single("tickets", ids);
            case "/tickets/ticket/confirmrefunds":
                for (JsonElement e : req.getAsJsonArray("confirmed_ids")) {
                    recalls(a, appId).remove(StubServer.str(e.getAsJsonObject(), "ts_id"));
                }
                return ok();
            case "/tickets/ticket/getdaycode":
                return dayCodes();
            case "/tickets/ticket/getresetstatus":
                return resetStatus(signedIn(a), appId);
            case "/tickets/ticket/resettickets":
                return reset(signedIn(a), appId);
            case "/tickets/ticket/gettickethistory":
                return history(signedIn(a), appId);
        }
        throw new GammaException(404, "Unknown call " + path, -1);
    }

    // ---- accounts and sessions ----

    private Object register(Map<String, String> f) throws GammaException {
        String mail = first(f.get("email"), f.get("mail"));
        if (mail == null || !mail.contains("@")) throw new GammaException("A valid email address is required");
        if (f.containsKey("confirm-email") && !mail.equalsIgnoreCase(f.get("confirm-email"))) {
            throw new GammaException("Email addresses do not match");
        }
        String password = f.get("password");
        if (password == null || password.isEmpty()) throw new GammaException("A password is required");
        if (f.containsKey("confirm-password") && !password.equals(f.get("confirm-password"))) {
            throw new GammaException("Passwords do not match");
        }
        if (!"true".equals(f.get("terms")) && !"1".equals(f.get("terms_of_use"))) {
            throw new GammaException("The terms of use must be accepted");
        }
        if (byMail(mail) != null) throw new GammaException("An account already exists for " + mail);
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.mail = mail;
        a.password = password;
        a.firstName = f.get("firstName");
        a.lastName = f.get("lastName");
        a.fullName = first(f.get("full_name"), join(a.firstName, a.lastName));
        a.phone = first(f.get("phone"), f.get("mobilenumber"));
        accounts.put(a.uid, a);
        return contact(a);
    }

    private Object login(Map<String, String> f) throws GammaException {
        Account a = byMail(f.get("email"));
        if (a == null || !a.password.equals(f.get("password"))) {
            throw new GammaException(401, "Sorry, unrecognized email or password.", -1);
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a.uid);
        Map<String, String> info = new LinkedHashMap<>();
        info.put("sessid", sid);
        info.put("session_name", "SESS" + a.uid);
        info.put("uid", a.uid);
        info.put("mobilenumber", a.phone == null ? "" : a.phone);
        return info;
    }

    /** The account a request's sid/uid names; uid "0" is the device's anonymous account. */
    Account account(JsonObject req, String appId) throws GammaException {
        String uid = StubServer.str(req, "uid");
        String sid = StubServer.str(req, "sid");
        if (uid == null || "0".equals(uid)) {
            String key = "0:" + appId;
            Account anon = accounts.get(key);
            if (anon == null) {
                anon = new Account();
                anon.uid = "0";
                anon.holder = appId;
                accounts.put(key, anon);
            }
            return anon;
        }
        if (sid == null || !uid.equals(sessions.get(sid)) || !accounts.containsKey(uid)) {
            throw new GammaException(403, "Your session has expired. Please sign in again.", -1);
        }
        return accounts.get(uid);
    }

    private static Account signedIn(Account a) throws GammaException {
        if ("0".equals(a.uid)) throw new GammaException(403, "Please sign in first.", -1);
        return a;
    }

    private Object update(Account a, JsonObject req) throws GammaException {
        String pass = StubServer.str(req, "pass");
        if (pass != null && !pass.isEmpty()) {
            if (!a.password.equals(StubServer.str(req, "current_pass"))) {
                throw new GammaException("The current password is not correct");
            }
            a.password = pass;
        }
        String mail = StubServer.str(req, "mail");
        if (mail != null && !mail.equalsIgnoreCase(a.mail)) {
            if (byMail(mail) != null) throw new GammaException("An account already exists for " + mail);
            a.mail = mail;
        }
        String fullName = StubServer.str(req, "full_name");
        if (fullName != null && !fullName.equals(a.fullName)) {
            a.fullName = fullName;
            int space = fullName.indexOf(' ');
            a.firstName = space < 0 ? fullName : fullName.substring(0, space);
            a.lastName = space < 0 ? "" : fullName.substring(space + 1);
        }
        String phone = StubServer.str(req, "mobilenumber");
        if (phone != null) a.phone = phone;
        return contact(a);
    }

    private static Map<String, String> contact(Account a) {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("mobilenumber", a.phone);
        c.put("mail", a.mail);
        c.put("full_name", a.fullName);
        c.put("firstname", a.firstName);
        c.put("lastName", a.lastName);
        return c;
    }

    private Account byMail(String mail) {
        for (Account a : accounts.values()) if (a.mail != null && a.mail.equalsIgnoreCase(mail)) return a;
        return null;
    }

    // ---- billing profiles ----

    JsonObject saveProfile(Account a, JsonObject profile) throws GammaException {
        JsonObject card = profile == null ? null : profile.getAsJsonObject("card_data");
        JsonObject address = profile.has("billing_address") && profile.get("billing_address").isJsonObject()
                ? profile.getAsJsonObject("billing_address") : new JsonObject();
        if (card == null) throw new GammaException("Card data is required");
        String number = StubServer.str(card, "card_number");
        JsonObject old = findProfile(a, StubServer.str(address, "profile_id"));
        if (old == null && (number == null || !number.replaceAll("\\D", "").matches("\\d{12,19}"))) {
            throw new GammaException("The card number is not valid");
        }
        if (!validExpiry(StubServer.str(card, "card_exp_month"), StubServer.str(card, "card_exp_year"))) {
            throw new GammaException("The card has expired");
        }
        int profileId = old == null ? nextProfile++ : address.get("profile_id").getAsInt();
        address.addProperty("profile_id", profileId);
        card.addProperty("card_id", profileId);
        if (number != null && number.replaceAll("\\D", "").length() > 4) {
            String digits = number.replaceAll("\\D", "");
            card.addProperty("card_type", cardType(digits));
            card.addProperty("card_number", "XXXX-XXXX-XXXX-" + digits.substring(digits.length() - 4));
        } else if (old != null) {
            JsonObject oldCard = old.getAsJsonObject("card_data");
            card.add("card_type", oldCard.get("card_type"));
            card.add("card_number", oldCard.get("card_number"));
        }
        JsonObject saved = new JsonObject();
        saved.add("billing_address", address);
        saved.add("card_data", card);
        if (old != null) a.profiles.set(a.profiles.indexOf(old), saved);
        else a.profiles.add(saved);
        return saved;
    }

    private Object deleteProfile(Account a, String profileId) throws GammaException {
        JsonObject p = findProfile(a, profileId);
        if (p == null) throw new GammaException("No such billing profile");
        a.profiles.remove(p);
        return ok();
    }

    private static JsonObject findProfile(Account a, String profileId) {
        for (JsonObject p : a.profiles) {
            if (p.getAsJsonObject("billing_address").get("profile_id").getAsString().equals(profileId)) return p;
        }
        return null;
    }

    private static boolean validExpiry(String month, String year) {
        try {
            int m = Integer.parseInt(month.trim());
            int y = Integer.parseInt(year.trim());
            if (y < 100) y += 2000;
            Calendar now = Calendar.getInstance();
            int thisYear = now.get(Calendar.YEAR);
            return m >= 1 && m <= 12 && (y > thisYear || (y == thisYear && m >= now.get(Calendar.MONTH) + 1));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static String cardType(String digits) {
        switch (digits.charAt(0)) {
            case '4': return "Visa";
            case '5': return "MasterCard";
            case '3': return "American Express";
            case '6': return "Discover";
            default: return "Card";
        }
    }

    // ---- orders and mobile web messages ----

    private Object order(Account a, String appId, JsonObject req) throws GammaException {
        JsonArray cards = req.getAsJsonArray("card_data");
        JsonElement card = cards == null || cards.size() == 0 ? null : cards.get(0);
        JsonObject profile = card == null || card.isJsonNull() ? null
                : findProfile(a, StubServer.str(card.getAsJsonObject(), "card_id"));
        if (profile == null) throw new GammaException("No stored card was found for this order");
        Map<String, String> order = charge(a, appId, profile, req.getAsJsonArray("products"), "qty");
        return single("order_id", order.get("order_id"));
    }

    /**
     * Prices the lines from the catalog and asks the payment stand-in to charge the card; when it
     * pays, the order is recorded and its products become tickets of the account.
     */
    Map<String, String> charge(Account a, String appId, JsonObject profile, JsonArray lines, String qtyKey)
            throws GammaException {
        List<Product> bought = new ArrayList<>();
        double total = 0;
        for (JsonElement e : lines == null ? new JsonArray() : lines) {
            JsonObject line = e.getAsJsonObject();
            Product p = catalog.get(Integer.parseInt(StubServer.str(line, "product_id")));
            if (p == null) throw new GammaException("Unknown product " + StubServer.str(line, "product_id"));
            int qty = line.get(qtyKey).getAsInt();
            for (int i = 0; i < qty; i++) bought.add(p);
            total += qty * p.price;
        }
        if (bought.isEmpty()) throw new GammaException("The order is empty");
        if (!Payment.charge(profile.getAsJsonObject("card_data"), Math.round(total * 100))) {
            throw new GammaException(402, "Your card was declined.", -1);
        }
        Map<String, String> order = new LinkedHashMap<>();
        String orderId = String.valueOf(nextOrder++);
        order.put("order_id", orderId);
        order.put("order_number", orderId);
        order.put("order_total", String.format(java.util.Locale.US, "%.2f", total));
        order.put("date", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        a.orders.add(order);
        if (a.holder == null) a.holder = appId;
        for (Product p : bought) {
            Ticket t = new Ticket();
            t.ts_id = nextTicket++;
            t.product_id = p.pid;
            t.ts_serial = String.format("%s-%06d", orderId, t.ts_id);
            t.order_id = orderId;
            t.ticket_title = p.title;
            t.vid2 = p.riderType;
            t.vid3 = p.fareType;
            t.uid = a.uid;
            a.tickets.add(t);
        }
        return order;
    }

    private Object storeMessage(Account a, String appId, JsonObject req) throws GammaException {
        if (!"order".equals(StubServer.str(req, "message_name"))) throw new GammaException("Unknown message");
        for (JsonElement e : req.getAsJsonArray("message_data")) {
            if (!catalog.containsKey(Integer.parseInt(StubServer.str(e.getAsJsonObject(), "product_id")))) {
                throw new GammaException("Unknown product " + StubServer.str(e.getAsJsonObject(), "product_id"));
            }
        }
        String messageId = String.valueOf(nextMessage++);
        String sid = StubServer.str(req, "sid");
        if ("0".equals(a.uid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
            sessions.put(sid, "0");
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("app_id", appId);
        stored.addProperty("uid", a.uid);
        stored.add("lines", req.getAsJsonArray("message_data"));
        messages.put(messageId, stored);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("session_id", sid);
        r.put("message_id", messageId);
        return r;
    }

    // ---- tickets ----

    /**
     * The account's tickets, for the device that holds them; 424 when another device does, with
     * lockType 1 (the app locks) only while this device has a recall pending.
     */
    private List<Ticket> tickets(Account a, String appId) throws GammaException {
        if (a.holder == null || (!appId.equals(a.holder) && unused(a) == 0)) {
            if (a.holder != null) a.formerHolders.add(a.holder);
            a.holder = appId;
        }
        if (!appId.equals(a.holder)) {
            int lockType = recalls(a, appId).isEmpty() ? -1 : 1;
            if (a.formerHolders.contains(appId)) {
                throw new GammaException(TIX_ELSEWHERE, "Your tickets were retrieved on another device.", lockType);
            }
            throw new GammaException(TIX_ELSEWHERE,
                    "Your tickets are on another device. Use Retrieve to move them to this one.", lockType);
        }
        return a.tickets;
    }

    private static int unused(Account a) {
        int n = 0;
        for (Ticket t : a.tickets) if ("0".equals(t.used_date_time)) n++;
        return n;
    }

    private Set<String> recalls(Account a, String appId) {
        Set<String> s = a.recalls.get(appId);
        if (s == null) a.recalls.put(appId, s = new HashSet<>());
        return s;
    }

    private Object geosync(Account a, String appId, JsonObject req) {
        Map<String, Ticket> byId = new HashMap<>();
        for (Ticket t : a.tickets) byId.put(String.valueOf(t.ts_id), t);
        for (JsonElement e : req.getAsJsonArray("dlTix")) {
            Ticket t = byId.get(StubServer.str(e.getAsJsonObject(), "ts_id"));
            if (t == null) continue;
            t.download_date_time = first(StubServer.str(e.getAsJsonObject(), "timestamp"), "0");
            t.download_synced = "1";
        }
        for (JsonElement e : req.getAsJsonArray("uTix")) {
            Ticket t = byId.get(StubServer.str(e.getAsJsonObject(), "ts_id"));
            if (t == null) continue;
            t.used_date_time = first(StubServer.str(e.getAsJsonObject(), "timestamp"), "0");
            t.used_synced = "1";
        }
        Map<String, Integer> r = new HashMap<>();
        r.put("checkrefunds", recalls(a, appId).isEmpty() ? 0 : 1);
        return r;
    }

    private Object resetStatus(Account a, String appId) {
        Map<String, Integer> active = new LinkedHashMap<>(), inactive = new LinkedHashMap<>();
        for (Ticket t : a.tickets) {
            Map<String, Integer> m = "0".equals(t.used_date_time) ? inactive : active;
            m.put(t.ticket_title, m.containsKey(t.ticket_title) ? m.get(t.ticket_title) + 1 : 1);
        }
        JsonObject r = new JsonObject();
        r.add("activeTickets", titleCounts(active));
        r.add("inactiveTickets", titleCounts(inactive));
        r.addProperty("availableResets", a.availableResets);
        r.addProperty("message", appId.equals(a.holder)
                ? "Your tickets are on this device. " + a.availableResets + " resets remain."
                : a.availableResets == 0 ? "No resets remain for this account."
                : "Move your tickets to this device? " + a.availableResets + " resets remain.");
        return r;
    }

    private static JsonArray titleCounts(Map<String, Integer> counts) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("title", e.getKey());
            o.addProperty("count", e.getValue());
            list.add(o);
        }
        return list;
    }

    /** Moves the tickets to this device: the old device is told to drop them, new downloads follow. */
    private Object reset(Account a, String appId) throws GammaException {
        if (!appId.equals(a.holder)) {
            if (a.availableResets == 0) throw new GammaException("No resets remain for this account.");
            a.availableResets--;
            if (a.holder != null) {
                a.formerHolders.add(a.holder);
                for (Ticket t : a.tickets) {
                    if ("0".equals(t.used_date_time) && !"0".equals(t.download_synced)) {
                        recalls(a, a.holder).add(String.valueOf(t.ts_id));
                        t.download_synced = "0";
                        t.download_date_time = "0";
                    }
                }
            }
            a.holder = appId;
            a.formerHolders.remove(appId);
        }
        return resetStatus(a, appId);
    }

    private Object history(Account a, String appId) {
        Map<String, Map<String, Object>> activated = new LinkedHashMap<>(), downloaded = new LinkedHashMap<>(),
                notDownloaded = new LinkedHashMap<>();
        for (Ticket t : a.tickets) {
            boolean used = !"0".equals(t.used_date_time);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("expired", 0);
            status.put("active", used ? 1 : 0);
            status.put("move_status", used ? "Not movable" : "Movable");
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("title", t.ticket_title);
            entry.put("order_id", t.order_id);
            entry.put("status", status);
            (used ? activated : "0".equals(t.download_synced) ? notDownloaded : downloaded)
                    .put(String.valueOf(t.ts_id), entry);
        }
        Map<String, Object> tickets = new LinkedHashMap<>();
        tickets.put("activated", activated);
        tickets.put("downloaded", downloaded);
        tickets.put("not_downloaded", notDownloaded);
        Map<String, Object> recall = new LinkedHashMap<>();
        boolean elsewhere = !appId.equals(a.holder);
        recall.put("recall_state", elsewhere ? 1 : 0);
        recall.put("recall_button", elsewhere ? "Move tickets to this device" : "");
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("tickets", tickets);
        r.put("recall", recall);
        return r;
    }

    // ---- day codes: one word a day, computed from the date; epoch is the end of that day ----

    private Object dayCodes() {
        List<Map<String, String>> codes = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 7; i++) {
            int index = (day.get(Calendar.YEAR) * 367 + day.get(Calendar.DAY_OF_YEAR) * 7) % DAY_WORDS.length;
            day.add(Calendar.DAY_OF_YEAR, 1);
            Map<String, String> code = new LinkedHashMap<>();
            code.put("epoch", String.valueOf(day.getTimeInMillis() / 1000));
            code.put("day_code", DAY_WORDS[index]);
            codes.add(code);
        }
        return single("daycodes", codes);
    }

    // ---- helpers ----

    private static Map<String, Integer> ok() {
        return single("error", 0);
    }

    private static <T> Map<String, T> single(String key, T value) {
        Map<String, T> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static String first(String a, String b) {
        return a != null && !a.isEmpty() ? a : b;
    }

    private static String join(String a, String b) {
        return a == null ? b : b == null ? a : a + " " + b;
    }
}
