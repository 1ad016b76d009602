/*
 * Renders a card action as a button inflated from the app's submit layout. The action title
 * becomes the button text. Clicks go through the card library's button listener, which passes the
 * rendered card and action to the card action handler.
 */
package it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardrender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import io.adaptivecards.objectmodel.BaseActionElement;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.renderer.IBaseActionElementRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.action.ActionElementRenderer;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

import it.midetra.talk.eime.R;

public class CustomSubmitRenderer implements IBaseActionElementRenderer {

    @Override
    public Button render(RenderedAdaptiveCard renderedCard, Context context, FragmentManager fragmentManager, ViewGroup
            viewGroup, BaseActionElement baseActionElement, ICardActionHandler cardActionHandler, HostConfig hostConfig) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means the layout_* attributes of the layout's root are
            // not applied until addView gives the button parameters.
            final Button button = (Button) inflater.inflate(R.layout.eime_item_submit, null);
            button.setText(baseActionElement.GetTitle());
            // Clicks are passed to the library listener, so the card action handler receives them
            // in the same way as a default action button.
            button.setOnClickListener(new ActionElementRenderer.ButtonOnClickListener(renderedCard, baseActionElement, cardActionHandler));
            viewGroup.addView(button);
            return button;

    }
}
