/*
 * Maps OFF to 3 and ON to 2; neither code matches its ordinal.
 */
package com.dramevik.fingercapturesdk;

public enum OnOffState {
  OFF(3),
  ON(2);

  private final int code;

  OnOffState(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
