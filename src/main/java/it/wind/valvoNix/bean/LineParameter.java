/*
 * Carries one name and value pair of strings, created empty or with both values, with setters that
 * return this for chaining.
 */
package it.wind.valvoNix.bean;

public class LineParameter {
    private String name;
    private String value;

    public LineParameter() {
        super();
    }

    public LineParameter(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public LineParameter setName(String name) {
        this.name = name;
        return this;
    }

    public String getValue() {
        return value;
    }

    public LineParameter setValue(String value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        // Prints both values. A missing one shows as null.
        return "LineParameter [ name = " + name
                + ", value = " + value + " ]";
    }


}
