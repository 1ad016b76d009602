/*
 * Dialog subclass that shows a title, a body text and an ok button from the info_dialog layout.
 * The constructor inflates the layout and wires ok to dismiss; callers then pick a type and set
 * the texts before showing it. The info type is cancelable with no ok button. The alert type is
 * not cancelable, centers the text and relies on ok to close.
 */
package it.wind.valvoNix.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import it.wind.valvoNix.R;

public class InfoDialog extends Dialog implements View.OnClickListener{

    /* Dialog type*/
    public static final int INFO_DIALOG=0;
    public static final int ALERT_DIALOG=1;

    private TextView content;
    private TextView title;
    private TextView ok;

    /* Dialog constructor */
    public InfoDialog(Context context) {
        super(context);

        this.setCancelable(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window feature must come before the content, as Android requires, and the three
        // views are looked up only after the layout is set.
        this.setContentView(R.layout.info_dialog);

        ok = (TextView) findViewById(R.id.btn_ok_info_dialg);
        content = (TextView) findViewById(R.id.txt_desc_info);
        title = (TextView) findViewById(R.id.txt_title);
        ok.setOnClickListener(this);
    }

    /* Set dialog type*/
    public void setDialogType(int type)
    {
        // Unrecognised types keep the constructor's state: cancelable with ok visible. The alert
        // type does not touch ok's visibility, so after an earlier info call ok stays hidden.
        switch (type)
        {
            case INFO_DIALOG:
                this.setCancelable(true);
                ok.setVisibility(View.GONE);
                break;

            case ALERT_DIALOG:
                this.setCancelable(false);
                content.setGravity(Gravity.CENTER);
                break;
        }
    }

    /* Set dialog content message*/
    public void setMessageDialog(SpannableStringBuilder spannableStringBuilder)
    {
        content.setText(spannableStringBuilder);
    }
    /* Set dialog content message*/
    public void setMessageDialog(String message)
    {
        // The text is parsed as HTML, so "<b>x</b>" shows bold; the SpannableStringBuilder
        // overload shows its spans as given.
        content.setText(Html.fromHtml(message));
    }

    /* Set dialog title*/
    public void setTitleDialog(String newTitle)
    {
        title.setText(newTitle);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_ok_info_dialg:
                dismiss();
                break;

            default:
                break;
        }
    }
}
