// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the layout of a dynamic message (selection mode, orientation, submitted state).
package it.midetra.talk.eime.core.modules.generic.messages;

import java.io.Serializable;

public class DynamicLayout implements Serializable {
    private SelectionMode selectionMode;
    private Orientation orientation;
    private Location location;
    private boolean submitted;

    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean getSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }
}
