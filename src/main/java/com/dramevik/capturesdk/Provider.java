package com.dramevik.capturesdk;

/**
 * A function with no parameters returning a value.
 */
@FunctionalInterface
public interface Provider<A> {

    /**
     * Takes no arguments; may return null, as UnitProvider always does.
     */
    A get();
}
