/*
 * Shows a custom HTML card element as plain text in a TextView. It inflates a layout, converts the
 * element's HTML with the platform Html parser, keeps only the trimmed text, and adds the view to
 * the parent group. A "vertical" or "horizontal" tag records whether the text is long.
 */
package it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardrender;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.ContainerStyle;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.BaseCardElementRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.presentation.helpers.html.URLImageParser;
import it.midetra.talk.eime.presentation.helpers.html.UlTagHandler;
import it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardelement.CustomHtml;

public class CustomHtmlRenderer extends BaseCardElementRenderer {

    @Override
    public View render(RenderedAdaptiveCard renderedCard, Context context, FragmentManager fragmentManager, ViewGroup viewGroup, BaseCardElement baseCardElement, ICardActionHandler cardActionHandler, HostConfig hostConfig, ContainerStyle containerStyle) {
        //Create TextView
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView textView = (TextView) inflater.inflate(R.layout.eime_item_message_html, null);

        // The cast assumes the element's implementation object is a CustomHtml; any other type
        // throws ClassCastException.
        CustomHtml customHtml = (CustomHtml) baseCardElement.findImplObj();
        CharSequence sequence=null;
        // A missing HTML value becomes an empty string, so the parser always gets a non-null
        // input.
        String html = customHtml.getHtml() == null ? "" : customHtml.getHtml();
        // On API 24 and above the overload with a mode flag is used. Older versions use the
        // overload that takes UlTagHandler as the tag handler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sequence = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT,new URLImageParser(textView, textView.getContext()),null);
        } else {
            sequence = Html.fromHtml(html,new URLImageParser(textView, textView.getContext()),new UlTagHandler());
        }
        // toString() drops every span produced by the parser, so only characters reach the view.
        // trim() strips the leading and trailing whitespace left by block tags.
        String strBuilder = sequence.toString().trim();
        textView.setText(strBuilder);
        textView.setTextColor(Color.BLACK);
        // The cut-off is 27 characters: a 28-character text gets "vertical" and a 27-character one
        // gets "horizontal".
        textView.setTag(strBuilder.length()>27?"vertical":"horizontal");
        viewGroup.addView(textView);
        //Return the TextView
        return textView;
    }
}
