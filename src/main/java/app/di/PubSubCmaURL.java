/*
 * Qualifier for the String taken from EnvironmentConfig's getFeedbackPublishTopic.
 */
package app.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PubSubCmaURL {
}
