package it.wind.valvoNix.flows.profile.brivatia.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Custom Scope Annotation.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface BrivaTiaScope {}
