// Stand-in for the unserved EIMe chat SDK, Wind module (it.midetra.chat.eime): the account data the Wind module keeps (the line the chat user belongs to).
package it.midetra.chat.eime.domain;

import it.midetra.talk.eime.core.domain.user.AccountData;

public class WindAccountData extends AccountData {
    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}
