/*
 * Describes one record with eleven fields. cost, date, time, volume, type, label, destination and
 * msisdn are raw strings, while offer, operator and origin are typed as Object and accept any
 * value. No field is parsed, so any formatting or arithmetic on cost or volume is left to the
 * caller. Setters return this so a record can be built by chaining, and toString prints all eleven
 * fields.
 */
package it.wind.valvoNix.bean;

public class Call {
    private String cost;
    private String date;
    private String destination;
    private String label;
    private String msisdn;
    /**
     * Declared as Object, so any type can be stored here, and code reading it must check or cast
     * the type before using it.
     */
    private Object offer;
    private Object operator;
    private Object origin;
    private String time;
    private String type;
    private String volume;

    public Call() {
    }

    /**
     * Arguments map by position onto the fields. The String ones can be swapped without a compile
     * error, and each of the three Object slots accepts a value of any type.
     */
    public Call(String cost, String date, String destination, String label, String msisdn, Object offer, Object operator, Object origin, String time, String type, String volume) {
        this.cost = cost;
        this.date = date;
        this.destination = destination;
        this.label = label;
        this.msisdn = msisdn;
        this.offer = offer;
        this.operator = operator;
        this.origin = origin;
        this.time = time;
        this.type = type;
        this.volume = volume;
    }

    public String getCost() {
        return cost;
    }

    public Call setCost(String cost) {
        this.cost = cost;
        return this;
    }

    public String getDate() {
        return date;
    }

    public Call setDate(String date) {
        this.date = date;
        return this;
    }

    public String getDestination() {
        return destination;
    }

    public Call setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public Call setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Call setMsisdn(String msisdn) {
        this.msisdn = msisdn;
        return this;
    }

    public Object getOffer() {
        return offer;
    }

    public Call setOffer(Object offer) {
        this.offer = offer;
        return this;
    }

    public Object getOperator() {
        return operator;
    }

    public Call setOperator(Object operator) {
        this.operator = operator;
        return this;
    }

    public Object getOrigin() {
        return origin;
    }

    public Call setOrigin(Object origin) {
        this.origin = origin;
        return this;
    }

    public String getTime() {
        return time;
    }

    public Call setTime(String time) {
        this.time = time;
        return this;
    }

    public String getType() {
        return type;
    }

    public Call setType(String type) {
        this.type = type;
        return this;
    }

    public String getVolume() {
        return volume;
    }

    public Call setVolume(String volume) {
        this.volume = volume;
        return this;
    }

    /**
     * Concatenation calls toString on offer, operator and origin, so their printed form depends on
     * the type actually stored; a null prints as null.
     */
    @Override
    public String toString() {
        return "Call [" +
                "cost=" + cost +
                ", date=" + date +
                ", destination=" + destination +
                ", label=" + label +
                ", msisdn=" + msisdn +
                ", offer=" + offer +
                ", operator=" + operator +
                ", origin=" + origin +
                ", time=" + time +
                ", type=" + type +
                ", volume=" + volume +
                "]";
    }
}
