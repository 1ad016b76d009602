package app.contract2;

import nullability.Nullable2;

/**
 * Every field may be null.
 */
public final class ProductOption {
   @Nullable2
   public final String title;
   @Nullable2
   public final String description;
   @Nullable2
   public final ProductType type;

   /**
    * The parameter order is title, type, description, which is not the order the fields are
    * declared in.
    */
   public ProductOption(@Nullable2 String title, @Nullable2 ProductType type, @Nullable2 String description) {
      this.title = title;
      this.description = description;
      this.type = type;
   }
   @Nullable2
   public final String getTitle() {
      return this.title;
   }
   @Nullable2
   public final String getDescription() {
      return this.description;
   }
   @Nullable2
   public final ProductType getType() {
      return this.type;
   }
}
