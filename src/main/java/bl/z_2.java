package bl;

public final class z_2 {
   @qo.d_2
   public static final z_2 a;

   /**
    * Builds a new y_2 on every call, so callers never share one.
    */
   @wl.l_2
   @qo.d_2
   public static final y_2 a() {
      return new y_2(1, 7, 21);
   }

   static {
      // The single instance is created once, when the class is initialized.
      z_2 instance = new z_2();
      a = instance;
   }
}
