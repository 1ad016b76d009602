/*
 * Turns icon codes received as strings into either a range-checked code (getIcon) or a drawable
 * resource id (getResourceIcon), through a stateless lazily created singleton.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.utils;

import it.wind.valvoNix.R;

public class ErrorManager {

    private static ErrorManager mErrorManager;

    public static ErrorManager getInstance() {
        if (mErrorManager == null) {
            mErrorManager = new ErrorManager();
        }
        return mErrorManager;
    }

    public Integer getIcon(String icon) {
        Integer iconInt;
        try {
            // Null or non-numeric input throws NumberFormatException, which is caught and becomes
            // -1. For example, "abc" gives -1, "3" stays 3 and "9" falls to the default -1.
            iconInt = Integer.parseInt(icon);
        } catch (Exception ex) {
            iconInt = -1;
        }
        switch (iconInt) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return iconInt;
            default:
                return -1;
        }
    }

    public Integer getResourceIcon(String icon) {
        Integer iconResource;
        Integer iconInt;
        try {
            iconInt = Integer.parseInt(icon);
        } catch (Exception ex) {
            iconInt = -1;
        }
        // Unknown codes are returned unchanged
        iconResource = iconInt;
        // Codes 2 and 3 map to the same drawable. Any other number, such as "7", leaves 7 as the
        // result, which is not a drawable id from this switch.
        switch (iconInt) {
            case 0:
                iconResource = R.drawable.icon_confirm;
                break;
            case 1:
                iconResource = R.drawable.icon_error;
                break;
            case 2:
                iconResource = R.drawable.icon_alert_medium_red;
                break;
            case 3:
                iconResource = R.drawable.icon_alert_medium_red;
                break;
            case 4:
                iconResource = R.drawable.icon_credit_card_green;
                break;
        }

        return iconResource;
    }

}
