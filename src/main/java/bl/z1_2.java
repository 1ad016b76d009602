/*
 * Static conversions that each return a long. Int, byte and short arguments are widened to long
 * and passed to w1_2.h, a long goes to w1_2.h unchanged, and float and double go to j2_2.b. Every
 * method carries Kotlin 1.5 markers.
 */
package bl;

import kotlin.WasExperimental;

import kotlin.SinceKotlin;

public final class z1_2 {
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long d(int i) {
      return w1_2.h(i);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long e(long l) {
      return w1_2.h(l);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long a(byte b) {
      // Widening keeps the sign, so a byte of -1 reaches w1_2.h as -1L, not 255L.
      return w1_2.h(b);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long f(short s) {
      return w1_2.h(s);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long c(float f) {
      return j2_2.b(f);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final long b(double d) {
      return j2_2.b(d);
   }
}
