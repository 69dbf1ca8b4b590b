// Stand-in for React Native's ReactInstanceManager, doing the host's and the JS side's part: it creates
// the packages' native modules with the application context, invokes a module's @ReactMethod by name
// as the JS side would, and (through ReactContext) records what RCTDeviceEventEmitter.emit sends.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.RecordedPromise;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final Application application;
    private final List<ReactPackage> packages;
    private final Map<String, NativeModule> modules = new LinkedHashMap<>();
    private ReactApplicationContext currentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        this.application = application;
        this.packages = packages;
    }

    void createReactContext(Activity activity) {
        if (currentReactContext == null) {
            currentReactContext = new ReactApplicationContext(application);
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(currentReactContext)) {
                    modules.put(module.getName(), module);
                }
            }
        }
        currentReactContext.setCurrentActivity(activity);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public Map<String, NativeModule> getModules() {
        return modules;
    }

    /**
     * Calls the module's {@link ReactMethod} of that name as the JS side would. JS numbers arrive as
     * Double and are narrowed to the parameter's type; a Promise parameter gets a {@link RecordedPromise},
     * which is returned (null for a method without one).
     */
    public RecordedPromise invoke(String moduleName, String methodName, List<Object> jsArguments) throws Exception {
        NativeModule module = modules.get(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no native module " + moduleName + " in " + modules.keySet());
        }
        for (Method method : module.getClass().getMethods()) {
            if (!method.getName().equals(methodName) || !method.isAnnotationPresent(ReactMethod.class)) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            boolean promised = types.length > 0 && types[types.length - 1] == Promise.class;
            if (types.length - (promised ? 1 : 0) != jsArguments.size()) {
                continue;
            }
            List<Object> arguments = new ArrayList<>();
            for (int i = 0; i < jsArguments.size(); i++) {
                arguments.add(fromJs(jsArguments.get(i), types[i]));
            }
            RecordedPromise promise = promised ? new RecordedPromise() : null;
            if (promised) {
                arguments.add(promise);
            }
            method.invoke(module, arguments.toArray());
            return promise;
        }
        throw new NoSuchMethodException(moduleName + "." + methodName + " taking " + jsArguments.size() + " arguments");
    }

    private static Object fromJs(Object value, Class<?> type) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            return number.doubleValue();
        }
        return value;
    }
}
