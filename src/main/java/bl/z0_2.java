/*
 * An annotation usable only on other annotation types, kept in class files, carrying a message
 * with an empty default and a level of WARNING or ERROR that defaults to ERROR.
 */
package bl;

import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@SinceKotlin(
   version = "1.3"
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@cl.f(
   allowedTargets = {kotlin.annotation.AnnotationTarget.ANNOTATION_CLASS}
)
public @interface z0_2 {
   String message() default "";

   a_2 level() default a_2.ERROR;

   enum a_2 {
      WARNING,
      ERROR;
   }
}
