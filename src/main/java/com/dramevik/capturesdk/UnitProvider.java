/*
 * Adapts a Kotlin no-argument function to Provider for side effects only: get runs the function on
 * every call and always returns null.
 */
package com.dramevik.capturesdk;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("FunctionalInterfaceMethodChanged")
public final class UnitProvider implements Provider<Object> {
    public final Function0<Object> function;

    public UnitProvider(Function0<? extends Object> function) {
        super();
        this.function = (Function0<Object>) function;
    }

    @Override
    public Object get() {
        // the callback's result is discarded
        function.invoke();
        return null;
    }
}
