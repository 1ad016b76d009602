/*
 * Shows a modal popup from the info_popup layout with a title, a body text and a close image, in
 * two variants. Each method wraps all view work in a Runnable passed to the activity's
 * runOnUiThread, so it may be called from any thread: on the UI thread it runs at once, elsewhere
 * it is queued. The dialog is not cancelable, so tapping the close image is the only way the shown
 * code dismisses it. showInfo upper-cases the title and accepts styled text, while showInfoLower
 * keeps the title as given and always parses the message as HTML.
 */
package it.wind.valvoNix.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import it.wind.valvoNix.R;

public class Alerts {
    /**
     * A String message is read as HTML; any other text (a Spanned) is shown as given, its spans
     * kept, and passes taps to its clickable spans.
     */
    public static void showInfo(final Activity context, final String title, final CharSequence message) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                final Dialog dialogCondizioniServizio = new Dialog(context);

                dialogCondizioniServizio.setCancelable(false);
                // The no-title feature must be requested before setContentView, because Android
                // throws if it is requested after content has been added.
                dialogCondizioniServizio.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogCondizioniServizio.setContentView(R.layout.info_popup);
                TextView txt_desc_cond = (TextView) dialogCondizioniServizio.findViewById(R.id.txt_desc_info);

                // A String such as "<b>Hi</b>" is parsed into bold text, while a Spanned keeps its
                // spans; a null message fails the instanceof test and takes the second branch.
                txt_desc_cond.setText(message instanceof String ? Html.fromHtml((String) message) : message);
                // Link taps are enabled only for text that arrived already styled.
                if (!(message instanceof String))
                    txt_desc_cond.setMovementMethod(LinkMovementMethod.getInstance());
                ImageView declineButton_cond = (ImageView) dialogCondizioniServizio.findViewById(R.id.close_image_info);
                TextView txt_title = (TextView) dialogCondizioniServizio.findViewById(R.id.txt_title);
                // toUpperCase uses the default locale, so "Info" becomes "INFO"; a null title
                // throws here, before the dialog is shown.
                txt_title.setText(title.toUpperCase());
                dialogCondizioniServizio.show();
                declineButton_cond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCondizioniServizio.dismiss();

                    }
                });
            }
        };
        context.runOnUiThread(run);
    }

    public static void showInfoLower(final Activity context, final String title, final String message) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                final Dialog dialogCondizioniServizio = new Dialog(context);

                dialogCondizioniServizio.setCancelable(false);
                dialogCondizioniServizio.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogCondizioniServizio.setContentView(R.layout.info_popup);
                TextView txt_desc_cond = (TextView) dialogCondizioniServizio.findViewById(R.id.txt_desc_info);

                txt_desc_cond.setText(Html.fromHtml(message));
                ImageView declineButton_cond = (ImageView) dialogCondizioniServizio.findViewById(R.id.close_image_info);
                TextView txt_title = (TextView) dialogCondizioniServizio.findViewById(R.id.txt_title);
                txt_title.setText(title);
                dialogCondizioniServizio.show();
                declineButton_cond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogCondizioniServizio.dismiss();
                    }
                });
            }
        };
        context.runOnUiThread(run);
    }
}
