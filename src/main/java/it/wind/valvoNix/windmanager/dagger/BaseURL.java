package it.wind.valvoNix.windmanager.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Identificativo per la costruzione di {@link javax.inject.Inject} sull'{@link String}
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@interface BaseURL {
}
