package it.wind.valvoNix.flows.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.WhereAreMyLinesTip;
import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.data.StringsHelper;

/**
 * The drawer menu's "where are my lines" tip: a title row that folds and unfolds the tip's
 * message, both taken from the app config in the app's language.
 */
public class WhereAreMyLinesTipWidget extends LinearLayout {

    private final ImageView mArrow;
    private final TextView mMessage;
    private boolean mContentShown;

    public WhereAreMyLinesTipWidget(WhereAreMyLinesTip tip, boolean contentShown, Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_where_are_my_lines_tip, this, true);
        TextView title = findViewById(R.id.where_are_my_lines_tip_title);
        mArrow = findViewById(R.id.where_are_my_lines_tip_arrow);
        mMessage = findViewById(R.id.where_are_my_lines_tip_message);

        String language = LocaleHelper.getLanguage(context);
        String titleText = tip.getTitleForLanguage(language);
        String messageText = tip.getMessageForLanguage(language);
        title.setText(titleText != null ? StringsHelper.fromHtml(titleText) : "");
        mMessage.setText(messageText != null ? StringsHelper.fromHtml(messageText) : "");

        findViewById(R.id.where_are_my_lines_tip_header).setOnClickListener(v -> showContent(!mContentShown));
        showContent(contentShown);
    }

    /** Unfolds (true) or folds (false) the tip's message; the arrow points up while it is shown. */
    public void showContent(boolean show) {
        mContentShown = show;
        mMessage.setVisibility(show ? View.VISIBLE : View.GONE);
        mArrow.setImageResource(show ? R.drawable.group_indicator_arrow_up : R.drawable.group_indicator_arrow_down);
    }
}
