/*
 * Static conversions that each return an int. Byte, short and int arguments are widened and passed
 * to s1_2.h, a long is first cut to an int, and float and double go to j2_2.a. Every method
 * carries Kotlin 1.5 markers.
 */
package bl;

import kotlin.WasExperimental;

import kotlin.SinceKotlin;

public final class v1_2 {
   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int d(int i) {
      return s1_2.h(i);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int e(long l) {
      // The int cast keeps only the low 32 bits, so 4294967297L reaches s1_2.h as 1.
      return s1_2.h((int)l);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int a(byte b) {
      // Widening keeps the sign, so a byte of -1 arrives as -1, not 255.
      return s1_2.h(b);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int f(short s) {
      return s1_2.h(s);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int c(float f) {
      return j2_2.a(f);
   }

   @SinceKotlin(
      version = "1.5"
   )
   @WasExperimental(
      markerClass = t_2.class
   )
   @pl.f
   public static final int b(double d) {
      return j2_2.a(d);
   }
}
