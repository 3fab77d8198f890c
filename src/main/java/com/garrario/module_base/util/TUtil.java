package com.garrario.module_base.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the generic arguments a class gives its superclass, e.g. the view model class of an
 * AbsLifecycleActivity<LoginViewModel> or the repository class of an AbsViewModel<UserRepository>.
 */
public class TUtil {

    /**
     * The class given as generic argument i, looked up from the nearest superclass that names a
     * concrete class there; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getInstance(Object o, int i) {
        if (o == null) {
            return null;
        }
        Class<?> clazz = o.getClass();
        while (clazz != null && clazz != Object.class) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < args.length) {
                    Type arg = args[i];
                    if (arg instanceof Class) {
                        return (Class<T>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        return (Class<T>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    /**
     * A new instance of the class given as generic argument i, made with its no-argument
     * constructor.
     */
    public static <T> T getNewInstance(Object o, int i) {
        Class<T> clazz = getInstance(o, i);
        if (clazz == null) {
            return null;
        }
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }
}
