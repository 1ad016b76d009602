/*
 * Builds server URLs from strings stored in preferences, calling
 * PreferencesManager.getInstance(context) for each key. Both builders share the protocol, address,
 * port and server app settings and differ only in the key of the final path segment.
 */
package app.settings3;

import android.content.Context;

public abstract class SendUrlBuilder
{
    public static String buildDataUrl(final Context context)
    {
        String url;
        String protocol = PreferencesManager.getInstance(context).readString("SEND_PROTOCOL",  null);
        String ipAddress = PreferencesManager.getInstance(context).readString("SEND_IP_ADDRESS", null);
        String port = PreferencesManager.getInstance(context).readString("SEND_PORT", null);
        String serverApp= PreferencesManager.getInstance(context).readString("SEND_SERVER_APP", null);
        String dataResource = PreferencesManager.getInstance(context).readString("SEND_DATA_RESOURCE", null);

        if (protocol != null && ipAddress != null && serverApp != null && dataResource != null)
        {
            // The port is optional
            url = protocol + "://" + ipAddress + (port != null ? port : "") + "/" + serverApp + "/" + dataResource;
        }
        else
        {
            url = null;
        }
        return url;
    }

    /**
     * Same rules as buildDataUrl, taking the last path segment from SEND_CONSENTS_RESOURCE.
     */
    public static String buildConsentsUrl(final Context context)
    {
        String url;
        String protocol = PreferencesManager.getInstance(context).readString("SEND_PROTOCOL",  null);
        String ipAddress = PreferencesManager.getInstance(context).readString("SEND_IP_ADDRESS", null);
        String port = PreferencesManager.getInstance(context).readString("SEND_PORT", null);
        String serverApp= PreferencesManager.getInstance(context).readString("SEND_SERVER_APP", null);
        String consentsResource = PreferencesManager.getInstance(context).readString("SEND_CONSENTS_RESOURCE", null);

        if (protocol != null && ipAddress != null && serverApp != null && consentsResource != null)
        {
            // The port is optional
            url = protocol + "://" + ipAddress + (port != null ? port : "") + "/" + serverApp + "/" + consentsResource;
        }
        else
        {
            url = null;
        }
        return url;
    }
}
