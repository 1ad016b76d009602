/*
 * Bitwise and, or, xor and inversion for byte and short: each operand is widened to int, combined,
 * and cast back, which keeps the low 8 or 16 bits.
 */
package bitwise;

import kotlin.SinceKotlin;

import kotlin.internal.InlineOnly;

public final class BitwiseOperations {
    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final byte and(byte $this$and, byte other) {
        // Example: and((byte)12, (byte)10) gives 8; for the same inputs, or gives 14 and xor gives
        // 6.
        return (byte)($this$and & other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final short and(short $this$and, short other) {
        // Sign extension does not disturb the result, for example and((short)-1, (short)255) is
        // 255.
        return (short)($this$and & other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final byte or(byte $this$or, byte other) {
        return (byte)($this$or | other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final short or(short $this$or, short other) {
        return (short)($this$or | other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final byte xor(byte $this$xor, byte other) {
        return (byte)($this$xor ^ other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final short xor(short $this$xor, short other) {
        return (short)($this$xor ^ other);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final byte inv(byte $this$inv) {
        // Xor with -1 flips every bit, so inv((byte)5) is -6 and inv((byte)-1) is 0.
        return (byte)((int)$this$inv ^ -1);
    }

    @SinceKotlin(
            version = "1.1"
    )
    @InlineOnly
    public static final short inv(short $this$inv) {
        return (short)((int)$this$inv ^ -1);
    }
}
