package bl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Can only be placed on annotation types and is kept only in class files.
 */
@d1_2(
   version = "1.3"
)
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.ANNOTATION_TYPE})
@cl.e_2(cl.a_2.BINARY)
@cl.f(
   allowedTargets = {cl.b_2.ANNOTATION_CLASS}
)
public @interface z0_2 {
   // Omitting message gives "", and omitting level gives ERROR.
   String message() default "";

   a_2 level() default a_2.ERROR;

   enum a_2 {
      WARNING,
      ERROR;
   }
}
