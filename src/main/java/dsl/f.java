package dsl;

import app.compat.d1_2;
import app.compat.z0_2;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * CLASS retention keeps this in class files but out of reach of runtime reflection.
 */
@cl.c_2
@cl.e_2(cl.a_2.BINARY)
@Documented
@Retention(RetentionPolicy.CLASS)
@d1_2(version = "1.3")
@z0_2
public @interface f {}
