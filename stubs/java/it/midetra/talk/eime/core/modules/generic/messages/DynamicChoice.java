// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the options of a dynamic message and how many may be picked.
package it.midetra.talk.eime.core.modules.generic.messages;

import it.midetra.talk.eime.core.domain.channel.messaging.ChannelMessage;

import java.io.Serializable;
import java.util.List;

public class DynamicChoice implements Serializable {
    private List<DynamicListChoice> list;
    private List<ChannelMessage> submit;
    private VisibilityAfterSubmit visibilityAfterSubmit;
    private int minSelectable;
    private int maxSelectable;

    public List<DynamicListChoice> getList() {
        return list;
    }

    public void setList(List<DynamicListChoice> list) {
        this.list = list;
    }

    public List<ChannelMessage> getSubmit() {
        return submit;
    }

    public void setSubmit(List<ChannelMessage> submit) {
        this.submit = submit;
    }

    public VisibilityAfterSubmit getVisibilityAfterSubmit() {
        return visibilityAfterSubmit;
    }

    public void setVisibilityAfterSubmit(VisibilityAfterSubmit visibilityAfterSubmit) {
        this.visibilityAfterSubmit = visibilityAfterSubmit;
    }

    public int getMinSelectable() {
        return minSelectable;
    }

    public void setMinSelectable(int minSelectable) {
        this.minSelectable = minSelectable;
    }

    public int getMaxSelectable() {
        return maxSelectable;
    }

    public void setMaxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
    }
}
