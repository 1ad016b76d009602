/*
 * Shows the details of one archived payment slip, read as a serialized Pagamento from the fragment
 * arguments, and lets the user download and open its receipt PDF. onCreate reads the payment,
 * onCreateView fills label/value text views from it and logs a screen view to analytics, and wires
 * a button that starts GestoreTask. The task writes the PDF from the payment URL into the public
 * Downloads folder, then hands the shared file field to a PDF viewer. Amounts and commissions
 * arrive as cent strings and are shown as euros with a comma separator.
 */
package it.wind.valvoNix.fragment.mypay;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Pagamento;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BollettinoArchivioDetailsFragment extends ValvoNixFragment {
    private View mainView;
    private Gson gson;
    /**
     * Taken from the arguments in onCreate; may be null, in which case every value view keeps its
     * layout text and the download button is hidden.
     */
    private Pagamento pagamento;

    private TextView bollettino_data;
    private TextView bollettino_data_value;
    private TextView bollettino_n_operazione;
    private TextView bollettino_n_operazione_value;
    private TextView bollettino_cc;
    private TextView bollettino_cc_value;
    private TextView bollettino_intestato;
    private TextView bollettino_intestato_value;
    private TextView bollettino_numero_b;
    private TextView bollettino_numero_b_value;
    private TextView bollettino_tipo;
    private TextView bollettino_tipo_value;
    private TextView bollettino_importo;
    private TextView bollettino_importo_value;
    private TextView bollettino_commissione;
    private TextView bollettino_commissione_value;
    private TextView bollettino_importo_totale;
    private TextView bollettino_importo_totale_value;
    private TextView bollettino_eseguito;
    private TextView bollettino_eseguito_value;
    private TextView bollettino_modalita_pagamento;
    private TextView bollettino_modalita_pagamento_value;
    private TextView txt_grazie;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);
    /**
     * Written by GestoreTask.doInBackground on a background thread and read by onPostExecute on
     * the main thread, so a task's post step opens the file its own background step produced.
     */
    private File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        // mArguments, mCallback, mContext, mRes, user and t are not declared here and come from
        // ValvoNixFragment; the payment must be stored under the key "pagamento".
        pagamento = (Pagamento) mArguments.getSerializable("pagamento");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root view is returned detached and the container
        // argument is not used.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.bollettini_archivio_details, null);
        txt_grazie = (TextView) mainView.findViewById(R.id.txt_grazie);
        bollettino_data = (TextView) mainView.findViewById(R.id.bollettino_data);
        bollettino_data_value = (TextView) mainView.findViewById(R.id.bollettino_data_value);
        bollettino_n_operazione = (TextView) mainView.findViewById(R.id.bollettino_n_operazione);
        bollettino_n_operazione_value = (TextView) mainView.findViewById(R.id.bollettino_n_operazione_value);
        bollettino_cc = (TextView) mainView.findViewById(R.id.bollettino_cc);
        bollettino_cc_value = (TextView) mainView.findViewById(R.id.bollettino_cc_value);
        bollettino_intestato = (TextView) mainView.findViewById(R.id.bollettino_intestato);
        bollettino_intestato_value = (TextView) mainView.findViewById(R.id.bollettino_intestato_value);
        bollettino_numero_b = (TextView) mainView.findViewById(R.id.bollettino_numero_b);
        bollettino_numero_b_value = (TextView) mainView.findViewById(R.id.bollettino_numero_b_value);
        bollettino_tipo = (TextView) mainView.findViewById(R.id.bollettino_tipo);
        bollettino_tipo_value = (TextView) mainView.findViewById(R.id.bollettino_tipo_value);
        bollettino_importo = (TextView) mainView.findViewById(R.id.bollettino_importo);
        bollettino_importo_value = (TextView) mainView.findViewById(R.id.bollettino_importo_value);
        bollettino_commissione = (TextView) mainView.findViewById(R.id.bollettino_commissione);
        bollettino_commissione_value = (TextView) mainView.findViewById(R.id.bollettino_commissione_value);
        bollettino_importo_totale = (TextView) mainView.findViewById(R.id.bollettino_importo_totale);
        bollettino_importo_totale_value = (TextView) mainView.findViewById(R.id.bollettino_importo_totale_value);
        bollettino_eseguito = (TextView) mainView.findViewById(R.id.bollettino_eseguito);
        bollettino_eseguito_value = (TextView) mainView.findViewById(R.id.bollettino_eseguito_value);
        bollettino_modalita_pagamento = (TextView) mainView.findViewById(R.id.bollettino_modalita_pagamento);
        bollettino_modalita_pagamento_value = (TextView) mainView.findViewById(R.id.bollettino_modalita_pagamento_value);
        // All value population and the analytics hit happen only when a payment was passed in.
        if (pagamento != null) {
            t = mCallback.getTracker();
            // An empty line type falls back to "- PRE", giving for example "Bollettini archivio
            // dettaglio- PRE - 123" for slip number 123.
            t.setScreenName("Bollettini archivio dettaglio" + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- " + user.getLineType()) + " - " + pagamento.getNumBollettino());
            t.send(new HitBuilders.AppViewBuilder().build());
            if (!TextUtils.isEmpty(pagamento.getDataOperazione())) {
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                // Parses the operation timestamp and reformats it as day/month/year; if parsing
                // fails the raw string is shown instead.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
                try {
                    Date date = sdf.parse(pagamento.getDataOperazione());
                    bollettino_data_value.setText(df.format(date));
                } catch (ParseException e) {
                    bollettino_data_value.setText(pagamento.getDataOperazione());
                }
            }
            if (!TextUtils.isEmpty(pagamento.getNumeroOperazione())) {
                bollettino_n_operazione_value.setText(pagamento.getNumeroOperazione());
            }
            if (!TextUtils.isEmpty(pagamento.getContoCorrente())) {
                bollettino_cc_value.setText(pagamento.getContoCorrente());
            }
            if (!TextUtils.isEmpty(pagamento.getIntestatarioBollettino())) {
                bollettino_intestato_value.setText(pagamento.getIntestatarioBollettino());
            }
            if (!TextUtils.isEmpty(pagamento.getNumBollettino())) {
                bollettino_numero_b_value.setText(pagamento.getNumBollettino());
            }
            if (!TextUtils.isEmpty(pagamento.getImporto())) {
                try {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The amount is an integer count of cents: "12345" becomes 123.45, formatted
                    // as "123.45 €" and then "123,45 €". A non-integer string throws and is
                    // swallowed, leaving the view unchanged.
                    Double importo = Integer.parseInt(pagamento.getImporto()) / 100.0;
                    String value = df.format(importo) + " " + mRes.getString(R.string.euro);
                    // Swaps the dot decimal separator for a comma; if the default locale already
                    // formats with a comma there is no dot to replace.
                    value = value.replace(".", ",");
                    bollettino_importo_value.setText(value);

                } catch (Exception e) {

                }
            }
            // Sums three optional commission fields, each in cents; a field that fails to parse is
            // logged and skipped, so the others still count.
            double commissione = 0;
            if (!TextUtils.isEmpty(pagamento.getCommissioneAggiuntiva())) {
                try {
                    commissione += Double.parseDouble(pagamento.getCommissioneAggiuntiva());
                } catch (Exception e) {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }
            if (!TextUtils.isEmpty(pagamento.getCommissioneSuOperazione())) {
                try {
                    commissione += Double.parseDouble(pagamento.getCommissioneSuOperazione());
                } catch (Exception e) {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }
            if (!TextUtils.isEmpty(pagamento.getCommissioniAzienda())) {
                try {
                    commissione += Double.parseDouble(pagamento.getCommissioniAzienda());
                } catch (Exception e) {
                    Tools.windLog(e.getLocalizedMessage());
                }
            }
            // Shown only when the sum is positive: "150" plus "50" gives 200 cents, displayed as
            // "2,00 €". A zero or all-empty sum leaves the layout text.
            if (commissione > 0) {
                try {
                    DecimalFormat df = new DecimalFormat("0.00");
                    Double importo = commissione / 100.0;
                    String value = df.format(importo) + " " + mRes.getString(R.string.euro);
                    value = value.replace(".", ",");
                    bollettino_commissione_value.setText(value);

                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(pagamento.getTotalePagamento())) {
                try {
                    DecimalFormat df = new DecimalFormat("0.00");
                    // The total is parsed the same way as the amount, as integer cents divided by
                    // 100.
                    Double importo = Integer.parseInt(pagamento.getTotalePagamento()) / 100.0;
                    String value = df.format(importo) + " " + mRes.getString(R.string.euro);
                    value = value.replace(".", ",");
                    bollettino_importo_totale_value.setText(value);

                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(pagamento.getNomeECognomeEsecutore())) {
                bollettino_eseguito_value.setText(pagamento.getNomeECognomeEsecutore());
            }
            // The payment method is set to the credit card string for every payment, regardless of
            // the payment data.
            bollettino_modalita_pagamento_value.setText(mRes.getString(R.string.bollettini_carta_di_credito));
            if (!TextUtils.isEmpty(pagamento.getTipoDocumento())) {
                bollettino_tipo_value.setText(pagamento.getTipoDocumento());
            }
        }

        // Despite the variable name, this view is the receipt download button.
        TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
        // The button is clickable only when the payment has a URL; otherwise it is removed from
        // the layout.
        if (pagamento != null && !TextUtils.isEmpty(pagamento.getUrl())) {
            backToHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click while offline does nothing.
                    if (Tools.isOnline(mContext)) {
                        if (ContextCompat.checkSelfPermission(mContext,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // Without storage write permission the user gets a settings prompt,
                            // passing request code 200, and no download starts; the click must be
                            // repeated after granting it.
                            WindAlert.showSettingMessage(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 200);
                        } else {
                            // The slip number is also required because it forms the downloaded
                            // file name.
                            if (pagamento != null && !TextUtils.isEmpty(pagamento.getUrl()) && !TextUtils.isEmpty(pagamento.getNumBollettino())) {
                                new GestoreTask(pagamento.getUrl()).execute();
                            }
                        }
                    }
                }
            });
        } else {
            backToHome.setVisibility(View.GONE);
        }
        return mainView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Refreshes the analytics tracker and logs the current date and time; the formatted date
        // is computed locally and not stored.
        t = mCallback.getTracker();
        Calendar c = Calendar.getInstance();
        Tools.windLog("155_40", "DATA --- " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());
    }

    /**
     * Downloads the receipt PDF into the public Downloads folder and opens it.
     */
    private class GestoreTask extends AsyncTask<String, Void, String> {
        /**
         * The URL comes from the constructor rather than from execute parameters.
         */
        private String url;

        public GestoreTask(String url) {
            this.url = url;
        }


        @Override
        protected void onPreExecute() {
            // Shows a progress dialog that onPostExecute hides on every outcome.
            mCallback.showProgressDialog();
            Tools.windLog("Arrivo al progress", "*****************");
        }

        @Override
        protected String doInBackground(String... params) {
            // Returns "OK" on success or the exception text on failure; onPostExecute only checks
            // for "OK".
            String s = "";
            // Targets "Quietanza n°<slip number>.pdf" in the public Downloads directory; the same
            // name is reused, so a later download replaces an earlier one.
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Quietanza n°" + pagamento.getNumBollettino() + ".pdf");
            Tools.windLog("155_40", "FILE EXIST? " + file.getPath() + " - " + file.length());
            // length() is zero for a missing file, so only an existing non-empty file is deleted
            // before the new File object is created.
            if (file.length() != 0) {
                file.delete();
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Quietanza n°" + pagamento.getNumBollettino() + ".pdf");
            }
            try {
                HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
                HttpEntity entity = response.getEntity();
                // Opening the output stream creates or truncates the file; the finally block
                // closes it even when writing the response body fails.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    entity.writeTo(fos);
                } finally {
                    fos.close();
                }
                // Reached only when the request and the write both complete without throwing; the
                // HTTP status code is not checked.
                s = "OK";
            } catch (Exception e) {
                e.printStackTrace();
                s = e.toString();
            }
            return s;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("Finish", "*****************");
            mCallback.hideProgressDialog();
            // Any failure string leads to a generic error alert instead of opening the file.
            if (!result.equals("OK")) {
                WindAlert wa = new WindAlert((Activity) mContext, getString(R.string.app_name), getString(R.string.errore_generico));
                wa.show();
            } else {
                // If the file is missing after a reported success, nothing happens and no message
                // is shown.
                if (file.exists()) {
                    // Uses a direct file URI with the PDF MIME type so that an installed PDF
                    // viewer can handle the view intent.
                    Uri path = Uri.fromFile(file);
                    Tools.windLog("URI PDF-FILE", "" + path);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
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
}
