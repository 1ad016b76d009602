// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): how the assistant is called on one screen of the app (the line's "Will" configuration).
package it.midetra.talk.eime.core.customerspecific.config.models;

public class ScreenNameConf {
    private final String screenName;
    private final String useCase;
    private final String intentWatson;
    private final String message;

    public ScreenNameConf(String screenName, String useCase, String intentWatson, String message) {
        this.screenName = screenName;
        this.useCase = useCase;
        this.intentWatson = intentWatson;
        this.message = message;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getUseCase() {
        return useCase;
    }

    public String getIntentWatson() {
        return intentWatson;
    }

    public String getMessage() {
        return message;
    }
}
