package it.wind.valvoNix.flows.offer.abroadflow.arch;

import androidx.annotation.NonNull;

import g.a.a.w0.a.AbroadParam;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

/**
 * Coordinator for the abroad offer flow. Every goTo method passes its argument to the navigator
 * unchanged.
 */
public class AbroadCoordinator extends BaseCoordinator {

    private AbroadNavigator mNavigator;

    @Inject
    public AbroadCoordinator(@NonNull AbroadNavigator navigator) {
        mNavigator = navigator;
    }

    @NonNull
    @Override
    public Navigator getNavigator() {
        return mNavigator;
    }

    public void goToFromAbroad(@NonNull AbroadParam abroadParam) {
        mNavigator.showFromAbroad(abroadParam);
    }

    /**
     * The dialog variants stack the screen with addView instead of replacing the current one.
     */
    public void goToFromAbroadDialog(@NonNull AbroadParam abroadParam) {
        mNavigator.showFromAbroadDialog(abroadParam);
    }

    public void goToFromItalyFix(@NonNull AbroadParam abroadParam) {
        mNavigator.showFromItalyFix(abroadParam);
    }

    public void goToFromItaly(@NonNull AbroadParam abroadParam) {
        mNavigator.showFromItaly(abroadParam);
    }

    public void goToFromAbroadDetail(@NonNull AbroadParam abroadParam) {
        mNavigator.showFromAbroadDetail(abroadParam);
    }

    /**
     * Takes only a provider id, unlike the other actions, which take an AbroadParam.
     */
    public void goToFromAbroadDetailDialog(@NonNull String providerId) {
        mNavigator.showFromAbroadDetailDialog(providerId);
    }

    public void goToFromAbroadWebView(@NonNull String urlFragment) {
        mNavigator.showFromAbroadWebView(urlFragment);
    }
}
