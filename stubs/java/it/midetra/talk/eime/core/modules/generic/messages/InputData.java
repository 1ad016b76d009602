// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the input a dynamic message asks for (its choice, or a free interaction such as a date).
package it.midetra.talk.eime.core.modules.generic.messages;

import java.io.Serializable;

public class InputData implements Serializable {
    private DynamicChoice choice;
    private DynamicInteraction interaction;

    public DynamicInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(DynamicInteraction interaction) {
        this.interaction = interaction;
    }

    public DynamicChoice getChoice() {
        return choice;
    }

    public void setChoice(DynamicChoice choice) {
        this.choice = choice;
    }
}
