/*
 * Qualifier for the OkHttpClient that provideHttpClient builds with the interceptors.
 */
package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PubSubHttpClient {
}
