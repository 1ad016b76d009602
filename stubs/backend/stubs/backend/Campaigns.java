// Stand-in for the operator's campaign server (Pushcamp), on the backend stand-in's port under pushcamp/: device registration, news of the lines, feedbacks.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.backend.Backend.*;

/**
 * The Pushcamp SDK's server (its RestClient.Service paths): a device registers under its device id (nid);
 * the news of a line are the data file's "news", answered to registered devices only (an unknown nid gets
 * 400 NID_NOT_FOUND, which makes the SDK register again).
 */
final class Campaigns {

    /** Registered devices: nid -> registration (appId, platform, token, deliveryMethod, userIds, filters, info). */
    static final Map<String, JsonObject> devices = new ConcurrentHashMap<>();
    /** Feedbacks received (event, receipt, timestamp, nid), oldest first. */
    static final List<JsonObject> receipts = new ArrayList<>();

    private Campaigns() {
    }

    static void reset() {
        devices.clear();
        synchronized (receipts) {
            receipts.clear();
        }
    }

    static void register() {
        open("POST", "pushcamp/v1/initialize", r -> {
            String nid = r.field("nid");
            if (nid == null || nid.isEmpty()) return fail(400, "GENERIC_ERROR");
            JsonObject device = r.json().deepCopy();
            JsonObject old = devices.get(nid);
            if (old != null && old.has("userIds")) device.add("userIds", old.get("userIds"));
            devices.put(nid, device);
            JsonObject o = ok();
            o.addProperty("sessionId", nid);
            return json(o);
        });
        open("GET", "pushcamp/v1/news", r -> {
            if (!devices.containsKey(String.valueOf(r.q("nid")))) return fail(400, "NID_NOT_FOUND");
            JsonObject o = ok();
            JsonArray news = line(r.q("msisdn")) != null ? state.getAsJsonArray("news").deepCopy() : new JsonArray();
            // each news is identified (News.identifier, which a news' call to action hands on) by its id
            for (JsonElement n : news) if (!n.getAsJsonObject().has("identifier")) n.getAsJsonObject().add("identifier", n.getAsJsonObject().get("id"));
            o.add("news", news);
            return json(o);
        });
        open("POST", "pushcamp/v1/user-ids/set", r -> withDevice(r, d -> d.add("userIds", r.json().get("userIds"))));
        open("POST", "pushcamp/v1/filter", r -> withDevice(r, d -> d.addProperty("filters", r.field("data"))));
        open("POST", "pushcamp/v1/raw-data", r -> withDevice(r, d -> d.addProperty("info", r.field("data"))));
        open("POST", "pushcamp/v1/logout", r -> withDevice(r, d -> d.remove("userIds")));
        open("POST", "pushcamp/v1/receipt", r -> {
            synchronized (receipts) {
                receipts.add(r.json().deepCopy());
            }
            return json(ok());
        });
        open("GET", "pushcamp/v1/targets", r -> {
            JsonArray msisdns = new JsonArray();
            JsonObject device = devices.get(String.valueOf(r.q("nid")));
            if (device != null && device.get("userIds") instanceof JsonArray) msisdns = device.getAsJsonArray("userIds");
            JsonObject o = ok();
            o.add("msisdns", msisdns);
            return json(o);
        });
    }

    interface DeviceChange {
        void apply(JsonObject device);
    }

    private static Reply withDevice(Req r, DeviceChange change) {
        JsonObject device = devices.get(String.valueOf(r.field("nid")));
        if (device == null) return fail(400, "NID_NOT_FOUND");
        change.apply(device);
        JsonObject o = ok();
        o.addProperty("error", false);
        return json(o);
    }

    /** The answer of a call that worked (BaseResponseModel: success and status; error false for the common ones). */
    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("status", 200);
        o.addProperty("error", false);
        return o;
    }

    private static Reply fail(int http, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("status", http);
        o.addProperty("code", code);
        o.addProperty("error", true);
        o.addProperty("reason", code);
        return json(o).status(http);
    }
}
