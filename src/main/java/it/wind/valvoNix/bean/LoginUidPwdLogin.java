/*
 * Pairs a login Session with the user's lines and filters those lines when they are read.
 */
package it.wind.valvoNix.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginUidPwdLogin {
    private Session session;
    private List<Line> lines;

    public LoginUidPwdLogin() {
        super();
    }

    public LoginUidPwdLogin(Session session, List<Line> lines) {
        super();
        this.session = session;
        this.lines = lines;
    }

    public Session getSession() {
        return session;
    }

    public LoginUidPwdLogin setSession(Session session) {
        this.session = session;
        return this;
    }

    // Returns only the lines that have an MSISDN
    public List<Line> getLines() {
        // Builds a new list on each call, so changing the result never changes the stored lines. A
        // null stored list yields an empty list, never null.
        List<Line> lineee = new ArrayList<Line>();
        if (lines == null) {
            return lineee;
        }
        for (Line l : lines) {
            // TextUtils.isEmpty treats null and the empty string alike, so a line whose MSISDN is
            // either is dropped. For stored lines with an MSISDN that is empty, null and a number,
            // only the third is returned.
            if (!TextUtils.isEmpty(l.getMsisdn())) {
                lineee.add(l);
            }
        }
        return lineee;
    }

    public LoginUidPwdLogin setLines(List<Line> lines) {
        this.lines = lines;
        return this;
    }


}
