/*
 * Declares an annotation carrying one Class, set through its value element.
 */
package it.midetra.talk.eime.core.services.common.modeltranslation.annotations;

public @interface TargetClass
{
    Class value();
}
