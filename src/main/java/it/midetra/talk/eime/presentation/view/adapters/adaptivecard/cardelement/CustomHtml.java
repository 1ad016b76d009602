package it.midetra.talk.eime.presentation.view.adapters.adaptivecard.cardelement;

import io.adaptivecards.objectmodel.BaseCardElement;
import io.adaptivecards.objectmodel.CardElementType;

/**
 * An example implementation of a custom HTML element that contains HTML.
 */
public class CustomHtml extends BaseCardElement {
    /**
     * Null until setHtml is called. HtmlParser leaves it null when the payload has no readable
     * "html" string.
     */
    private String html;

    public CustomHtml(CardElementType cardElementType) {
        super(cardElementType);
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }
}
