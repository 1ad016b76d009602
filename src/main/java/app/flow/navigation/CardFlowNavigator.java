package app.flow.navigation;

import androidx.annotation.NonNull;

import app.base.FlowParam;
import app.nba.model2.CardCtaData;
import app.webview3.CardFragment;

import navigation.BaseNavigator;

public class CardFlowNavigator extends BaseNavigator {

    /**
     * Last fragment shown by this navigator; it is overwritten on every show call.
     */
    public CardFragment screenState;

    /**
     * Does nothing outside the main activity. Only an enabled CardCtaData value opens the card
     * screen. A null parameter, a null value or any other value type falls back to the default
     * screen.
     */
    @Override
    public void startFlow(@NonNull FlowParam params) {
        if (isInMainActivity()) {
            if (params != null && params.getValue() != null) {
                Object obj = params.getValue();
                if (obj instanceof CardCtaData) {
                    CardCtaData ctaData = (CardCtaData) obj;
                    if (ctaData.isEnabled()) {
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
        screenState = CardFragment.newInstance(false);
        getActivity().replaceInContainerForced(screenState, true);
    }

    public void showCardScreen(String cardValue) {
        screenState = CardFragment.newInstanceWithCard(true, cardValue);
        getActivity().replaceInContainerForced(screenState, true);
    }
}
