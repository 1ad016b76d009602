/*
 * Dagger scope annotation tying MyTicketModule's provider to MyTicketComponent's single lifetime.
 */
package app.myticket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface MyTicketScope {
}
