package it.midetra.talk.eime.core.modules.generic.dao.realm.tables;

import io.realm.RealmObject;

/**
 * There is no primary key, so Realm accepts several rows with the same msisdn and screenName. Code
 * that expects one counter per pair must look it up before inserting.
 */
public class WillScreenNameCounterTable extends RealmObject {
    /**
     * Identificativo del mittente
     *
     * - Campo: msisdn
     * - Tipo: String
     * - Valore iniziale: null
     */
    private String msisdn;

    /**
     * Nome schermo (screenName)
     *
     * - Campo: screenName
     * - Tipo: String
     * - Valore iniziale: null
     */
    private String screenName;

    /**
     * Contatore
     *
     * - Campo: counter
     * - Tipo: int
     * - Valore iniziale: 0
     */
    private int counter;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public int getCounter() {
        return counter;
    }

    /**
     * The value is stored as given. Nothing here bounds it or stops it from going negative.
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    public WillScreenNameCounterTable() {

    }

    public WillScreenNameCounterTable(String msisdn, String screenName,int counter){
        this.msisdn = msisdn;
        this.screenName = screenName;
        this.counter = counter;
    }

}
