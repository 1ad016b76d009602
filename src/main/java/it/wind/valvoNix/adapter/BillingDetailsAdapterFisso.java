/*
 * Lists call billing entries and adds one footer row after them. getView converts each entry's
 * date from yyyyMMdd to dd/MM and its time from HHmmss to HH:mm. It turns the duration in seconds
 * into an hours, minutes and seconds string via formatUnit, and the amount into two decimals via
 * getCostoRounded. The four date formats are adapter fields reused across getView calls.
 */
package it.wind.valvoNix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.BillingDetails;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Each row shows a call's date, time, called number, duration and cost. A footer follows the
 * last entry.
 */
public class BillingDetailsAdapterFisso extends ArrayAdapter<BillingDetails> {
    private final Context mContext;
    private List<BillingDetails> items;

    private DateFormat dateInputFormat = new SimpleDateFormat("yyyyMMdd", Locale.ITALY);
    private DateFormat dateOutputFormat = new SimpleDateFormat("dd/MM", Locale.ITALY);
    private DateFormat timeInputFormat = new SimpleDateFormat("HHmmss", Locale.ITALY);
    private DateFormat timeOutputFormat = new SimpleDateFormat("HH:mm", Locale.ITALY);

    public BillingDetailsAdapterFisso(Context context, List<BillingDetails> items) {
        super(context, R.layout.traffico_e_costi_consumi_billing_detail_list_item, items);
        this.mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // An empty list has no rows and no footer; three entries give four positions, the last
        // being the footer.
        return items.isEmpty() ? 0 : items.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView;

        // The position after the last entry renders the footer. An empty list yields no footer position.
        if (position < items.size()) {
            BillingDetails itm = items.get(position);

            rowView = inflater.inflate(R.layout.traffico_e_costi_consumi_billing_detail_list_item, parent, false);

            TextView txt_data = rowView.findViewById(R.id.txt_data);
            TextView txt_ora = rowView.findViewById(R.id.txt_ora);
            TextView txt_chiamato = rowView.findViewById(R.id.txt_chiamato);
            TextView txt_durata = rowView.findViewById(R.id.txt_durata);
            TextView txt_costo = rowView.findViewById(R.id.txt_costo);

            // Texts are set only after both the date and the time parse, so a ParseException
            // leaves every field of the row as inflated; in the null-pointer case, filling stops
            // at the failing step.
            try {
                Date dataChiamataInput = dateInputFormat.parse(itm.getDate());
                String dataChiamataOutput = dateOutputFormat.format(dataChiamataInput);

                // A time of "143005" is shown as "14:30"; the seconds are dropped.
                Date timeChiamataInput = timeInputFormat.parse(itm.getHour());
                String timeChiamataOutput = timeOutputFormat.format(timeChiamataInput);

                txt_data.setText(dataChiamataOutput);
                txt_ora.setText(timeChiamataOutput);
                txt_chiamato.setText(itm.getCalled_number());
                txt_durata.setText(formatUnit(itm.getUnit()));
                txt_costo.setText(getCostoRounded(itm.getAmount()));
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        else
        {
            rowView = inflater.inflate(R.layout.end_list_footer, parent, false);
        }

        return rowView;
    }

    /**
     * Accepts a comma or a dot as the decimal separator; null or unparseable input yields 0. The
     * output has two decimals with the default locale's separator, so "1,5" prints as 1.50 or
     * 1,50.
     */
    private String getCostoRounded(String costo){
        Double d1 = 0.0;

        DecimalFormat df = new DecimalFormat("0.00");

        try {
            d1 = Double.parseDouble(costo.replace(",", "."));
        }catch(Exception e){
            d1 = 0.0;
        }

        return df.format(d1);
    }

    private String formatUnit(String unit){

        String h_result = "";
        String min_result = "";
        String sec_result = "";

        // Only the first space-separated token is read, as a whole number of seconds.
        StringTokenizer st = new StringTokenizer(unit, " ");

        String volume_ok = st.nextToken();

        //conversione secondi
        int volume_intero = Integer.parseInt(volume_ok);

        int h = volume_intero / 3600;
        int rst_h = volume_intero % 3600;

        int min = rst_h / 60;
        int sec = rst_h % 60;


        // Hours appear only when non-zero; minutes are unpadded unless zero, and seconds always
        // have two digits. 3725 gives h=1, min=2, sec=5 and "1:2'05''"; 45 gives "00'45''".
        if(h != 0)
            h_result = h + ":";

        if(min != 0)
            min_result = min + "'";
        else if(h>=0)
            min_result = "00'";


        if(sec < 10){
            sec_result = "0" + sec + "''";
        }else
            sec_result = sec + "''";

        return h_result+min_result+sec_result;
    }
}
