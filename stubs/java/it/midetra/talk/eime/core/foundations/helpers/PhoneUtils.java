// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): phone-number helpers for the address book.
package it.midetra.talk.eime.core.foundations.helpers;

public class PhoneUtils {
    /** Digits only, a leading + kept; null when nothing is left. */
    public static String normalizePhoneNumber(String number) {
        if (number == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c) || (c == '+' && builder.length() == 0)) {
                builder.append(c);
            }
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    public static boolean isAPhoneNumber(String number) {
        return number != null && number.replace("+", "").length() >= 6 && number.matches("\\+?[0-9]+");
    }
}
