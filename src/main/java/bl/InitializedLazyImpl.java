/*
 * A Kotlin Lazy that already holds its value: isInitialized always reports true, getValue returns
 * the constructor argument, and toString prints it, showing "null" for a null value.
 */
package bl;

import kotlin.Lazy;

import java.io.Serializable;

public final class InitializedLazyImpl<T> implements Lazy<T>, Serializable {
   public final T value;

   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public String toString() {
      return String.valueOf(this.getValue());
   }

   public InitializedLazyImpl(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }
}
