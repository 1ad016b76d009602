// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the input a dynamic message asks for (its choice).
package it.midetra.talk.eime.core.modules.generic.messages;

import java.io.Serializable;

public class InputData implements Serializable {
    private DynamicChoice choice;

    public DynamicChoice getChoice() {
        return choice;
    }

    public void setChoice(DynamicChoice choice) {
        this.choice = choice;
    }
}
