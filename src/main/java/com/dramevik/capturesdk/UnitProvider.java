package com.dramevik.capturesdk;

import functions.FhdMigrationCallback;

@SuppressWarnings("FunctionalInterfaceMethodChanged")
public final class UnitProvider implements Provider<Object> {
    public final FhdMigrationCallback<Object> function;

    public UnitProvider(FhdMigrationCallback<? extends Object> function) {
        super();
        // Unchecked cast; the result type never matters because get discards it.
        this.function = (FhdMigrationCallback<Object>) function;
    }

    @Override
    public Object get() {
        // the callback's result is discarded
        function.invoke();
        // Always null, whatever the callback returned.
        return null;
    }
}
