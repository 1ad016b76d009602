package app.metadata;

import app.annotations.a_2;
import app.annotations.b_2;
import app.annotations.e_2;
import app.annotations.f;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
@f(
        allowedTargets = {b_2.TYPE}
)
@e_2(a_2.BINARY)
public @interface TypeMarker {
}
