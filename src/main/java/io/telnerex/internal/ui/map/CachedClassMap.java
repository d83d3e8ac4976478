/*
 * Caches reflective lookups by name: each class name maps to a CachedClass that holds the loaded
 * Class and a map of Method and Constructor objects keyed by a name plus argument-type string.
 * Public calls go through getCachedClass, which loads and stores the class on first use, then take
 * the member from the per-class cache or resolve it by reflection, and invoke it. Failures in
 * createInstance, getEnumValue and the invokeMethod overloads are logged at debug level and
 * returned as null rather than thrown. createInterfaceProxy builds a dynamic proxy whose calls go
 * to a ClassWrapper.
 */
package io.telnerex.internal.ui.map;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

public class CachedClassMap {

    /**
     * Returns null, after logging at debug level, when the class cannot be found.
     */
    public static Class loadClassForName(String className) {
        Class classObj = null;
        try {
            classObj = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.d("CachedClass", String.format("Class does not exist for %s", className), e);
        }
        return classObj;

    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Keyed by the class name passed to the public methods, or by the name given to cacheClass.
     */
    private ConcurrentHashMap<String,CachedClass> cachedClassMap = new ConcurrentHashMap<String, CachedClass>();

    /**
     * Keeps the first entry stored for a name; later calls with that name change nothing, even
     * with a different Class.
     */
    public void cacheClass(String canonicalName, Class classObject) {
        CachedClass entry = cachedClassMap.get(canonicalName);
        if(entry == null) {
            entry = new CachedClass(classObject);
            cachedClassMap.put(canonicalName, entry);
        }
    }

    /**
     * Methods and constructors share one map; constructors are keyed by the class's own name plus
     * parameter types.
     */
    static class CachedClass {
        private Class classObject;
        private ConcurrentHashMap<String,Object> cachedMethods = new ConcurrentHashMap<String, Object>();


        /**
         * If the class cannot be loaded, classObject stays null and later reflective lookups on
         * this entry throw NullPointerException, which the public callers catch and log.
         */
        CachedClass(String className) {
            classObject = loadClassForName(className);
        }

        /**
         * Returns null instead of an entry when the class cannot be loaded.
         */
        static CachedClass createIfExists(String className) {
            CachedClass clz = null;
            Class classObj = loadClassForName(className);
            if(classObj != null) {
                clz = new CachedClass(classObj);
            }
            return clz;
        }

        CachedClass(Class classObject) {
            this.classObject = classObject;
        }

        Class getClassObject() {
            return classObject;
        }

        String getUniqueMethodCacheName(String methodName, Class<?>... arguments) {
            // Example: name foo with String and int arguments gives "foo[class java.lang.String,
            // int]"; a null array gives just "foo", an empty one "foo[]".
            return arguments != null ? methodName + Arrays.toString(arguments) : methodName;
        }

        Method getCachedMethod(String methodName, Class<?>... arguments) throws NoSuchMethodException {
            return getCachedMethod(getUniqueMethodCacheName(methodName, arguments), methodName, arguments);
        }

        /**
         * The key is used as given, so a caller supplying its own key must keep it distinct per
         * signature or the method already stored under it is returned.
         */
        Method getCachedMethod(String cacheKey, String methodName, Class<?>... arguments) throws NoSuchMethodException {

            Method  method = (Method)cachedMethods.get(cacheKey);
            if(method == null) {
                // getMethod finds only public methods, including inherited ones; a missing one
                // throws NoSuchMethodException before anything is cached.
                method = classObject.getMethod(methodName, arguments);
                cachedMethods.put(cacheKey, method);
            }
            return method;
        }

        Method getCachedMethodIfExists(String cacheKey) {
            return (Method)cachedMethods.get(cacheKey);
        }

        Constructor getCachedConstructor(Class<?>... parameterTypes) throws NoSuchMethodException {
            // Example key for class Foo with one String parameter: "Foo[class java.lang.String]".
            String key = getUniqueMethodCacheName(classObject.getName(), parameterTypes);
            Constructor  constructor = (Constructor)cachedMethods.get(key);
            if(constructor == null) {
                constructor = classObject.getConstructor(parameterTypes);
                cachedMethods.put(key, constructor);
            }
            return constructor;
        }

        Enum getEnumValue(String name) {
            // Throws IllegalArgumentException when name is not one of the constants or the class
            // is not an enum.
            return Enum.valueOf(classObject, name);
        }

        /**
         * Uses each argument's runtime class, so a null argument throws NullPointerException and
         * an Integer argument yields Integer.class, which does not match an int parameter in
         * getMethod; the overloads taking explicit types cover those cases.
         */
        static Class[] buildParameterTypes(Object... args) {
            Class[] params = new Class[args.length];
            for(int i = 0; i < args.length; i++) {
                params[i] = args[i].getClass();
            }
            return params;
        }

        Object invokeMethod(String cacheKey, String methodName, Object callee, Object... args)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            // A method already cached under cacheKey is reused without checking it against the
            // types of args.
            Object toInvoke = getCachedMethodIfExists(cacheKey);
            if(toInvoke == null) {
                //get all the parameter types from the instances
                toInvoke = getCachedMethod(cacheKey, methodName, buildParameterTypes(args));
            }
            return ((Method)toInvoke).invoke(callee, args);
        }

        Object invokeMethod(String cacheKey, String methodName, Class[] paramTypes, Object callee, Object... args)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            Object toInvoke = getCachedMethodIfExists(cacheKey);
            if(toInvoke == null) {
                toInvoke = getCachedMethod(cacheKey, methodName, paramTypes);
            }
            return ((Method)toInvoke).invoke(callee, args);
        }

    }

    /**
     * Creates and stores an entry on the first request even when the class does not exist, so that
     * class name is not loaded again.
     */
    private CachedClass getCachedClass(String className) {
        CachedClass cs = cachedClassMap.get(className);
        if(cs == null) {
            cs = new CachedClass(className);
            cachedClassMap.put(className, cs);
        }
        return cs;
    }

    private Method getCachedMethod(String className, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        return getCachedClass(className).getCachedMethod(methodName, parameterTypes);
    }

    /**
     * Parameter types come from the arguments' runtime classes, with the null and primitive limits
     * of buildParameterTypes.
     */
    public Object createInstance(String className, Object... parameters) {
        return createInstance(className, CachedClass.buildParameterTypes(parameters), parameters);
    }

    public Object createInstance(String className, Class[] paramTypes, Object... parameters) {
        Object instance = null;
        try {
            CachedClass classToExecute = getCachedClass(className);
            Constructor constructor = classToExecute.getCachedConstructor(paramTypes);
            // Returns null on any failure, including an exception thrown inside the constructor.
            instance = constructor.newInstance(parameters);
        } catch (Exception e) {
            Log.d("createInstance", String.format("exception executing createInstance for class %s",
                                                  className), e);
        }
        return instance;
    }

    public Class getClassObject(String className) {

        // Null when the class cannot be loaded.
        return getCachedClass(className).getClassObject();
    }

    public Enum getEnumValue(String className, String name) {
        Enum instance = null;
        try {
            CachedClass classToExecute = getCachedClass(className);

            instance = classToExecute.getEnumValue(name);
        } catch (Exception e) {
            Log.d("getEnumValue", String.format("exception executing getEnumValue(%s) for class %s",
                                                name, className), e);
        }
        return instance;
    }

    public Object invokeMethod(String className, String methodName, Object callee, Object... arguments) {
        // The method name doubles as cache key, so overloads called this way share one entry: the
        // first signature resolved under that name is reused afterwards.
        return invokeMethod(className, methodName, methodName, callee, arguments);
    }

    public Object invokeMethod(String className, String cacheKey, String methodName, Object callee, Object... arguments) {
        Object result = null;
        try {
            CachedClass classToExecute = getCachedClass(className);
            result = classToExecute.invokeMethod(cacheKey, methodName, callee, arguments);
        } catch (Exception e) {
            Log.d("invokeMethod1",
                  String.format("exception executing %s for class %s", cacheKey, className), e);
        }
        return result;
    }

    public Object invokeMethod(String className, String methodName, Class[] paramTypes, Object callee,
                               Object... arguments) {
        // Same name-as-key sharing as the untyped overload, with the explicit types used only when
        // nothing is cached yet.
        return invokeMethod(className, methodName, methodName, paramTypes, callee, arguments);
    }

    public Object invokeMethod(String className, String cacheKey, String methodName, Class[] paramTypes, Object callee, Object... arguments) {
        Object result = null;
        try {
            CachedClass classToExecute = getCachedClass(className);
            result = classToExecute.invokeMethod(cacheKey, methodName, paramTypes, callee, arguments);
        } catch (Exception e) {
            Log.d("invokeMethod2",
                  String.format("exception executing %s for class %s", cacheKey, className), e);
        }
        return result;
    }

    /**
     * Each call on the returned proxy goes to classWrapper.invoke; an unknown interface name
     * leaves interfaceClass null and getClassLoader throws NullPointerException.
     */
    public Object createInterfaceProxy(String className, ClassWrapper classWrapper) {
        Class interfaceClass = loadClassForName(className);
        return Proxy.newProxyInstance(
                interfaceClass.getClassLoader(),
                new Class[] { interfaceClass },
                classWrapper);
    }

}
