/*
 * Source-retained annotation type that also holds the LEGACY and DIGITAL stack names. The same
 * strings are repeated in the nested StackTypesHolder, whose single INSTANCE is exposed as
 * defaultHolder.
 */
package app.model2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.annotations.RetentionHolder;
import app.annotations.RetentionLevel;
import org.jetbrains.annotations.NotNull;

@RetentionHolder(RetentionLevel.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface StackTypes {
    @NotNull
    final static String LEGACY_NAME = "LEGACY";
    @NotNull
    final static String DIGITAL_NAME = "DIGITAL";
    @NotNull
    final static StackTypesHolder defaultHolder = StackTypesHolder.INSTANCE;

    public static final class StackTypesHolder {
        @NotNull
        public final static String LEGACY_NAME = "LEGACY";
        @NotNull
        public final static String DIGITAL_NAME = "DIGITAL";

        public static final StackTypesHolder INSTANCE = new StackTypesHolder();
    }
}
