/*
 * Not-logged-in version of the support answer page: it shows an HTML title and body and reports a
 * screen name built from the path and the title. The caller sets the title, body and path through
 * chained setters. All three are saved and restored across recreation. Nothing here depends on the
 * user.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.commons.ValvoNixFragment;

public class AssistenzaNLDetailFragment extends ValvoNixFragment {

    private TextView title, detail;

    /**
     * titleValue and detailValue are HTML strings; path is the breadcrumb used only in the screen
     * name.
     */
    private String titleValue, detailValue, path;

    private View mainView;

    public String getTitleValue() {
        return titleValue;
    }

    /**
     * Setters return this for chaining. The values are kept in the saved state and must be set before
     * the view is created.
     */
    public AssistenzaNLDetailFragment setTitleValue(String titleValue) {
        this.titleValue = titleValue;
        return this;
    }

    public String getDetailValue() {
        return detailValue;
    }

    public AssistenzaNLDetailFragment setDetailValue(String detailValue) {
        this.detailValue = detailValue;
        return this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are read back only on recreation; a new instance relies on the setters.
        if (savedInstanceState != null) {
            titleValue = savedInstanceState.getString("titleValue");
            detailValue = savedInstanceState.getString("detailValue");
            path = savedInstanceState.getString("path");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("titleValue", titleValue);
        outState.putString("detailValue", detailValue);
        outState.putString("path", path);
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns this for chaining like the other setters; the path is saved with the other two
     * values.
     */
    public AssistenzaNLDetailFragment setPath(String path) {
        this.path = path;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        t = mCallback.getTracker();
        // Example: path "/Rete" and title "Copertura" give "Assistenza Not logged
        // /Rete/Copertura".
        t.setScreenName("Assistenza Not logged " + (path + "/" + titleValue));
        t.send(new HitBuilders.AppViewBuilder().build());

        // Uses the same layout as the logged-in detail page and is inflated with no parent.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_child_detail, null);

        title = (TextView) mainView.findViewById(R.id.label_title);
        detail = (TextView) mainView.findViewById(R.id.label_detail);

        // Both values go through Html.fromHtml, so markup in the answer is rendered.
        title.setText(Html.fromHtml(titleValue));
        detail.setText(Html.fromHtml(detailValue));


        return mainView;
    }
}
