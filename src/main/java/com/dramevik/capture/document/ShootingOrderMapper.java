/*
 * Maps order 1 to 1, 2 to 3, 3 to 2, and any other value, even 0 or 4, to 4.
 */
package com.dramevik.capture.document;

public final class ShootingOrderMapper {
   public static final int toIndex(int order) {
      int index;
      switch(order) {
      case 1:
         index = 1;
         break;
      case 2:
         index = 3;
         break;
      case 3:
         index = 2;
         break;
      default:
         index = 4;
      }

      return index;
   }
}
