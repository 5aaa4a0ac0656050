/*
 * Comparison operators that a filter condition can apply.
 */
package com.quabevel.pro.activity.api.representation.filter;

public enum Operator {
    EQUALS,
    NOT_EQUALS
}
