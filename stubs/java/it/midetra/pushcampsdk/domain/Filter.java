// Stand-in for the unserved Pushcamp SDK (it.midetra.pushcampsdk): one targeting filter of a line (a key, its value and the value's type).
package it.midetra.pushcampsdk.domain;

public class Filter {
    public enum FilterDataType {
        STRING, BOOLEAN, NUMBER
    }

    private final String msisdn;
    private final String key;
    private String value;
    private FilterDataType type;

    public Filter(String key, FilterDataType type, String value, String msisdn) {
        this.msisdn = msisdn;
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public FilterDataType getType() {
        return type;
    }

    public void setType(FilterDataType type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
