/*
 * Shows the receipt of a postal bill payment. onCreate takes the payment response from the
 * fragment arguments. onCreateView inflates the summary layout, adjusts it depending on whether a
 * response is present, and then fills each value row from the response and its summary object.
 * When both are present, it first sends a screen view to the inherited analytics tracker. Empty
 * text fields show "-", cent amounts become two-decimal euro strings with a comma, and the
 * operation date is reformatted; the bottom button only triggers the activity's back navigation.
 */
package it.wind.valvoNix.fragment.mypay;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.DoPagamentoBollettinoResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BollettinoRiepilogoFragment extends ValvoNixFragment {
	private View mainView;
	private TextView txt_grazie, bollettino_data, bollettino_data_value, bollettino_n_operazione, bollettino_n_operazione_value,
			bollettino_cc, bollettino_cc_value,bollettino_intestato, bollettino_intestato_value,
			bollettino_numero_b, bollettino_numero_b_value,bollettino_tipo, bollettino_tipo_value, bollettino_importo, bollettino_importo_value,
			bollettino_commissione, bollettino_commissione_value, bollettino_importo_totale, bollettino_importo_totale_value,
			bollettino_eseguito, bollettino_eseguito_value,bollettino_modalita_pagamento, bollettino_modalita_pagamento_value;
	private String  linea, importo;
	private DoPagamentoBollettinoResponse doPagamentoBollettinoResponse;
	private Gson gson;

	private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ITALY);
	private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		// The response is read as a Serializable under the key "pagamentoBollettinoResponse". It
		// may be absent, and onCreateView treats null as a receipt with no payment data.
		doPagamentoBollettinoResponse =  (DoPagamentoBollettinoResponse)mArguments.getSerializable("pagamentoBollettinoResponse");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.bollettini_riepilogo, null);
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
		
		// The separator container is only touched when there is no response.
		LinearLayout container_separ = (LinearLayout) mainView.findViewById(R.id.container_separ);
		
