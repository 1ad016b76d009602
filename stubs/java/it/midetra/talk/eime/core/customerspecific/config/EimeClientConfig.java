// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the client's own micro-service and instance names on the chat servers.
package it.midetra.talk.eime.core.customerspecific.config;

public class EimeClientConfig {
    private final String micro;
    private final String microDomain;
    private final String ins;
    private final String insDomain;

    public EimeClientConfig(String micro, String microDomain, String ins, String insDomain) {
        this.micro = micro;
        this.microDomain = microDomain;
        this.ins = ins;
        this.insDomain = insDomain;
    }

    public String getMicro() {
        return micro;
    }

    public String getMicroDomain() {
        return microDomain;
    }

    public String getIns() {
        return ins;
    }

    public String getInsDomain() {
        return insDomain;
    }
}
