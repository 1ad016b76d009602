/*
 * Annotation kept at runtime and allowed on types only, so its values can be read by reflection
 * from a class. Every element has a default, so it may be applied with no arguments. The v element
 * defaults to 1, and the string and array elements default to empty values.
 */
package app.coroutine;

import kotlin.SinceKotlin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@cl.f(allowedTargets = kotlin.annotation.AnnotationTarget.CLASS)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@SinceKotlin(
        version = "1.3"
)
public @interface CoroutineDebugInfo {
    @wl.h_2(
            name = "v"
    )
    int v() default 1;

    @wl.h_2(
            name = "c"
    )
    String c() default "";

    @wl.h_2(
            name = "m"
    )
    String m() default "";

    @wl.h_2(
            name = "l"
    )
    int[] l() default {};

    @wl.h_2(
            name = "n"
    )
    String[] n() default {};

    @wl.h_2(
            name = "i"
    )
    int[] i() default {};

    @wl.h_2(
            name = "s"
    )
    String[] s() default {};

    @wl.h_2(
            name = "f"
    )
    String f() default "";
}
