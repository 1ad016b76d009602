/*
 * Immutable holder of a product option's title, description and type, each of which may be null
 * and is read through getters.
 */
package app.contract2;

import org.jetbrains.annotations.Nullable;

public final class ProductOption {
   @Nullable
   public final String title;
   @Nullable
   public final String description;
   @Nullable
   public final ProductType type;

   /**
    * Arguments come as title, type, description, an order that differs from the field order.
    */
   public ProductOption(@Nullable String title, @Nullable ProductType type, @Nullable String description) {
      this.title = title;
      this.description = description;
      this.type = type;
   }
   @Nullable
   public final String getTitle() {
      return this.title;
   }
   @Nullable
   public final String getDescription() {
      return this.description;
   }
   @Nullable
   public final ProductType getType() {
      return this.type;
   }
}
