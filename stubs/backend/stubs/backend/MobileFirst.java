// Stand-in for the MobileFirst (Worklight) server of the legacy screens, on the backend stand-in's port:
// client registration, init, and the adapter procedures they call, answered from the same data file.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.x500.X500Principal;

/**
 * The app reaches it through MobileFirst's own server setting (preferences {@link #PREFS}:
 * useCustomServerUrl "true" and {@link #SERVER_URL_PREF} {@link #serverUrl()}).
 * A procedure of a logged-out device answers authRequired, as the real server's security test does;
 * AuthAdapter.submitAuthUidPwd checks the data file's credentials.
 */
public final class MobileFirst {

    static final String CONTEXT = "worklight";
    /** The MobileFirst preference that holds the server URL the client uses instead of wlclient.properties. */
    public static final String SERVER_URL_PREF = "WLServerURL";
    /** The MobileFirst preference file that holds it. */
    public static final String PREFS = "WLPrefs";

    interface Procedure {
        JsonObject call(Call c);
    }

    /** One procedure call: its parameters (the app appends the language) and the caller's device. */
    static final class Call {
        final String adapter;
        final String procedure;
        final List<String> params = new ArrayList<>();
        final String device;

        Call(String adapter, String procedure, String device) {
            this.adapter = adapter;
            this.procedure = procedure;
            this.device = device;
        }

        String p(int i) {
            return i < params.size() ? params.get(i) : "";
        }

        String customerId() {
            return devices.get(device);
        }
    }

    private static final Map<String, Procedure> PROCEDURES = new LinkedHashMap<>();
    /** Procedures a device may call before it has logged in. */
    private static final List<String> OPEN = new ArrayList<>();
    /** MobileFirst device id -> the customer logged in on it. */
    static final Map<String, String> devices = new ConcurrentHashMap<>();
    private static KeyPair signer;

    private MobileFirst() {
    }

    /** The URL to put in the WLServerURL preference: the stand-in's host and port, then /worklight. */
    public static String serverUrl() {
        String base = Backend.baseUrl();
        return base.substring(0, base.indexOf("/api/")) + "/" + CONTEXT;
    }

    static void register() {
        Backend.open("POST", CONTEXT + "/authorization/v1/clients/instance", MobileFirst::registerClient);
        Backend.open("POST", CONTEXT + "/apps/services/api/{app}/{env}/{action}", MobileFirst::api);
        Backend.open("GET", CONTEXT + "/apps/services/api/{app}/{env}/{action}", MobileFirst::api);
        MobileFirstProcedures.register();
    }

    static void procedure(String adapter, String name, Procedure p) {
        PROCEDURES.put(adapter + "." + name, p);
    }

    static void openProcedure(String adapter, String name, Procedure p) {
        procedure(adapter, name, p);
        OPEN.add(adapter + "." + name);
    }

    static void reset() {
        devices.clear();
    }

    // ---------------------------------------------------------------- endpoints

    /** init opens the session, query runs a procedure; heartbeat, logactivity and the like are acknowledged. */
    private static Backend.Reply api(Backend.Req r) {
        String action = r.vars.get("action");
        if ("init".equals(action)) {
            JsonObject o = new JsonObject();
            o.add("userPrefs", new JsonObject());
            o.add("gadgetProps", new JsonObject());
            o.add("userInfo", new JsonObject());
            return secure(o);
        }
        if ("query".equals(action) || "invoke".equals(action)) {
            return secure(query(r));
        }
        return secure(new JsonObject());
    }

    private static JsonObject query(Backend.Req r) {
        Map<String, String> form = r.form.isEmpty() ? r.query : r.form;
        Call c = new Call(form.getOrDefault("adapter", ""), form.getOrDefault("procedure", ""),
                String.valueOf(r.header("x-wl-device-id")));
        String parameters = form.get("parameters");
        if (parameters != null && !parameters.isEmpty()) {
            for (JsonElement e : JsonParser.parseString(parameters).getAsJsonArray()) {
                c.params.add(e.isJsonNull() ? "" : e.getAsString());
            }
        }
        String key = c.adapter + "." + c.procedure;
        Procedure p = PROCEDURES.get(key);
        if (p == null) {
            JsonObject o = new JsonObject();
            o.addProperty("isSuccessful", false);
            JsonArray errors = new JsonArray();
            errors.add("Procedure '" + c.procedure + "' does not exist in adapter '" + c.adapter + "'");
            o.add("errors", errors);
            return o;
        }
        if (!OPEN.contains(key) && c.customerId() == null) {
            JsonObject o = new JsonObject();
            o.addProperty("authRequired", true);
            o.addProperty("errorMessage", "");
            o.addProperty("isSuccessful", true);
            return o;
        }
        JsonObject o = p.call(c);
        if (!o.has("isSuccessful")) o.addProperty("isSuccessful", true);
        return o;
    }

