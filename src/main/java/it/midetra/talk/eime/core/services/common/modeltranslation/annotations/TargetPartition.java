/*
 * Declares an annotation carrying one String, set through its value element.
 */
package it.midetra.talk.eime.core.services.common.modeltranslation.annotations;

public @interface TargetPartition
{
    String value();
}
