// Stand-in for the analytics host (the Pub/Sub topics the app publishes its events to), on the backend stand-in's port under v1/app/analytics/publish/.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static stubs.backend.Backend.*;

/**
 * A publish call carries {"messages":[{"data": base64 of the event's JSON}]}; each event is kept
 * (decoded) with its topic, and the answer holds one message id per message, as Pub/Sub answers.
 */
public final class Analytics {

    /** Published events: "topic" + " " + the event's JSON, oldest first. */
    private static final List<String> published = new ArrayList<>();

    private Analytics() {
    }

    static void reset() {
        synchronized (published) {
            published.clear();
        }
    }

    static void register() {
        open("POST", "v1/app/analytics/publish/{topic}", r -> {
            JsonElement messages = r.json().get("messages");
            if (messages == null || !messages.isJsonArray()) return json(obj("error", obj("code", 400, "status", "INVALID_ARGUMENT"))).status(400);
            JsonArray ids = new JsonArray();
            for (JsonElement m : messages.getAsJsonArray()) {
                JsonElement data = m.isJsonObject() ? m.getAsJsonObject().get("data") : null;
                if (data == null) return json(obj("error", obj("code", 400, "status", "INVALID_ARGUMENT"))).status(400);
                String event = new String(Base64.getDecoder().decode(data.getAsString()), StandardCharsets.UTF_8);
                synchronized (published) {
                    published.add(r.vars.get("topic") + " " + event);
                }
                ids.add(newId("msg-"));
            }
            return json(obj("messageIds", ids));
        });
    }

    /** The events published on a topic so far (their JSON), oldest first. */
    public static List<String> published(String topic) {
        List<String> result = new ArrayList<>();
        synchronized (published) {
            for (String p : published) {
                if (p.startsWith(topic + " ")) result.add(p.substring(topic.length() + 1));
            }
        }
        return Collections.unmodifiableList(result);
    }
}
