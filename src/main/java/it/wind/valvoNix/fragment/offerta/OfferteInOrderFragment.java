/*
 * Shows a web order page for offers inside a WebView, after first fetching the logged-in
 * customer's details from a remote Worklight adapter so that the page's personal-data form can be
 * pre-filled. onCreateView logs a screen view, inflates the layout and calls getCustomerDetails. A
 * successful reply is parsed into customerDetailsResponse, and updateUi is posted to configure and
 * load the WebView. The WebView hooks then act on navigation: PDF links go to an external viewer,
 * tel: links go to the dialer, a form field is set on offer sub-pages, and pages titled as the
 * personal-data step are filled through autoComplete. The window switches to resize mode on create
 * and back to pan on destroy, and the activity holds the WebView reference only while this
 * fragment lives.
 */
package it.wind.valvoNix.fragment.offerta;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.CustomerDetailsResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class OfferteInOrderFragment extends ValvoNixFragment {

    /**
     * Inflated in onCreateView; updateUi finds the WebView inside it, so updateUi depends on
     * onCreateView having run first.
     */
    private View rootView;
    private WebView webView;
    /**
     * Download target of GestoreTask: assigned on the background thread in doInBackground and read
     * afterwards in onPostExecute.
     */
    private File file;
    /**
     * Latest page title reported by the chrome client; null until the first title arrives, and
     * onLoadResource compares it to decide whether to autofill.
     */
    private String title;
    private Gson gson;
    /**
     * Assigned on a successful adapter reply just before updateUi is posted, so it is set before
     * the WebView loads any page that could trigger autoComplete.
     */
    private CustomerDetailsResponse customerDetailsResponse;


    /**
     * Clears the activity's WebView reference so it no longer points at this fragment's view, then
     * restores pan mode, undoing the resize mode set in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainSlidingActivity) getActivity()).setWebView(null);

        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the window when the keyboard opens, so web form fields near the
        // bottom can still be reached.
        getActivity().getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Parser used later in onSuccess to map the adapter reply into CustomerDetailsResponse.
        gson = FormattedGsonBuilder.getFormattedParser();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        t = mCallback.getTracker();
        t.setScreenName("InOrder");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Inflated with a null parent, so no container layout params apply; the customer request
        // below is started each time the view is created.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_map, null);

        getCustomerDetails();

        return rootView;
    }

    public void getCustomerDetails() {
        // The dialog is hidden on both failure and success; it stays visible only while the
        // request is pending.
        mCallback.showProgressDialog();
        String adapter = "WIDEAdapterExtended";
        String procedure = "customerDetails";

        // Single positional argument to the adapter procedure: the customer code of the user field
        // inherited from the base fragment.
        String[] param = {user.getCustomer_code()};

        mCallback.willCloseLeftMenu(null);

        // If the reply is not successful by ConnectionUtils, updateUi is never posted, so the
        // WebView is neither configured nor loaded.
        WorklightConnector.callRemoteMethod(mContext, adapter, procedure, param, new WLResponseListener() {

            @Override
            public void onFailure(WLFailResponse response) {
                Tools.windLog("155_40", response.getErrorMsg());
                WindAlert.printGenericError(getActivity(), mCallback);
                mCallback.hideProgressDialog();
            }

            @Override
            public void onSuccess(WLResponse response) {
                mCallback.hideProgressDialog();
                try {
                    JSONObject jObj = response.getResponseJSON();
                    if (ConnectionUtils.isSuccessful(response)) {
                        // The JSON object is turned back into a string so Gson can map it onto the
                        // bean.
                        customerDetailsResponse = gson.fromJson(jObj.toString(), CustomerDetailsResponse.class);

                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                updateUi();
                            }
                        };
                        // The Worklight callback is not assumed to be on the UI thread, and
                        // WebView setup must run there. Parse failures show a generic error. An
                        // unsuccessful response shows nothing.
                        getActivity().runOnUiThread(myRunnable);

                    }


                } catch (Exception e) {
                    // parsing errors show a generic error
                    if (getActivity() != null)
                        WindAlert.printGenericError(getActivity(), mCallback);
                }
            }
        });

    }

    /**
     * Must run on the UI thread after rootView exists; it sets up the WebView, installs its
     * clients, loads the start URL and hands the view to the activity.
     */
    private void updateUi() {
        webView = (WebView) rootView.findViewById(R.id.map_webview);
        // Renders this WebView in software rather than through hardware acceleration.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        String url = "https://www.infostrada.it/it/inorder/offerte?appType=android";

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(mContext.getFilesDir().getPath());
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // No cache, so every page and resource is fetched again from the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        webView.setWebViewClient(new WebViewClient() {

            // Matches only URLs ending exactly in .pdf: ".../doc.pdf" opens the viewer,
            // ".../doc.pdf?x=1" does not. Nothing cancels the load, so the WebView also keeps
            // navigating.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (url.endsWith(".pdf")) {
                    Intent pdfintent = new Intent();
                    pdfintent.setAction(android.content.Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    pdfintent.setType("application/pdf");
                    pdfintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setDataAndType is called after setType because setType clears any data, so
                    // this call sets both the URI and the MIME type.
                    pdfintent.setDataAndType(uri, "application/pdf");
                    try {
                        getActivity().startActivity(pdfintent);
                    } catch (ActivityNotFoundException e) {
                        WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name),
                                mContext.getResources().getString(R.string.noPdfReader));
                        wa.show();
                    }
                }
            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Tools.windLog("155_40", url);
                boolean overrideUrlLoading = false;
                if (url.contains("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Tools.windLog("155_40", e.toString());
                    }
                    overrideUrlLoading = true;
                }

                return overrideUrlLoading;
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                //appena si lancia il servizio di acquista od acquista subito
                if (url.contains("/it/inorder/offerte/")) {
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            //per android 19 in poi evalutate
                            if (Build.VERSION.SDK_INT >= 19)
                                webView.evaluateJavascript("javascript:jQuery(\"input[name='apptype']\").val(\"android\");", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            else
                                webView.loadUrl("javascript:jQuery(\"input[name='apptype']\").val(\"android\");");
                        }
                    };
                    // WebView client callbacks already run on the UI thread, so runOnUiThread
                    // executes the runnable at once.
                    getActivity().runOnUiThread(myRunnable);
                }
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);

                if (title != null && title.equalsIgnoreCase("Infostrada - Dati anagrafici"))
                    autoComplete(customerDetailsResponse);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                OfferteInOrderFragment.this.title = title;

                if (title.equalsIgnoreCase("Infostrada - Conferma ordine"))
                    webView.clearHistory();

            }
        });
        // The activity gets the WebView only after it is configured and loading.
        webView.loadUrl(url);

        ((MainSlidingActivity) getActivity()).setWebView(webView);


    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Builds two scripts: sb fills the plain fields and sb1 fills the InternoAzienda and Legale
     * variants. Each field is set only when its value is non-empty. In JavaScript, setting value
     * on a missing element throws, which stops only the script it is in.
     */
    public void autoComplete(CustomerDetailsResponse cdr) {

        String birthday = cdr.getCustomer_details().getBirth_date();
        try {
            // Swaps the first two parts, e.g. "12/25/1980" becomes "25/12/1980". Fewer than three
            // parts throw, and the original string is kept; extra parts beyond the third are
            // dropped.
            String[] daySplit = cdr.getCustomer_details().getBirth_date().split("/");
            birthday = daySplit[1] + "/" + daySplit[0] + "/" + daySplit[2];
        } catch (Exception e) {
        }

        final StringBuilder sb = new StringBuilder();
        final StringBuilder sb1 = new StringBuilder();


        // Only sb gets the prefix here. sb1 gets it only in the loadUrl branch, and
        // evaluateJavascript reads a leading "javascript:" as a harmless label.
        sb.append("javascript:");
        if (!TextUtils.isEmpty(cdr.getCustomer_details().getFirst_name())) {
            sb.append("document.getElementById('Nome').value = '" + escapeJs(cdr.getCustomer_details().getFirst_name()) + "';");
            sb1.append("document.getElementById('NomeInternoAzienda').value = '" + escapeJs(cdr.getCustomer_details().getFirst_name()) + "';");
            sb1.append("document.getElementById('NomeLegale').value = '" + escapeJs(cdr.getCustomer_details().getFirst_name()) + "';");
        }

        if (!TextUtils.isEmpty(cdr.getCustomer_details().getLast_name())) {
            sb.append("document.getElementById('Cognome').value = '" + escapeJs(cdr.getCustomer_details().getLast_name()) + "';");
            sb1.append("document.getElementById('CognomeInternoAzienda').value = '" + escapeJs(cdr.getCustomer_details().getLast_name()) + "';");
            sb1.append("document.getElementById('CognomeLegale').value = '" + escapeJs(cdr.getCustomer_details().getLast_name()) + "';");
        }

        if (!TextUtils.isEmpty(cdr.getCustomer_details().getBirth_city())) {
            sb.append("document.getElementById('CittaNascita').value = '" + escapeJs(cdr.getCustomer_details().getBirth_city()) + "';");
            sb1.append("document.getElementById('CittaNascitaLegale').value = '" + escapeJs(cdr.getCustomer_details().getBirth_city()) + "';");
        }

        if (!TextUtils.isEmpty(birthday)) {
            sb.append("document.getElementById('DataNascita').value = '" + escapeJs(birthday) + "';");
            sb1.append("document.getElementById('DataNascitaLegale').value = '" + escapeJs(birthday) + "';");
        }

        if (!TextUtils.isEmpty(cdr.getCustomer_details().getFiscal_code())) {
            sb.append("document.getElementById('CodiceFiscale').value = '" + escapeJs(cdr.getCustomer_details().getFiscal_code()) + "';");
            sb1.append("document.getElementById('CodiceFiscaleLegale').value = '" + escapeJs(cdr.getCustomer_details().getFiscal_code()) + "';");
        }

        // The msisdn of the inherited user field, not the customer details, fills the PrefissoTel
        // and PrefissoInternoAzienda fields.
        if (!TextUtils.isEmpty(user.getMsisdn())) {
            sb.append("document.getElementById('PrefissoTel').value = '" + escapeJs(user.getMsisdn()) + "';");
            sb1.append("document.getElementById('PrefissoInternoAzienda').value = '" + escapeJs(user.getMsisdn()) + "';");
        }

        // Email is written to both the email and confirmation fields in both scripts, so the
        // confirmation matches whichever form is present.
        if (!TextUtils.isEmpty(cdr.getCustomer_details().getEmail())) {
            sb.append("document.getElementById('email').value = '" + escapeJs(cdr.getCustomer_details().getEmail()) + "';");
            sb.append("document.getElementById('confermaemail').value = '" + escapeJs(cdr.getCustomer_details().getEmail()) + "';");
            sb1.append("document.getElementById('email').value = '" + escapeJs(cdr.getCustomer_details().getEmail()) + "';");
            sb1.append("document.getElementById('confermaemail').value = '" + escapeJs(cdr.getCustomer_details().getEmail()) + "';");
        }

        if (!TextUtils.isEmpty(cdr.getCustomer_details().getGender())) {
            sb.append("document.getElementById('Sesso').value = '" + escapeJs(cdr.getCustomer_details().getGender()) + "';");
            sb1.append("document.getElementById('SessoLegale').value = '" + escapeJs(cdr.getCustomer_details().getGender()) + "';");
        }

        if (!TextUtils.isEmpty(cdr.getCustomer_details().getBirth_province())) {
            sb.append("document.getElementById('ProvinciaNascita').value = '" + escapeJs(cdr.getCustomer_details().getBirth_province()) + "';");
            sb1.append("document.getElementById('ProvinciaNascitaLegale').value = '" + escapeJs(cdr.getCustomer_details().getBirth_province()) + "';");
        }

        // Each runnable picks evaluateJavascript on API 19 and later, or a javascript: URL on
        // older devices.
        final Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                //per android 19 in poi evalutate
                if (Build.VERSION.SDK_INT >= 19)
                    webView.evaluateJavascript(sb.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                else
                    webView.loadUrl(sb.toString());
            }
        };

        final Runnable myRunnable1 = new Runnable() {
            @Override
            public void run() {
                //per android 19 in poi evalutate
                if (Build.VERSION.SDK_INT >= 19)
                    webView.evaluateJavascript(sb1.toString(), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {

                        }
                    });
                else
                    webView.loadUrl("javascript:" + sb1.toString());
            }
        };

        // sb1 runs before sb; when called from onLoadResource on the UI thread, both run
        // immediately in that order.
        getActivity().runOnUiThread(myRunnable1);
        getActivity().runOnUiThread(myRunnable);
    }


    /**
     * Downloads the URL into the public Downloads folder under its last path segment, then opens
     * it as a PDF. doInBackground returns "OK" or the exception text.
     */
    private class GestoreTask extends AsyncTask<String, Void, String> {
        private String url;

        public GestoreTask(String url) {
            super();
            this.url = url;
        }

        @Override
        protected void onPreExecute() {
            mCallback.showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String msg = null;
            // The parsed Uri is discarded here; the path segment is taken from a fresh parse on
            // the next line.
            Uri.parse(url);

            // An existing file with content is deleted and a File for the same path is created
            // again. An empty existing file is kept, and the FileOutputStream overwrites it.
            file = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
            if (file.length() != 0) {
                file.delete();
                file = new File(Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), Uri.parse(url).getLastPathSegment());
            }
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(get);
                HttpEntity httpEntity = httpResponse.getEntity();
                // Streams the response body straight into the file, so a failure partway leaves a
                // partial file and returns the exception text.
                httpEntity.writeTo(new FileOutputStream(file));
                msg = "OK";
            } catch (Exception e) {
                e.printStackTrace();
                msg = e.toString();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            mCallback.hideProgressDialog();
            // msg is never null because both branches of doInBackground set it.
            if (!msg.equals("OK")) {
                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                wa.show();
            } else if (file.exists()) {
                Uri path = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Without an app that handles PDFs, the generic error alert is shown instead.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                    wa.show();
                }
            }
        }
    }

}
