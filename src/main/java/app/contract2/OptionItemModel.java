/*
 * A summary value that adds an option name and a details flag, with plain getters and setters over
 * public fields.
 */
package app.contract2;

import app.model7.InsightSummaryValue;

public class OptionItemModel extends InsightSummaryValue {

    public String optionName;
    public boolean hasDetails;

    /**
     * Returns true whatever optionName or hasDetails hold.
     */
    public boolean isEnabled() {
        return true;
    }

    public String getOptionName() {
        return optionName;
    }

    public boolean isHasDetails() {
        return hasDetails;
    }

    public void setHasDetails(boolean hasDetails) {
        this.hasDetails = hasDetails;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }
}
