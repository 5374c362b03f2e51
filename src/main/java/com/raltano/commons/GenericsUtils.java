/*
 * Reads the first type argument that a class passes to its direct generic superclass, and falls
 * back to Object.class when there is none.
 */
package com.raltano.commons;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型工具类
 */
public class GenericsUtils {

    /**
     * 取得类的父类声明的第一个泛型参数，没有时返回Object.class
     *
     * @param clazz 子类
     * @return 泛型参数的类
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenricType(Class<?> clazz) {
        Type superType = clazz.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            // Only the direct superclass is checked: for UserService extends BaseService<User>
            // this gives User.class, but a subclass of UserService gets Object.class.
            Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return (Class<T>) type;
            }
        }
        return (Class<T>) Object.class;
    }
}
