/*
 * Defines a Realm record that ties a unique string identifier to a list of integer codes. The
 * two-argument constructor fills both fields, and the empty one lets Realm build instances itself.
 */
package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class StickerTable extends RealmObject {
    @PrimaryKey
    private String identifier;
    /**
     * The elements are boxed Integer values, so without a required constraint the list can hold
     * null entries as well as numbers.
     */
    private RealmList<Integer> codes;

    public StickerTable(String identifier,RealmList<Integer> codes){
        this.identifier = identifier;
        this.codes = codes;
    }
    public StickerTable(){

    }
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public RealmList<Integer> getCodes() {
        return codes;
    }

    public void setCodes(RealmList<Integer> codes) {
        this.codes = codes;
    }
}
