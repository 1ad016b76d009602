/*
 * Abstract WidgetProvider subtype that adds no members, leaving onCreateViewController to
 * subclasses.
 */
package it.wind.valvoNix;

public abstract class WidgetProviderText extends WidgetProvider {

}
