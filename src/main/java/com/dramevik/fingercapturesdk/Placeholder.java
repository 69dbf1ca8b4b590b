/*
 * Empty final class with no members beyond the implicit default constructor.
 */
package com.dramevik.fingercapturesdk;

public final class Placeholder {

}
