// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one entry of the attachment dialog: its icon, label, action and the data of that action.
package it.midetra.talk.eime.presentation.helpers;

import java.util.HashMap;
import java.util.Map;

public class AttachModel {
    private final int icon;
    private final String label;
    private final String action;
    private final Map<String, Object> data = new HashMap<>();

    public AttachModel(int icon, String label, String action) {
        this.icon = icon;
        this.label = label;
        this.action = action;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getAction() {
        return action;
    }

    public void addData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
