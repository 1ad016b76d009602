// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the bounds of a date input asked by a dynamic message, and the URL an option opens.
package it.midetra.talk.eime.core.modules.generic.messages;

import java.io.Serializable;

public class DynamicOptions implements Serializable {
    private ChannelDateMessage.DateType dateType;
    private String minStartDate;
    private String maxStartDate;
    private String minEndDate;
    private String maxEndDate;
    private String minStartTime;
    private String maxStartTime;
    private String minEndTime;
    private String maxEndTime;
    private String url;

    public ChannelDateMessage.DateType getDateType() {
        return dateType;
    }

    public String getMinStartDate() {
        return minStartDate;
    }

    public String getMaxStartDate() {
        return maxStartDate;
    }

    public String getMinEndDate() {
        return minEndDate;
    }

    public String getMaxEndDate() {
        return maxEndDate;
    }

    public String getMinStartTime() {
        return minStartTime;
    }

    public String getMaxStartTime() {
        return maxStartTime;
    }

    public String getMinEndTime() {
        return minEndTime;
    }

    public String getMaxEndTime() {
        return maxEndTime;
    }

    public String getUrl() {
        return url;
    }
}
