/*
 * Maps an int level to a ConfidenceLevel: 1 LOW, 2 MEDIUM, 3 HIGH, 4 VERYLOW, so 4 does not rank
 * above 3; any other value, including 0, gives UNKNOWN.
 */
package com.dramevik.capture.document;

public final class QualityLevelMapper {
   public static final ConfidenceLevel toQualityLevel(int level) {
      ConfidenceLevel result;
      switch(level) {
      case 1:
         result = ConfidenceLevel.LOW;
         break;
      case 2:
         result = ConfidenceLevel.MEDIUM;
         break;
      case 3:
         result = ConfidenceLevel.HIGH;
         break;
      case 4:
         result = ConfidenceLevel.VERYLOW;
         break;
      default:
         result = ConfidenceLevel.UNKNOWN;
      }

      return result;
   }
}