    /** MobileFirst wraps every JSON answer in a comment that only its client strips. */
    private static Backend.Reply secure(JsonObject o) {
        Backend.Reply reply = new Backend.Reply();
        reply.raw = ("/*-secure-\n" + Backend.GSON.toJson(o) + "*/").getBytes(StandardCharsets.UTF_8);
        return reply;
    }

    // ---------------------------------------------------------------- client registration

    /**
     * The client sends a signed request (header.payload.signature, each base64) whose header holds
     * its public key; the answer is a certificate for that key whose subject names the client id.
     */
    private static Backend.Reply registerClient(Backend.Req r) {
        try {
            String csr = URLDecoder.decode(r.form.get("CSR"), StandardCharsets.UTF_8);
            String[] parts = csr.split("\\.");
            JsonObject header = JsonParser.parseString(new String(decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject payload = JsonParser.parseString(new String(decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject jpk = header.getAsJsonObject("jpk");
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(
                    new BigInteger(1, decode(jpk.get("mod").getAsString())), new BigInteger(1, decode(jpk.get("exp").getAsString()))));
            String clientId = hex(MessageDigest.getInstance("SHA-256").digest(key.getEncoded())).substring(0, 32);
            String subject = "CN=" + payload.get("applicationId").getAsString() + ",UID=" + clientId;
            JsonObject o = new JsonObject();
            o.addProperty("certificate", Base64.getEncoder().encodeToString(certificate(subject, key)));
            return Backend.json(o);
        } catch (Exception e) {
            return Backend.json(Backend.obj("error", "invalid_request", "error_description", String.valueOf(e))).status(400);
        }
    }

    private static byte[] decode(String s) {
        return s.contains("-") || s.contains("_") ? Base64.getUrlDecoder().decode(s) : Base64.getMimeDecoder().decode(s);
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** An X.509 v3 certificate for the key, valid for a year, signed by the stand-in's own key. */
    private static synchronized byte[] certificate(String subject, PublicKey key) throws Exception {
        if (signer == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            signer = g.generateKeyPair();
        }
        byte[] sha256WithRsa = der(0x30, der(0x06, new byte[]{0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b}),
                der(0x05, new byte[0]));
        long now = System.currentTimeMillis();
        byte[] tbs = der(0x30,
                der(0xa0, der(0x02, new byte[]{2})),
                der(0x02, BigInteger.valueOf(now).toByteArray()),
                sha256WithRsa,
                new X500Principal("CN=MobileFirst stand-in").getEncoded(),
                der(0x30, time(now - 3600_000L), time(now + 365L * 24 * 3600_000L)),
                new X500Principal(subject).getEncoded(),
                key.getEncoded());
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(signer.getPrivate());
        s.update(tbs);
        byte[] signature = s.sign();
        byte[] bits = new byte[signature.length + 1];
        System.arraycopy(signature, 0, bits, 1, signature.length);
        return der(0x30, tbs, sha256WithRsa, der(0x03, bits));
    }

    private static byte[] time(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, f.format(new Date(millis)).getBytes(StandardCharsets.US_ASCII));
    }

    /** One DER element: tag, length, then the contents given. */
    private static byte[] der(int tag, byte[]... contents) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] c : contents) body.writeBytes(c);
        int n = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (n < 128) {
            out.write(n);
        } else {
            byte[] len = BigInteger.valueOf(n).toByteArray();
            int skip = len[0] == 0 ? 1 : 0;
            out.write(0x80 | (len.length - skip));
            out.write(len, skip, len.length - skip);
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
