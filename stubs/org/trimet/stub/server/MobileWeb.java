package org.trimet.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * Stands in for the mobile web checkout (sherpa_web): a plain card-entry page for a cart stored
 * with storemessage (?mid=&appid=&uid=&sid=). Its form posts back here; the cart is charged to the
 * card, which the signed-in account's billing profiles keep once it pays. The page reports to the
 * app's JS bridge (TrimetAndroid.handleWindowMessage) with Purchase:pageLoaded, Purchase:inprogress,
 * then Purchase:addEvent when paid or Purchase:error when not.
 */
class MobileWeb {
    private final Gamma gamma;

    MobileWeb(Gamma gamma) {
        this.gamma = gamma;
    }

    void handle(HttpExchange ex) throws IOException {
        boolean post = "POST".equals(ex.getRequestMethod());
        Map<String, String> f = StubServer.form(post ? StubServer.body(ex) : ex.getRequestURI().getRawQuery());
        String page;
        synchronized (gamma) {
            JsonObject message = gamma.messages.get(f.get("mid"));
            if (message == null) {
                page = result("This checkout has expired.", "Purchase:error");
            } else if (!post) {
                page = form(f, message);
            } else {
                page = submit(f, message);
            }
        }
        StubServer.send(ex, 200, "text/html; charset=utf-8", page);
    }

    private String submit(Map<String, String> f, JsonObject message) {
        try {
            JsonObject req = new JsonObject();
            req.addProperty("uid", f.get("uid"));
            req.addProperty("sid", f.get("sid"));
            Gamma.Account a = gamma.account(req, f.get("appid"));
            JsonObject card = new JsonObject();
            card.addProperty("card_number", f.get("card_number"));
            card.addProperty("card_exp_month", f.get("card_exp_month"));
            card.addProperty("card_exp_year", f.get("card_exp_year"));
            JsonObject address = new JsonObject();
            for (String key : new String[]{"name_line", "thoroughfare", "premise", "locality",
                    "administrative_area", "postal_code", "country"}) {
                address.addProperty(key, f.get(key));
            }
            JsonObject profile = new JsonObject();
            profile.add("card_data", card);
            profile.add("billing_address", address);
            JsonObject saved = gamma.saveProfile(a, profile);
            if ("0".equals(a.uid)) a.profiles.remove(saved); // a guest's card is used once, not kept
            try {
                gamma.charge(a, f.get("appid"), saved, message.getAsJsonArray("lines"), "qty");
            } catch (Gamma.GammaException declined) {
                a.profiles.remove(saved); // nor is a card whose charge failed
                throw declined;
            }
            gamma.messages.remove(f.get("mid"));
            return result("Thank you, your purchase is complete.", "Purchase:addEvent");
        } catch (Gamma.GammaException e) {
            return result(e.getMessage(), "Purchase:error");
        }
    }

    private String form(Map<String, String> f, JsonObject message) {
        StringBuilder lines = new StringBuilder();
        double total = 0;
        for (JsonElement e : message.getAsJsonArray("lines")) {
            JsonObject line = e.getAsJsonObject();
            Gamma.Product p = gamma.catalog.get(Integer.parseInt(StubServer.str(line, "product_id")));
            int qty = line.get("qty").getAsInt();
            total += qty * p.price;
            lines.append("<li>").append(qty).append(" x ").append(StubServer.esc(p.title)).append("</li>");
        }
        StringBuilder inputs = new StringBuilder();
        String[][] fields = {{"card_number", "Card number"}, {"card_exp_month", "Exp. month"},
                {"card_exp_year", "Exp. year"}, {"name_line", "Name on card"}, {"thoroughfare", "Address"},
                {"premise", "Apt/Suite"}, {"locality", "City"}, {"administrative_area", "State"},
                {"postal_code", "ZIP"}, {"country", "Country"}};
        for (String[] field : fields) {
            inputs.append("<label>").append(field[1]).append(" <input name=").append(field[0]).append("></label><br>");
        }
        return page("<h3>Checkout</h3><ul>" + lines + "</ul><p>Total: $" + String.format(java.util.Locale.US, "%.2f", total)
                + "</p><form method=post action=\"/mobileweb/\" onsubmit=\"tell('Purchase:inprogress')\">"
                + StubServer.hidden(f, "mid", "appid", "uid", "sid") + inputs
                + "<button type=submit>Pay</button></form>", "Purchase:pageLoaded");
    }

    private static String result(String text, String bridgeMessage) {
        return page("<p>" + StubServer.esc(text) + "</p>", bridgeMessage);
    }

    private static String page(String content, String onLoadMessage) {
        return "<!DOCTYPE html><html><head><meta name=viewport content=\"width=device-width\"><script>"
                + "function tell(m){if(window.TrimetAndroid){TrimetAndroid.handleWindowMessage(m);}}"
                + "</script></head><body onload=\"tell('" + onLoadMessage + "')\">" + content + "</body></html>";
    }
}
