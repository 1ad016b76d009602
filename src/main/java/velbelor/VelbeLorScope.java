package velbelor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Runtime retention, as javax.inject.Scope expects. Marks one instance per
 * VelbeLorComponent.
 */
@Retention(RetentionPolicy.RUNTIME)
@Scope
public @interface VelbeLorScope {}
