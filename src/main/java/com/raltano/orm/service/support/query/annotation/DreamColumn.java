/*
 * Runtime-retained field annotation that carries a single required column name, readable through
 * reflection.
 */
package com.raltano.orm.service.support.query.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注释某列
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DreamColumn {
    String name();
}
