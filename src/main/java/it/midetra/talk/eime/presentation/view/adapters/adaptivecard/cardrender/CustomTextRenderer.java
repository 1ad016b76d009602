/*
 * Renders a card text element as a TextView. It serializes the element back to JSON and reads only
 * its "text" field into a small holder class through Gson. The text is shown, and the view is
 * tagged "vertical" or "horizontal" by its length before it is added to the parent.
 */
package it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardrender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.ContainerStyle;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.BaseCardElementRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.foundations.helpers.json.GsonManager;

public class CustomTextRenderer extends BaseCardElementRenderer {

    @Override
    public View render(RenderedAdaptiveCard adaptiveCard, Context context, FragmentManager fragmentManager, ViewGroup viewGroup, BaseCardElement baseElement, ICardActionHandler cardActionHandler, HostConfig hostConfig, ContainerStyle requestedStyle) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TextView textView = (TextView) inflater.inflate(R.layout.eime_item_message_text, null);
        // A Gson instance is built each time this renders, from the GsonManager builder. Pretty
        // printing only affects output and has no effect on parsing.
        Gson gson = GsonManager.getInstance().getGsonBuilder()
                .setPrettyPrinting()
                .create();
        // Serialize() yields the element's JSON. Gson fills only the matching "text" property and
        // ignores every other key.
        TextBlockContent textBlockContent = gson.fromJson(baseElement.Serialize(), TextBlockContent.class);
        textView.setText(textBlockContent.getText());
        // The same 27-character cut-off is used as for HTML: 30 characters gives "vertical" and 10
        // gives "horizontal".
        textView.setTag(textBlockContent.getText().length()>27?"vertical":"horizontal");
        viewGroup.addView(textView);
        return textView;
    }

    /**
     * This is the target type for Gson, and it mirrors only the "text" key of the serialized
     * element.
     */
    public class TextBlockContent {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
