/*
 * Finds the last value an unsigned int or long progression reaches when stepping from start
 * towards end. The step's sign, read as signed, sets the direction, and a zero step throws. When
 * start is already at or past end in that direction, the answer is end. Otherwise the unsigned
 * distance remainder, from the unsignedDifferenceModulo helpers, is taken off end or added to it.
 */
package unsigned.progression;

import kotlin.PublishedApi;
import kotlin.SinceKotlin;
import core.UnsignedInt;
import core.UnsignedLong;

public final class UnsignedProgressionKt {
   // (first - second) mod modulus, all values treated as unsigned
   public static final int unsignedDifferenceModulo(int first, int second, int modulus) {
      // Both operands are reduced first, and a modulus of zero throws ArithmeticException.
      // Example: 10, 3, modulus 4 gives remainders 2 and 3; since 2 < 3 it wraps, and 2 - 3 + 4 =
      // 3, which matches 7 mod 4.
      int firstRemainder = Integer.remainderUnsigned(first, modulus);
      int secondRemainder = Integer.remainderUnsigned(second, modulus);
      boolean wrapsAround;
      if (Integer.compareUnsigned(firstRemainder, secondRemainder) < 0) {
         wrapsAround = true;
      } else {
         wrapsAround = false;
      }

      int difference = UnsignedInt.of(firstRemainder - secondRemainder);
      int result = difference;
      if (wrapsAround) {
         result = UnsignedInt.of(difference + modulus);
      }

      return result;
   }

   // (first - second) mod modulus, all values treated as unsigned
   public static final long unsignedDifferenceModuloLong(long first, long second, long modulus) {
      long firstRemainder = Long.remainderUnsigned(first, modulus);
      long secondRemainder = Long.remainderUnsigned(second, modulus);
      boolean wrapsAround;
      if (Long.compareUnsigned(firstRemainder, secondRemainder) < 0) {
         wrapsAround = true;
      } else {
         wrapsAround = false;
      }

      long difference = UnsignedLong.of(firstRemainder - secondRemainder);
      long result = difference;
      if (wrapsAround) {
         result = UnsignedLong.of(difference + modulus);
      }

      return result;
   }

   // Last element reached by an unsigned progression from start towards end with the given step
   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static final int progressionLastElementInt(int start, int end, int step) {
      int last;
      if (step > 0) {
         if (Integer.compareUnsigned(start, end) >= 0) {
            return end;
         }

         // Example: start 0, end 10, step 3 gives (10 - 0) mod 3 = 1, so last is 9, the end of 0,
         // 3, 6, 9.
         last = UnsignedInt.of(end - unsignedDifferenceModulo(end, start, UnsignedInt.of(step)));
      } else {
         if (step < 0) {
            if (Integer.compareUnsigned(start, end) <= 0) {
               return end;
            }

            // Example: start 10, end 0, step -3 gives (10 - 0) mod 3 = 1, so last is 1, the end of
            // 10, 7, 4, 1.
            return UnsignedInt.of(end + unsignedDifferenceModulo(start, end, UnsignedInt.of(-step)));
         }

         throw new IllegalArgumentException("Step is zero.");
      }

      return last;
   }

   // Last element reached by an unsigned progression from start towards end with the given step
   @PublishedApi
   @SinceKotlin(
      version = "1.3"
   )
   public static final long progressionLastElementLong(long start, long end, long step) {
      long last;
      if (step > 0L) {
         if (Long.compareUnsigned(start, end) >= 0) {
            return end;
         }

         // Example: start 5, end 20, step 4 gives (20 - 5) mod 4 = 3, so last is 17, the end of 5,
         // 9, 13, 17.
         last = end - unsignedDifferenceModuloLong(end, start, UnsignedLong.of(step));
         return UnsignedLong.of(last);
      } else if (step < 0L) {
         if (Long.compareUnsigned(start, end) <= 0) {
            return end;
         }

         last = end + unsignedDifferenceModuloLong(start, end, UnsignedLong.of(-step));
         return UnsignedLong.of(last);
      } else {
         throw new IllegalArgumentException("Step is zero.");
      }
   }
}
