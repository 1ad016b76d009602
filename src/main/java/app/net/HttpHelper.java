/*
 * Sends signed POST requests and plain GET requests through HttpURLConnection, folding each
 * outcome into a Response of status code and body instead of throwing. post signs the current HTTP
 * date, sending the signature as the auth query parameter and the date as the Date header; for
 * https URLs configureSsl pins trust to one CA certificate from createSslContext and checks the
 * host against the configured upload host. retrieveIp reads an address field from a JSON reply.
 * Timeouts come from PreferencesManager. Negative codes mark local failures: -1 for SSL errors or
 * an output stream that could not open, -2 for other exceptions.
 */
package app.net;

import android.content.Context;
import android.content.ContextWrapper;

import app.logging.AppUtils;
import app.logging.LogHelper;
import app.settings.SettingsManager;
import app.settings3.PreferencesManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public class HttpHelper extends ContextWrapper {
    public HttpHelper(Context base) {
        super(base);
    }

    /**
     * Posts the data to the url, signed with the current date, and returns the result as a Response
     */
    public Response post(String url, String data, String tipo, boolean isGzip) {
        // tipo is sent as Content-Type, and isGzip compresses the body and adds Content-Encoding:
        // gzip. The returned code is the HTTP status or a negative local error, and the body is
        // the reply text or an exception message.
        LogHelper.log("Http","----- START POST " + url);
        Response resp = new Response();
        HttpURLConnection httpCon = null;
        DataOutputStream wr = null;
        try {
            // The signature is computed from currentDate alone and the same string goes into the
            // Date header, so both must come from this one call.
            String currentDate = AppUtils.getHttpDate();
            String firma = AppUtils.signRequest(currentDate);

            URL obj = new URL(url + "?auth=" + firma);
            httpCon = (HttpURLConnection) obj.openConnection();

            httpCon.setRequestMethod("POST");
            httpCon.setRequestProperty("Date", currentDate);
            httpCon.setRequestProperty("X-Timestamp", String.valueOf(System.currentTimeMillis()));
            if (isGzip)
                httpCon.setRequestProperty("Content-Encoding", "gzip");
            httpCon.setRequestProperty("Content-Type", tipo);


            // Must run before getOutputStream, because the TLS socket factory and host verifier
            // can only be set before the connection is made.
            configureSsl(url, httpCon);

            httpCon.setConnectTimeout(PreferencesManager.getInstance(this.getBaseContext()).getConnectionTimeout());
            httpCon.setReadTimeout(PreferencesManager.getInstance(this.getBaseContext()).getReadTimeout());


            // Send post request
            httpCon.setUseCaches(false);
            httpCon.setDoInput(true);
            httpCon.setDoOutput(true);
            try {
                // A failure here is not rethrown: it leaves wr null and the code at -1, so the
                // send and read steps below are skipped and that result is returned.
                wr = new DataOutputStream(httpCon.getOutputStream());
            } catch (Exception e1) {
                LogHelper.log("Http", "Send data error: " + e1.getMessage());
                LogHelper.logToFile(this, "Http", "Send data error: " + e1.getMessage());
                resp.setCode(-1);
                resp.setBody(e1.getMessage());
            }
            if (wr != null) {
                if (isGzip)
                    wr.write(gzipCompress(data));
                else
                    wr.write(data.getBytes());
                wr.flush();
                wr.close();

                LogHelper.logToFile(this, "Http", "http obj " + "code = " + httpCon.getResponseCode());
                LogHelper.logToFile(this, "Http", "http obj " + "message = " + httpCon.getResponseMessage());
                // For a status of 400 or more getInputStream throws, so the code stored here
                // survives into the generic catch while the body becomes the exception message; a
                // 500 reply thus returns code 500 with no reply text.
                resp.setCode(httpCon.getResponseCode());

                InputStream input = httpCon.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(input));
                String inputLine;
                StringBuffer responseString = new StringBuffer();
                // Each line is followed by a carriage return, so a reply of lines a and b becomes
                // a\rb\r whatever line endings it used.
                while ((inputLine = in.readLine()) != null) {
                    responseString.append(inputLine);
                    responseString.append('\r');
                }
                in.close();
                LogHelper.logToFile(this, "Http", "http obj " + "responseString = " + responseString);
                resp.setBody(responseString.toString());
            }
        } catch (SSLException semSSLe) {
            LogHelper.logToFile(this, "Http", "http obj " + "SSLException = " + semSSLe.getMessage());
            resp.setCode(-1);
            resp.setBody(semSSLe.getMessage());

        } catch (Exception e) {
            LogHelper.logToFile(this, "Http", "http obj " + "Exception class= " + e.getClass());
            LogHelper.logToFile(this, "Http", "http obj " + "Exception cause= " + e.getCause());
            LogHelper.logToFile(this, "Http", "http obj " + "Exception message = " + e.getMessage());

            // An HTTP status or -1 already stored is kept, so a failed read after a 404 still
            // reports 404.
            if(resp.getCode() == 0) {
                // Se è uscito per eccezione non rientrando subito nella gestione dell'errore
                // devo gettare un codice di ritorno in errore
                resp.setCode(-2);
            }
            resp.setBody(e.getMessage());
            LogHelper.log("Http", "Error code: " + resp.getCode() + "Msg: " + resp.getBody());
        } finally {
            if (httpCon != null)
                httpCon.disconnect();
        }
        LogHelper.log("Http","----- END POST " + url);
        LogHelper.logToFile(this, "Http", "http obj " + "end");

        return resp;
    }


    /*
     *********************** MANAGE SSL CERTIFICATE ********************
     */
    public final SSLContext createSslContext()
    {
        // Builds a TLS context whose only trust anchor is the X.509 certificate in the raw
        // resource whose id SettingsManager.getSslCert returns. On any failure the stack trace is
        // printed and null is returned.
        SSLContext context = null;
        try {
            CertificateFactory cf = null;
            cf = CertificateFactory.getInstance("X.509");
            // The CA certificate is loaded from the raw resource configured in the settings
            InputStream caInput = new BufferedInputStream(this.getBaseContext().getResources().openRawResource(SettingsManager.getInstance(this.getBaseContext()).getSslCert()));

            Certificate ca;
            try {
                ca = cf.generateCertificate(caInput);
                LogHelper.log("Http", "Certificate: " + ((X509Certificate) ca).getSubjectDN());
            } finally {
                caInput.close();
            }

            // Create a KeyStore containing our trusted CAs
            String keyStoreType = KeyStore.getDefaultType();
            KeyStore keyStore = null;

            keyStore = KeyStore.getInstance(keyStoreType);

            // Loading with null initialises an empty key store; without it setCertificateEntry
            // would throw because the store is not initialised.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(keyStore);
            // Create an SSLContext that uses our TrustManager
            context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    public final void configureSsl(String urlString, HttpURLConnection httpConn)
    {
        // Only URLs whose text contains https get the pinned context and host check; other URLs
        // keep the connection's defaults.
        if (urlString != null && urlString.contains("https")) {

            // If createSslContext returned null, getSocketFactory below throws
            // NullPointerException, which post catches and reports as code -2.
            SSLContext context = createSslContext();
            ((HttpsURLConnection) httpConn).setHostnameVerifier(new ExpectedHostnameVerifier(SettingsManager.getInstance(this.getBaseContext()).getUploadDataHost()));
            ((HttpsURLConnection) httpConn).setSSLSocketFactory(context.getSocketFactory());
        }
    }


    public String retrieveIp(String url) {
        // GETs url and returns the HTTP_X_FORWARDED_FOR string from the JSON reply. Request
        // failures only fill the Response, and any exception while parsing its body or reading
        // that key makes the result null.
        LogHelper.log("Http","----- RETRIEVE IP FROM NETWORK " + url);
        LogHelper.logToFile(this, "Http","----- RETRIEVE IP FROM NETWORK " + url);
        Response resp = new Response();
        HttpURLConnection httpCon = null;
        try {

            URL obj = new URL(url);
            httpCon = (HttpURLConnection) obj.openConnection();
            // No configureSsl call is made here, so an https URL is checked with the platform's
            // default trust and host rules.
            httpCon.setRequestMethod("GET");

            httpCon.setConnectTimeout(PreferencesManager.getInstance(this.getBaseContext()).getConnectionTimeout());
            httpCon.setReadTimeout(PreferencesManager.getInstance(this.getBaseContext()).getReadTimeout());

            httpCon.setUseCaches(false);
            resp.setCode(httpCon.getResponseCode());
            InputStream input = httpCon.getInputStream();

            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            String inputLine;
            StringBuffer responseString = new StringBuffer();
            while ((inputLine = in.readLine()) != null) {
                responseString.append(inputLine);
                responseString.append('\r');
            }
            in.close();

            resp.setBody(responseString.toString());
        } catch (SSLException semSSLe) {
            resp.setCode(-1);
            resp.setBody(semSSLe.getMessage());
        } catch (Throwable ex) {
            if (resp.getCode() == 0) {
                // Se è uscito per eccezione non rientrando subito nella gestione dell'errore
                // devo gettare un codice di ritorno in errore
                resp.setCode(-2);
            }
            resp.setBody(ex.getMessage());
            LogHelper.log("Http", "Error code: " + resp.getCode() + "Msg: " + resp.getBody());
        } finally {
            if (httpCon != null)
                httpCon.disconnect();
        }
        String hostIpAddress = null;
        try {
            LogHelper.log("Http", "----- END RETRIEVE IP body = " + resp.getBody());
            LogHelper.logToFile(this, "Http", "----- END RETRIEVE IP body = " + resp.getBody());
            // A failed request leaves an exception message or null as the body, and JSONObject
            // rejects a null or non-JSON string by throwing, which is caught below.
            final JSONObject object = new JSONObject(resp.getBody());

            // getString throws when the key is absent, so a reply without it also yields null.
            hostIpAddress = object.getString("HTTP_X_FORWARDED_FOR");


        } catch (Throwable e) {
            e.printStackTrace();
            LogHelper.log("Http", "----- END RETRIEVE IP eccezione " + e.getMessage());

        }

        LogHelper.log("Http", "----- END RETRIEVE IP " + hostIpAddress);
        LogHelper.logToFile(this, "Http", "----- END RETRIEVE IP " + hostIpAddress);

        return hostIpAddress;
    }

    public static byte[] gzipCompress(String stringData) throws IOException {
        // The string length is only the starting buffer size; the buffer grows as the data is
        // written.
        ByteArrayOutputStream out = new ByteArrayOutputStream(stringData.length());
        OutputStream outZ = new GZIPOutputStream(out);
        outZ.write(stringData.getBytes());
        // Closing the gzip stream writes its trailer, so it must happen before toByteArray or the
        // returned bytes would be an incomplete gzip stream.
        outZ.close();
        out.close();

        return out.toByteArray();
    }

    /**
     * Result holder whose code stays 0 until set; post and retrieveIp use that zero to tell
     * whether a code was already recorded.
     */
    public static class Response {
        public int code;
        public String body;


        public String getBody() {
            return body;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public int getCode() {
            return code;
        }
    }
}
