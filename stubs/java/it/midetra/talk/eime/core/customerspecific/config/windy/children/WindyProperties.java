// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.talk.eime.core.customerspecific.config.windy): the state of a Wind conversation in the list (closed, archived order, selection, thematic, ...).
package it.midetra.talk.eime.core.customerspecific.config.windy.children;

public class WindyProperties {
    private boolean closed;
    private boolean closing;
    private boolean deleting;
    private boolean selected;
    private int index;
    private boolean thematicChannel;
    private Boolean attachmentEnabled = true;
    private boolean premium;

    public boolean isClosed() {
        return closed;
    }

    public boolean getClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosing() {
        return closing;
    }

    public void setClosing(boolean closing) {
        this.closing = closing;
    }

    public boolean isDeleting() {
        return deleting;
    }

    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getThematicChannel() {
        return thematicChannel;
    }

    public void setThematicChannel(boolean thematicChannel) {
        this.thematicChannel = thematicChannel;
    }

    public Boolean isAttachmentEnabled() {
        return attachmentEnabled;
    }

    public void setAttachmentEnabled(Boolean attachmentEnabled) {
        this.attachmentEnabled = attachmentEnabled;
    }

    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
