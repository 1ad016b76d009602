/*
 * Holds a name, an int length and a single char, all set by the constructor and changeable through
 * setters. Nothing here reads or checks them, so a negative length or a null name is kept as
 * given.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

public class ParamHide
{
    private String name;
    private int length;
    private char obfuscation;

    public ParamHide(String name, int length, char obfuscation)
    {
        this.name = name;
        this.length = length;
        this.obfuscation = obfuscation;
    }

    public int getLength()
    {
        return length;
    }

    public String getName()
    {
        return name;
    }

    public char getObfuscation()
    {
        return obfuscation;
    }

    public void setLength(int length)
    {
        this.length = length;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setObfuscation(char obfuscation)
    {
        this.obfuscation = obfuscation;
    }
}
