// Stand-in for React Native's ReactNativeHost: react-android is not served here. It does the host's
// part: one ReactApplicationContext for the application, the packages' modules by name, and calling
// a @ReactMethod by name as JavaScript's NativeModules does.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ReactNativeHost {
  private final Application application;
  private final Map<String, NativeModule> modules = new HashMap<>();
  private ReactApplicationContext reactContext;

  protected ReactNativeHost(Application application) {
    this.application = application;
  }

  protected abstract List<ReactPackage> getPackages();

  /** Made on first use, as the application's context is only ready once the app has started. */
  public ReactApplicationContext getReactApplicationContext() {
    if (reactContext == null) {
      reactContext = new ReactApplicationContext(application);
      for (ReactPackage reactPackage : getPackages()) {
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
          modules.put(module.getName(), module);
        }
      }
    }
    return reactContext;
  }

  /** Calls module.method(arguments..., promise), each argument converted to its parameter's type. */
  public void call(String module, String method, Promise promise, String... arguments) throws ReflectiveOperationException {
    getReactApplicationContext();
    NativeModule target = modules.get(module);
    if (target == null) throw new ClassNotFoundException(module);
    for (Method candidate : target.getClass().getMethods()) {
      Class<?>[] types = candidate.getParameterTypes();
      if (!candidate.isAnnotationPresent(ReactMethod.class) || !candidate.getName().equals(method)) continue;
      if (types.length != arguments.length + 1) throw new IllegalArgumentException(module + "." + method + " takes " + (types.length - 1) + " arguments");
      Object[] values = new Object[types.length];
      for (int index = 0; index < arguments.length; index += 1) {
        // Only int parameters are parsed; every other parameter gets the raw string, unlike React
        // Native's conversion from JavaScript values.
        values[index] = types[index] == int.class ? Integer.parseInt(arguments[index]) : arguments[index];
      }
      values[arguments.length] = promise;
      // The modules are private classes of their packages, as in the app.
      candidate.setAccessible(true);
      candidate.invoke(target, values);
      return;
    }
    throw new NoSuchMethodException(module + "." + method);
  }
}
