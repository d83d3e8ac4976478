/*
 * Gives subclasses access to a class loaded by name through a shared CachedClassMap: invokeMethod
 * and invokeTypedMethod call a named method of getClassName() on receiver. As an InvocationHandler
 * it answers calls on an interface proxy by invoking the same-named public method on the subclass
 * itself.
 */
package io.telnerex.internal.ui.map;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public abstract class ClassWrapper implements InvocationHandler {
    protected CachedClassMap cachedClassMap;
    /**
     * Stays null with the one-argument constructor, and Method.invoke accepts a null target only
     * for static methods.
     */
    protected Object receiver;

    protected ClassWrapper(CachedClassMap cachedClassMap){
        this.cachedClassMap = cachedClassMap;
    }

    protected ClassWrapper(Object receiver, CachedClassMap cachedClassMap){
        this.cachedClassMap = cachedClassMap;
        this.receiver = receiver;
    }

    @SuppressWarnings("unchecked")
    protected <T> T  invokeMethod(String methodName, Object... parameters) {
        return (T)cachedClassMap.invokeMethod(getClassName(),
                                              methodName,
                                              receiver,
                                              parameters);
    }

    public abstract String getClassName();

    @SuppressWarnings("unchecked")
    protected <T> T  invokeTypedMethod(String methodName, Class[] paramTypes, Object... parameters) {
        return (T)cachedClassMap.invokeMethod(getClassName(),
                                              methodName,
                                              paramTypes,
                                              receiver,
                                              parameters);
    }


    /**
     * Null lets invoke derive types from the arguments; subclasses return exact types for methods
     * with primitive or nullable parameters.
     */
    protected Class[] getInterfaceProxyParameterTypes(String method) {
        return null;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Class[] params = getInterfaceProxyParameterTypes(method.getName());
        if (params == null) {
            params = CachedClassMap.CachedClass.buildParameterTypes(args == null ? new Object[0] : args);
        }
        // Resolves the method on the wrapper's own runtime class with this as target, so a
        // subclass must declare a public method matching each proxied interface method; a failed
        // call returns null.
        return cachedClassMap.invokeMethod(getClass().getName(), method.getName(), params, this, args);
    }

    public Object getReceiver() {
        return receiver;
    }



}
