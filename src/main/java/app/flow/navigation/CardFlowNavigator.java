package app.flow.navigation;

import androidx.annotation.NonNull;

import app.base.FlowParam;
import app.nba.model2.WindayCtaData;
import app.webview3.WindayFragment;

import navigation.BaseNavigator;

public class CardFlowNavigator extends BaseNavigator {

    /**
     * Last fragment shown by this navigator; it is overwritten on every show call.
     */
    public WindayFragment screenState;

    /**
     * Does nothing outside the main activity. Only an enabled WindayCtaData value opens the card
     * screen. A null parameter, a null value or any other value type falls back to the default
     * screen.
     */
    @Override
    public void startFlow(@NonNull FlowParam params) {
        if (isInMainActivity()) {
            if (params != null && params.getValue() != null) {
                Object obj = params.getValue();
                if (obj instanceof WindayCtaData) {
                    WindayCtaData ctaData = (WindayCtaData) obj;
                    if (ctaData.getEnabled()) {
                        showCardScreen(ctaData.getCardValue());
                    } else {
                        showDefaultScreen();
                    }
                } else {
                    showDefaultScreen();
                }
            } else {
                showDefaultScreen();
            }
        }
    }

    @Override
    public void startFlowContent() {
        if (isInMainActivity()) {
            showDefaultScreen();
        }
    }

    public void showDefaultScreen() {
        screenState = WindayFragment.newInstance(false);
        getActivity().replaceInContainerForced(screenState, true);
    }

    public void showCardScreen(String cardValue) {
        screenState = WindayFragment.newInstanceWithCard(true, cardValue);
        getActivity().replaceInContainerForced(screenState, true);
    }
}
