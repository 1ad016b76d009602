/*
 * Renders a ChannelAdaptiveCardMessage into the message bubble of a chat list item. render first
 * registers this partition's custom element and action renderers from the UI layer configuration
 * in the shared renderer registry. It then parses the payload with custom parsers for the
 * MyImageBlock and HtmlBlock elements. The card is rendered with the cached host config and the
 * configured card action handler, and the result is swapped into the bubble. setViewHolder must
 * supply a holder before render, since render reads the bubble through the stored holder.
 */
package it.midetra.talk.eime.presentation.rendering.messages.decorators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.adaptivecards.objectmodel.AdaptiveCard;
import io.adaptivecards.objectmodel.ElementParserRegistration;
import io.adaptivecards.objectmodel.HostConfig;
import io.adaptivecards.objectmodel.ParseResult;
import io.adaptivecards.renderer.AdaptiveCardRenderer;
import io.adaptivecards.renderer.BaseCardElementRenderer;
import io.adaptivecards.renderer.IBaseActionElementRenderer;
import io.adaptivecards.renderer.RenderedAdaptiveCard;
import io.adaptivecards.renderer.registration.CardRendererRegistration;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.customerspecific.config.LibraryConfiguration;
import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;
import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.modules.generic.messages.ChannelAdaptiveCardMessage;
import it.midetra.talk.eime.core.modules.generic.messages.adaptivecards.AdaptiveCardsManager;
import it.midetra.talk.eime.presentation.view.adapters.adaptivecard.HtmlParser;
import it.midetra.talk.eime.presentation.view.adapters.adaptivecard.ImageParser;

import java.io.IOException;

public class MessageListChannelAdaptiveCardMessageDecorator
    extends MessagesListChannelBaseMessageDecorator<MessageListChannelAdaptiveCardMessageDecorator.AdaptiveCardViewHolder, ChannelMessage> {

    // Constants

    public static final Integer TYPE = ChannelAdaptiveCardMessage.class.hashCode();

    // Variables

    private AdaptiveCardViewHolder mHolder;

    @Override
    public int getViewType() {
        return TYPE;
    }

    // Lifecycle

    @Override
    public void render() {
        super.render();
        String cardPayload = this.getModel().getPayload();
        // A null or empty payload clears the bubble and returns, so a recycled holder does not keep
        // the views it already had.
        if (cardPayload == null || cardPayload.length() < 1) {
            this.mHolder.mRelativeLayoutBubbleMessage.removeAllViews();
            return;
        }

        View view = null;

        try {
            // Registrations go into the singleton registry on every render, so the renderers in
            // place for the card below are the ones configured for this decorator's partition.
            BaseCardElementRenderer textBlockRenderer = LibraryConfiguration.getUILayerConfiguration().getBaseCardElementRenderer(this.getPartition(), "TextBlock");
            CardRendererRegistration.getInstance().registerRenderer("TextBlock", textBlockRenderer);

            BaseCardElementRenderer myImageBlockRenderer = LibraryConfiguration.getUILayerConfiguration().getBaseCardElementRenderer(this.getPartition(), "MyImageBlock");
            CardRendererRegistration.getInstance().registerRenderer("MyImageBlock", myImageBlockRenderer);

            BaseCardElementRenderer htmlBlockRenderer = LibraryConfiguration.getUILayerConfiguration().getBaseCardElementRenderer(this.getPartition(), "HtmlBlock");
            CardRendererRegistration.getInstance().registerRenderer("HtmlBlock", htmlBlockRenderer);

            IBaseActionElementRenderer mySubmitActionRenderer = LibraryConfiguration.getUILayerConfiguration().getBaseActionElementRenderer(this.getPartition(), "MySubmit");
            CardRendererRegistration.getInstance().registerActionRenderer(mySubmitActionRenderer);

            // A new parser registration is built on each render; it maps the custom element types
            // MyImageBlock and HtmlBlock to their parsers so DeserializeFromString can read them.
            ElementParserRegistration elementParserRegistration = new ElementParserRegistration();
            elementParserRegistration.AddParser("MyImageBlock", new ImageParser());
            elementParserRegistration.AddParser("HtmlBlock", new HtmlParser());

            // The payload is parsed against adaptive card schema version 1.1.
            ParseResult result =  AdaptiveCard.DeserializeFromString(cardPayload, "1.1", elementParserRegistration);
            AdaptiveCard adaptiveCard = result.GetAdaptiveCard();

            HostConfig cardHostConfig = AdaptiveCardsManager.getInstance().loadHostConfig();
            // Actions use the handler from the UI layer configuration, not the handler stored on
            // the message model.
            RenderedAdaptiveCard renderedCard = AdaptiveCardRenderer.getInstance().render(Android.getContext(), this.mActivity.getSupportFragmentManager(), adaptiveCard, LibraryConfiguration.getUILayerConfiguration().getCardActionHandler(), cardHostConfig);
            view = renderedCard.getView();

            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            // If any rendered view carries the tag vertical, the info row stacks vertically; for
            // example, a block tagged vertical gives VERTICAL, and no such tag gives HORIZONTAL.
            this.mHolder.mLinearLayoutInfoMessage.setOrientation(view.findViewWithTag("vertical") != null ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        } catch (IOException exception) {
            ErrorManager.exception(exception);
        }

        // Clearing happens after the try block, so an IOException leaves the bubble empty instead
        // of showing the previous card.
        this.mHolder.mRelativeLayoutBubbleMessage.removeAllViews();
        if (view != null) {
            this.mHolder.mRelativeLayoutBubbleMessage.addView(view);
        }
    }

    // Public Methods

    @Override
    public AdaptiveCardViewHolder createViewHolder(final ViewGroup parent) {
        // attachToRoot is false because the list adds the item view itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.eime_item_message_base, parent, false);
        // Setting a listener, even an empty one, makes the item view clickable.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return new AdaptiveCardViewHolder(itemView);
    }

    // Getter/Setter/Getter

    @Override
    protected AdaptiveCardViewHolder getViewHolder() {
        return mHolder;
    }

    @Override
    public void setViewHolder(AdaptiveCardViewHolder viewHolder) {
        // mHolder is set before the superclass call, so getViewHolder already returns the new
        // holder while that call runs.
        if (viewHolder == null) {
            throw new IllegalArgumentException();
        }

        this.mHolder = viewHolder;
        super.setViewHolder(viewHolder);
    }

    // Listeners

    @Override
    protected void onClicked(View view) {

    }

    // Nested Classes

    public class AdaptiveCardViewHolder extends ChannelBaseMessageViewHolder {

        // Variables

        RelativeLayout mRelativeLayoutBubbleMessage;

        // Constructors - Initializers

        public AdaptiveCardViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // The bubble container is looked up once here and reused by every render on this
            // holder.
            this.mRelativeLayoutBubbleMessage = this.mView.findViewById(R.id.relative_layout_bubble_message);
        }
    }
}
