package it.wind.valvoNix.flows.topup3.topup3flow.view.model;

/**
 * One payment method of a PaymentMethods reply: its id (the reply's key) and the text the reply
 * gives for it.
 */
public class MethodInfo
{
    private final String id;
    private final String value;

    public MethodInfo(String id, String value)
    {
        this.id = id;
        this.value = value;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        return id + "=" + value;
    }
}
