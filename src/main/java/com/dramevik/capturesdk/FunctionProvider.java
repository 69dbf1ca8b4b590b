package com.dramevik.capturesdk;

import functions.FhdMigrationCallback;

@SuppressWarnings("FunctionalInterfaceMethodChanged")
public final class FunctionProvider implements Provider<Object> {
    public final FhdMigrationCallback<Object> function;

    public FunctionProvider(FhdMigrationCallback<Object> function) {
        super();
        this.function = function;
    }

    @Override
    public Object get() {
        // Returns the callback's result directly; exceptions from invoke propagate.
        return function.invoke();
    }
}
