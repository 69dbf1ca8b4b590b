/*
 * Three requirement levels identified only by name and ordinal.
 */
package com.dramevik.capture.document;

public enum RequirementLevel {
   OPTIONAL,
   MANDATORY,
   DISABLED;
}
