/*
 * Single error code; its default string form, DOMAIN_CONFIGURATION_ERROR, is the error text given
 * to listeners.
 */
package it.midetra.talk.eime.core.customerspecific.config;

enum LibraryConfiguration$ConfigurationErrors {
    DOMAIN_CONFIGURATION_ERROR,
    ;

    private LibraryConfiguration$ConfigurationErrors() {
    }
}