// Without a response, the thank-you text is hidden and the separator container's margins are
// cleared. The value rows keep their layout defaults because the filling block below is skipped.
if (doPagamentoBollettinoResponse ==null){
	txt_grazie.setVisibility(View.GONE);
	ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)container_separ.getLayoutParams();
	 mlp.setMargins(0, 0, 0, 0);

}else{
	// With a response, the document-type row is collapsed to zero height and its label's margins
	// are cleared, although its value is still set further down.
	bollettino_tipo.setHeight(0);
	bollettino_tipo_value.setHeight(0);
	ViewGroup.MarginLayoutParams mlp=(ViewGroup.MarginLayoutParams)bollettino_tipo.getLayoutParams();
	 mlp.setMargins(0, 0, 0, 0);
}


		// Rows are filled only when the summary object is present too. A response with a null
		// summary changes nothing beyond the row collapse above.
		if (doPagamentoBollettinoResponse!=null && doPagamentoBollettinoResponse.getRiepilogo()!=null){
			t = mCallback.getTracker();
			// The screen name joins several parts: the line type (empty gives "- PRE"), the bill
			// number, and whether the card was stored. Card storage comes from the "cartaMem"
			// argument, which reads false when absent. Then come the raw amount in cents and "OK"
			// only when the response status equals "0", otherwise "KO".
			t.setScreenName("Bollettini pagamento thk page" + (TextUtils.isEmpty(user.getLineType()) ? "- PRE" :" - "+user.getLineType())  + " - " + doPagamentoBollettinoResponse.getRiepilogo().getNumBollettino()+" - "+ ((getArguments().getBoolean("cartaMem"))?"CARTA DI CREDITO MEMORIZZATA" :"CARTA DI CREDITO NON MEMORIZZATA")+" - "+ doPagamentoBollettinoResponse.getRiepilogo().getImportoBollettino()+" - "+ ((doPagamentoBollettinoResponse.getResponse().getStatus().equals("0"))?"OK" :"KO"));
	        t.send(new HitBuilders.AppViewBuilder().build());
			
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getChannelMsg())) {
				// The channel message is rendered as HTML. If it is empty, the thank-you text
				// keeps whatever the layout gives it.
				txt_grazie.setText(Html.fromHtml(doPagamentoBollettinoResponse.getChannelMsg()));
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getDataOperazione())){
				// The operation date arrives as yyyyMMdd and is shown as dd/MM/yyyy. If it cannot
				// be parsed, the raw string is shown as is.
				SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
				SimpleDateFormat sdf  = new SimpleDateFormat("yyyyMMdd");

				try {
					Date date = sdf.parse(doPagamentoBollettinoResponse.getRiepilogo().getDataOperazione());
					bollettino_data_value.setText(df.format(date));
				} catch (ParseException e) {
					bollettino_data_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getDataOperazione());
				}
			}else{bollettino_data_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getNumOperazione())){
				bollettino_n_operazione_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getNumOperazione());
			}else{bollettino_n_operazione_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getContoCorrente())){
				bollettino_cc_value.setText(doPagamentoBollettinoResponse.getContoCorrente());
			}else{bollettino_cc_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getIntConto())){
				bollettino_intestato_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getIntConto());
			}else{bollettino_intestato_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getNumBollettino())){
				bollettino_numero_b_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getNumBollettino());
			}else{bollettino_numero_b_value.setText("-");
			}
			// Amounts are received in cents
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getImportoBollettino())){
				DecimalFormat df = new DecimalFormat("0.00");
				 // Example: "12345" becomes 123.45 and is formatted as "123.45" plus a space and
				 // the euro string. Every dot is then turned into a comma, giving "123,45". Unlike
				 // the commission fields, this parse has no catch around it, so the value must be
				 // an integer string.
				 Double importo = Integer.parseInt(doPagamentoBollettinoResponse.getRiepilogo().getImportoBollettino())/100.0;
				 String value = (df.format(importo)+" "+mRes.getString(R.string.euro)).replace(".", ",");
				bollettino_importo_value.setText(value);
			}else{bollettino_importo_value.setText("-");
			}
			// The total commission is the sum of up to three cent values. An empty field is
			// skipped, and a field that fails to parse is logged and adds nothing, so the others
			// still count.
			double commissione=0;
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getCommissioneAggiuntiva())){
				try {
					commissione +=Double.parseDouble(doPagamentoBollettinoResponse.getRiepilogo().getCommissioneAggiuntiva());
				} catch (Exception e) {
					Tools.windLog(e.getLocalizedMessage());
				}
			} 
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getCommissioneSuOperazione())){
				try {
					commissione +=Double.parseDouble(doPagamentoBollettinoResponse.getRiepilogo().getCommissioneSuOperazione());
				} catch (Exception e) {
					Tools.windLog(e.getLocalizedMessage());
				}
			} 
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getCommissioniAzienda())){
				try {
					commissione +=Double.parseDouble(doPagamentoBollettinoResponse.getRiepilogo().getCommissioniAzienda());
				} catch (Exception e) {
					Tools.windLog(e.getLocalizedMessage());
				}
			} 
			// Example: commissions of 150 and 50 cents sum to 200, shown as "2,00" plus the euro
			// string. A sum of zero, including when every field is missing or invalid, shows "-".
			if (commissione>0){
				DecimalFormat df = new DecimalFormat("0.00");
				 String value = (df.format(commissione/100.0) +" "+mRes.getString(R.string.euro)).replace(".", ",");
				bollettino_commissione_value.setText(value);
			}else{bollettino_commissione_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getTotaleAddebito())){
				DecimalFormat df = new DecimalFormat("0.00");
				 // This uses the same cent-to-euro conversion and comma replacement as the bill
				 // amount.
				 Double importo = Integer.parseInt(doPagamentoBollettinoResponse.getRiepilogo().getTotaleAddebito())/100.0;
				 String value = (df.format(importo)+ " "+mRes.getString(R.string.euro)).replace(".", ",");
				bollettino_importo_totale_value.setText(value);
			}else{bollettino_importo_totale_value.setText("-");
			}
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getNomeEsecutore())){
				bollettino_eseguito_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getNomeEsecutore());
			}else{bollettino_eseguito_value.setText("-");
			}

			// The payment method is always shown as the credit card string, whatever the response
			// holds.
			bollettino_modalita_pagamento_value.setText(mRes.getString(R.string.bollettini_carta_di_credito));
			if (!TextUtils.isEmpty(doPagamentoBollettinoResponse.getRiepilogo().getTipoDocumento())){
				bollettino_tipo_value.setText(doPagamentoBollettinoResponse.getRiepilogo().getTipoDocumento());
			}else{bollettino_tipo_value.setText("-");
			}
			

		}
		TextView backToHome = (TextView) mainView.findViewById(R.id.enterTextView);
		backToHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving the receipt is handed to the activity's back handling.
				getActivity().onBackPressed();
			}
		});



		return mainView;

	}



}
