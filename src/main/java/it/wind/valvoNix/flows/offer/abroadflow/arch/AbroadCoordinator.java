/*
 * Gives callers outside the package a way into the abroad screens. Each goTo action forwards
 * one-to-one to the matching package-private show method on the injected AbroadNavigator.
 * getNavigator() returns that same navigator, so the base coordinator drives the flow start
 * through it.
 */
package it.wind.valvoNix.flows.offer.abroadflow.arch;

import androidx.annotation.NonNull;

import app.roaming.Country;

import it.wind.valvoNix.arch.coordinator.BaseCoordinator;
import it.wind.valvoNix.arch.navigator.Navigator;

import javax.inject.Inject;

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

    public void goToFromAbroad(@NonNull Country abroadParam) {
        mNavigator.showFromAbroad(abroadParam);
    }

    /**
     * The Dialog variants lead to navigator methods that add a fragment on top of the current one
     * rather than replacing it.
     */
    public void goToFromAbroadDialog(@NonNull Country abroadParam) {
        mNavigator.showFromAbroadDialog(abroadParam);
    }

    public void goToFromItalyFix(@NonNull Country abroadParam) {
        mNavigator.showFromItalyFix(abroadParam);
    }

    public void goToFromItaly(@NonNull Country abroadParam) {
        mNavigator.showFromItaly(abroadParam);
    }

    public void goToFromAbroadDetail(@NonNull Country abroadParam) {
        mNavigator.showFromAbroadDetail(abroadParam);
    }

    /**
     * Takes only a provider id, unlike the other actions, which take a Country.
     */
    public void goToFromAbroadDetailDialog(@NonNull String providerId) {
        mNavigator.showFromAbroadDetailDialog(providerId);
    }

    /**
     * urlFragment is passed through unchanged to build the web view screen.
     */
    public void goToFromAbroadWebView(@NonNull String urlFragment) {
        mNavigator.showFromAbroadWebView(urlFragment);
    }
}
