/*
 * Accepts a TLS peer only when its hostname exactly matches the host given at construction and the
 * platform's default verifier also accepts the session. Each check is logged with both names.
 */
package app.net;

import app.logging.LogHelper;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class ExpectedHostnameVerifier implements HostnameVerifier {
    public String expectedHost;

    public ExpectedHostnameVerifier (String expectedHost) {
        super();
        this.expectedHost = expectedHost;
    }
    @Override
    public boolean verify(final String hostname, final SSLSession sslSession) {
        LogHelper.log("Send - MyHostNameVerifier", "Expected: " + expectedHost + " Hostname: " + hostname);
        // The comparison is exact and case-sensitive, and a null expectedHost makes it throw
        // NullPointerException.
        if (expectedHost.equals(hostname)) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
        return false;
    }
}
