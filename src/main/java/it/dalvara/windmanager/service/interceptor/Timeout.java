/*
 * Runtime-retained method annotation whose single duration and unit TimeoutInterceptor applies to
 * the connect, read and write timeouts of that one call.
 */
package it.dalvara.windmanager.service.interceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Timeout {

    int duration();

    TimeUnit unit();
}
