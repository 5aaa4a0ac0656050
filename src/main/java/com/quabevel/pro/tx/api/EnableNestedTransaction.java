package com.quabevel.pro.tx.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import jakarta.inject.Qualifier;

/**
 * Instructs TransactionManager whether to create new transaction or to use existing one.
 *
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface EnableNestedTransaction {

    // Injected into the transaction manager; when true, begin() joins an existing transaction on
    // the thread instead of opening a new one.
    boolean value() default false;
}
