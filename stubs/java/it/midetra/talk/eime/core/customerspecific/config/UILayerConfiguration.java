// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the renderers of adaptive cards, by partition and element name, and the handler of their actions.
package it.midetra.talk.eime.core.customerspecific.config;

import java.util.HashMap;
import java.util.Map;

import io.adaptivecards.renderer.BaseCardElementRenderer;
import io.adaptivecards.renderer.IBaseActionElementRenderer;
import io.adaptivecards.renderer.actionhandler.ICardActionHandler;

public class UILayerConfiguration {
    private final Map<String, BaseCardElementRenderer> elementRenderers = new HashMap<>();
    private final Map<String, IBaseActionElementRenderer> actionRenderers = new HashMap<>();
    private ICardActionHandler cardActionHandler;

    public BaseCardElementRenderer getBaseCardElementRenderer(String partition, String elementName) {
        return elementRenderers.get(partition + "/" + elementName);
    }

    public void setBaseCardElementRenderer(String partition, String elementName, BaseCardElementRenderer renderer) {
        elementRenderers.put(partition + "/" + elementName, renderer);
    }

    public IBaseActionElementRenderer getBaseActionElementRenderer(String partition, String elementName) {
        return actionRenderers.get(partition + "/" + elementName);
    }

    public void setBaseActionElementRenderer(String partition, String elementName, IBaseActionElementRenderer renderer) {
        actionRenderers.put(partition + "/" + elementName, renderer);
    }

    public ICardActionHandler getCardActionHandler() {
        return cardActionHandler;
    }

    public void setCardActionHandler(ICardActionHandler cardActionHandler) {
        this.cardActionHandler = cardActionHandler;
    }
}
