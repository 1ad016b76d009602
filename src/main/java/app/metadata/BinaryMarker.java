package app.metadata;

import app.compat.d1_2;

import app.annotations.a_2;
import app.annotations.e_2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@d1_2(version = "1.2")
@Retention(RetentionPolicy.CLASS)
@e_2(a_2.BINARY)
public @interface BinaryMarker {
}
