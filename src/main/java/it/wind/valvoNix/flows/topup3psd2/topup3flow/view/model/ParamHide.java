/*
 * Holds a name, an int length and a char, each given to the constructor and replaceable through
 * setters; the class has no other logic and makes no checks on the values.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model;

public class ParamHide {
    private String name;
    private int length;
    private char obfuscation;


    public ParamHide (String n, int l, char o) {
        name = n;
        length = l;
        obfuscation = o;
    }

    public int getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public char getObfuscation() {
        return obfuscation;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setObfuscation(char obfuscation) {
        this.obfuscation = obfuscation;
    }

}
