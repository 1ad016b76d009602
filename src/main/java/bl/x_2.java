package bl;

import kotlin.Lazy;

import java.io.Serializable;

/**
 * Holds a value fixed at construction. Serializing fails if that value isn't Serializable.
 */
public final class x_2<T> implements Lazy<T>, Serializable {
   public final T a;

   @Override
   public boolean isInitialized() {
      // Always true, because the value is set in the constructor.
      return true;
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public String toString() {
      // String.valueOf turns a null value into the text "null".
      return String.valueOf(this.getValue());
   }

   public x_2(T a) {
      this.a = a;
   }

   @Override
   public T getValue() {
      return this.a;
   }
}
