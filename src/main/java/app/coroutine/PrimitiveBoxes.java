package app.coroutine;

import app.compat.d1_2;
import app.compat.x0_2;

/**
 * boxBoolean and boxByte use valueOf and may return shared instances. The other methods allocate a
 * new object on every call, so compare their results with equals(), not ==.
 */
public final class PrimitiveBoxes {
    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Boolean boxBoolean(boolean $this$boxBoolean) {
        return Boolean.valueOf($this$boxBoolean);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Byte boxByte(byte $this$boxByte) {
        return Byte.valueOf($this$boxByte);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Character boxChar(char $this$boxChar) {
        return new Character($this$boxChar);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Double boxDouble(double $this$boxDouble) {
        return new Double($this$boxDouble);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Float boxFloat(float $this$boxFloat) {
        return new Float($this$boxFloat);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Integer boxInt(int $this$boxInt) {
        return new Integer($this$boxInt);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Long boxLong(long $this$boxLong) {
        return new Long($this$boxLong);
    }

    @qo.d_2
    @x0_2
    @d1_2(version = "1.3")
    public static final Short boxShort(short $this$boxShort) {
        return new Short($this$boxShort);
    }
}
