/*
 * Stand-in for ActiveAndroid's @Column (the ORM is served by no registry here): a small working
 * replacement, written from this app's callers.
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model field that is stored in the table column of the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Unlike ActiveAndroid, name has no default here.
     */
    String name();
}
