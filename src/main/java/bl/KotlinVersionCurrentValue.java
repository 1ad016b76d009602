package bl;

import kotlin.KotlinVersion;

public final class KotlinVersionCurrentValue {
   @org.jetbrains.annotations.NotNull
   public static final KotlinVersionCurrentValue INSTANCE;

   /**
    * Builds a new KotlinVersion on every call, so callers never share one.
    */
   @kotlin.jvm.JvmStatic
   @org.jetbrains.annotations.NotNull
   public static final KotlinVersion get() {
      return new KotlinVersion(1, 7, 21);
   }

   static {
      // The single instance is created once, when the class is initialized.
      KotlinVersionCurrentValue instance = new KotlinVersionCurrentValue();
      INSTANCE = instance;
   }
}
