package network;

import android.content.Context;
import android.text.TextUtils;

import app.logging.JsonConverter;
import app.logging.LogHelper;
import app.net.HttpHelper;
import app.senddata.DataPacket;
import app.settings.SettingsManager;
import app.settings3.PreferencesManager;

import it.h3g.model.APIResponse;

/**
 * Uploads one packet of samples to the collector and applies the settings it answers with.
 * Result: 0 accepted, 1 collector unreachable (the data stay pending for a retry), 3 refused.
 */
public class PacketSender {

    public static final int ACCEPTED = 0;
    public static final int UNREACHABLE = 1;
    public static final int REFUSED = 3;

    public static PacketSender instance;

    public final Context context;

    public PacketSender(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PacketSender getInstance(Context context) {
        if (instance == null) {
            instance = new PacketSender(context);
        }
        return instance;
    }

    public int send(DataPacket packet) {
        String url = PreferencesManager.getInstance(context).getUploadDataUrl();
        if (TextUtils.isEmpty(url)) {
            LogHelper.log("PacketSender", "no upload url");
            return UNREACHABLE;
        }
        HttpHelper.Response response = new HttpHelper(context).post(url, packet.getResponse(), "application/json", true);
        int code = response.getCode();
        if (code >= 200 && code < 300) {
            APIResponse answer = JsonConverter.fromJson2(response.getBody());
            if (answer != null) {
                SettingsManager.getInstance(context).applyResponse(answer, false);
            }
            return ACCEPTED;
        }
        // No answer (-1, -2) or a server error: the collector is not reachable now.
        return code <= 0 || code >= 500 ? UNREACHABLE : REFUSED;
    }
}
