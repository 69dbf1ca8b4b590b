/*
 * Adapts a Kotlin no-argument function to the Provider interface: each get call invokes the
 * function again and returns its result unchanged.
 */
package com.dramevik.capturesdk;

import kotlin.jvm.functions.Function0;

@SuppressWarnings("FunctionalInterfaceMethodChanged")
public final class FunctionProvider implements Provider<Object> {
    public final Function0<Object> function;

    public FunctionProvider(Function0<Object> function) {
        super();
        this.function = function;
    }

    @Override
    public Object get() {
        return function.invoke();
    }
}
