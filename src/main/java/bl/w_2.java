/*
 * Null-safe hash code: returns the object's hashCode, or 0 when the argument is null.
 */
package bl;

import kotlin.SinceKotlin;

public final class w_2 {
   @SinceKotlin(
      version = "1.3"
   )
   @pl.f
   public static final int a(Object o) {
      int result;
      if (o != null) {
         result = o.hashCode();
      } else {
         result = 0;
      }

      return result;
   }
}
