/*
 * Holds a serializable list of WidgetLine entries, stored and returned as given through a plain
 * getter and setter.
 */
package valvonix.wind.it.windcommon.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LineList implements Serializable {
    private ArrayList<WidgetLine> lines;

    public ArrayList<WidgetLine> getLines() {
        return lines;
    }

    public void setLines(ArrayList<WidgetLine> lines) {
        this.lines = lines;
    }
}
