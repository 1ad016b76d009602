/*
 * Qualifier for the Retrofit instance that providePubSubApi turns into PubSubAPI.
 */
package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PubSubRetrofitClient {
}
