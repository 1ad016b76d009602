// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one action bubble the server offers (its label and the text it sends).
package it.midetra.talk.eime.core.modules.generic.messages.commands.models;

public class Bubble {
    private String label;
    private String text;

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }
}
