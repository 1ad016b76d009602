/*
 * Holds one CentroDiFatturazione value, null until set, with a plain getter and setter and nothing
 * else.
 */
package it.wind.valvoNix.bean;

public class JsonCTLAutorechargeParameter {
    private CentroDiFatturazione centroDiFatturazione;

    public CentroDiFatturazione getCentroDiFatturazione() {
        return centroDiFatturazione;
    }

    public void setCentroDiFatturazione(CentroDiFatturazione centroDiFatturazione) {
        this.centroDiFatturazione = centroDiFatturazione;
    }
}
