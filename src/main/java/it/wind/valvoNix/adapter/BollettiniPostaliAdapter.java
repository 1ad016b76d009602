/*
 * Shows archived postal payment slips, one row per Pagamento with its date, holder name and
 * amount. The operation date is reformatted to dd/MM/yyyy, or shown as received when it doesn't
 * parse. Each text is written only when a related field of the item is non-empty. A null item
 * leaves the row as inflated.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Pagamento;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BollettiniPostaliAdapter extends ArrayAdapter<Pagamento> {
    private final Context mContext;
    private List<Pagamento> items;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ITALY);

    public BollettiniPostaliAdapter(Context context, List<Pagamento> items) {
        super(context, R.layout.bollettini_archivio_item, items);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        Pagamento itm = items.get(position);

        View rowView = inflater.inflate(R.layout.bollettini_archivio_item, parent, false);

        TextView data_bollettino = rowView.findViewById(R.id.data_bollettino);
        TextView nome_intestatario = rowView.findViewById(R.id.nome_intestatario);
        TextView importo_bollettino = rowView.findViewById(R.id.importo_bollettino);
        ImageView view = rowView.findViewById(R.id.arrow_next);

        if(itm != null) {

            if (!TextUtils.isEmpty(itm.getDataOperazione())) {

                try {
                    // On any parse failure, the raw operation date is shown instead.
                    Date dataChiamataInput = dateInputFormat.parse(itm.getDataOperazione());
                    String dataChiamataOutput = dateOutputFormat.format(dataChiamataInput);
                    data_bollettino.setText(dataChiamataOutput);
                } catch (Exception e) {
                    data_bollettino.setText(itm.getDataOperazione());
                }


            }

            // The name shown is the slip holder's, written only when the executor's name is
            // non-empty.
            if (!TextUtils.isEmpty(itm.getNomeECognomeEsecutore())) {
                nome_intestatario.setText(itm.getIntestatarioBollettino());
            }

            // The value shown is the payment total, written only when importo is non-empty.
            if (!TextUtils.isEmpty(itm.getImporto())) {
                importo_bollettino.setText(getCostoRounded(itm.getTotalePagamento()));
            }

        }

        return rowView;
    }

    /**
     * Treats the input as hundredths: "1250" becomes 12.5 and prints as 12.50, with the default
     * locale's separator, followed by the euro string. Null or unparseable input prints 0.00.
     */
    private String getCostoRounded(String costo){
        Double d1 = 0.0;

        DecimalFormat df = new DecimalFormat("0.00");

        try {
            d1 = Double.parseDouble(costo.replace(",", "."))/100;
        }catch(Exception e){
            d1 = 0.0;
        }

        return df.format(d1) + " " +mContext.getResources().getString(R.string.euro);
    }
}
