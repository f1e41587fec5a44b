/*
 * Immutable value holding one non-null category string, with data-class style members. Equality,
 * hash code and toString depend only on category, and copy returns a new item rather than changing
 * this one.
 */
package app.series;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(
   parameters = 0
)
public final class SeeAllItem {
   public static final int $stable = 0;
   @NonNull
   public final String category;

   public SeeAllItem(@NonNull String category) {
      Intrinsics.checkNotNullParameter(category, "category");
      this.category = category;
   }

   // Copy with default arguments: bit 0 of the mask keeps the current category
   public static SeeAllItem copy$default(SeeAllItem item, String category, int mask, Object marker) {
      // With mask 1, the copy keeps item's own category whatever is passed; with mask 0, it uses
      // the given category, which must be non-null or copy throws.
      return item.copy((mask & 1) != 0 ? item.category : category);
   }

   @NonNull
   public final String component1() {
      return this.category;
   }

   @NonNull
   public final SeeAllItem copy(@NonNull String category) {
      Intrinsics.checkNotNullParameter(category, "category");
      return new SeeAllItem(category);
   }

   @NonNull
   public final String getCategory() {
      return this.category;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof SeeAllItem)) {
         return false;
      }
      SeeAllItem item = (SeeAllItem)other;
      // Items with equal category strings are equal, which agrees with hashCode hashing that same
      // string.
      if (!Intrinsics.areEqual(this.category, item.category)) {
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      return this.category.hashCode();
   }

   @Override
   @NonNull
   public String toString() {
      return "SeeAllItem(category=" + this.category + ")";
   }
}
