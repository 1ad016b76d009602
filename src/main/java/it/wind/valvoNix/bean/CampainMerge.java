/*
 * Pairs one Campain with one TextCatalog.Text and marks the pair Serializable. After the
 * no-argument constructor both members are null until set.
 */
package it.wind.valvoNix.bean;

import java.io.Serializable;

public class CampainMerge  implements Serializable {
    /**
     * Identifies the serialized form; changing it stops instances written earlier from being read
     * back.
     */
    private static final long serialVersionUID = -188215253069373777L;

    private Campain campain;
    private TextCatalog.Text text;

    public CampainMerge() {
    }

    public CampainMerge(Campain campain, TextCatalog.Text text) {
        this.campain = campain;
        this.text = text;
    }

    public Campain getCampain() {
        return campain;
    }

    public CampainMerge setCampain(Campain campain) {
        this.campain = campain;
        return this;
    }

    public TextCatalog.Text getText() {
        return text;
    }

    public CampainMerge setText(TextCatalog.Text text) {
        this.text = text;
        return this;
    }

    /**
     * Nests the toString output of campain and text, so the length of this text grows with both.
     */
    @Override
    public String toString() {
        return "CampainMerge [" +
                "campain=" + campain +
                ", text=" + text +
                "]";
    }
}
