/*
 * Static helpers that box each primitive type into its wrapper object. boxBoolean and boxByte go
 * through valueOf, which hands back cached wrappers. The other six call constructors, so each call
 * allocates a new object and identity checks with == behave differently across the helpers.
 */
package app.coroutine;

import kotlin.SinceKotlin;
import kotlin.PublishedApi;

public final class PrimitiveBoxes {
    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Boolean boxBoolean(boolean $this$boxBoolean) {
        // Boolean.valueOf returns Boolean.TRUE or Boolean.FALSE, so two calls with the same value
        // give the identical object.
        return Boolean.valueOf($this$boxBoolean);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Byte boxByte(byte $this$boxByte) {
        return Byte.valueOf($this$boxByte);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Character boxChar(char $this$boxChar) {
        return new Character($this$boxChar);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Double boxDouble(double $this$boxDouble) {
        return new Double($this$boxDouble);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Float boxFloat(float $this$boxFloat) {
        return new Float($this$boxFloat);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Integer boxInt(int $this$boxInt) {
        // A new Integer on each call: boxInt(5) == boxInt(5) is false, though equals returns true.
        return new Integer($this$boxInt);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Long boxLong(long $this$boxLong) {
        return new Long($this$boxLong);
    }

    @org.jetbrains.annotations.NotNull
    @PublishedApi
    @SinceKotlin(version = "1.3")
    public static final Short boxShort(short $this$boxShort) {
        return new Short($this$boxShort);
    }
}
