package bl;

import kotlin.KotlinVersion;

public final class z_2 {
   @org.jetbrains.annotations.NotNull
   public static final z_2 a;

   /**
    * Builds a new y_2 on every call, so callers never share one.
    */
   @kotlin.jvm.JvmStatic
   @org.jetbrains.annotations.NotNull
   public static final KotlinVersion a() {
      return new KotlinVersion(1, 7, 21);
   }

   static {
      // The single instance is created once, when the class is initialized.
      z_2 instance = new z_2();
      a = instance;
   }
}
