/*
 * Shows one support answer: a title and a body, both rendered as HTML, plus a path used only in
 * the analytics screen name. The caller fills these three values through chained setters before
 * the view is created. They are saved to and restored from the instance state, so the page
 * survives being recreated.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

// CONTENITORE DETTAGLIO ASSISTENZA
public class AssistenzaDetailFragment extends ValvoNixFragment {

    private TextView title, detail;
    /**
     * titleValue and detailValue are HTML strings; path is the breadcrumb of parent titles.
     */
    private String titleValue, detailValue, path;

    private View mainView;

    public String getPath() {
        return path;
    }

    /**
     * Returns this so a caller can chain setPath, setTitleValue and setDetailValue.
     */
    public AssistenzaDetailFragment setPath(String path) {
        this.path = path;
        return this;
    }

    public String getTitleValue(){
        return titleValue;
    }



    public AssistenzaDetailFragment setTitleValue(String titleValue){
        this.titleValue = titleValue;
        return this;
    }

    public String getDetailValue(){
        return detailValue;
    }

    public AssistenzaDetailFragment setDetailValue(String detailValue){
        this.detailValue = detailValue;
        return this;
    }

    public AssistenzaDetailFragment()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores state only when the fragment is recreated; a new instance depends on the
        // setters.
        if (savedInstanceState != null)
        {
            titleValue = savedInstanceState.getString("titleValue");
            detailValue = savedInstanceState.getString("detailValue");
            path = savedInstanceState.getString("path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("titleValue", titleValue);
        outState.putString("detailValue", detailValue);
        outState.putString("path", path);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        t = mCallback.getTracker();

        // A null or empty path becomes "" so it does not show up as "null" in the screen name.
        if(TextUtils.isEmpty(path))
            path = "";

        // Example: with an empty line type, path "/Fatture" and title "Costi", the name is
        // "Assistenza PRE Logged  /Fatture / Costi". A user must be present.
        t.setScreenName("Assistenza " + (TextUtils.isEmpty(user.getLineType())?"PRE":user.getLineType()) + " Logged  " + path + " / " + titleValue);
        t.send(new HitBuilders.AppViewBuilder().build());

        mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_child_detail, null);

        title = (TextView) mainView.findViewById(R.id.label_title);
        detail = (TextView) mainView.findViewById(R.id.label_detail);

        // Both strings go through Html.fromHtml, so tags in the answer are rendered, not shown as
        // text.
        title.setText(Html.fromHtml(titleValue));
        detail.setText(Html.fromHtml(detailValue));

        return mainView;
    }
}
