/*
 * Connectives between filter parts; the default type filter gives its single condition EMPTY.
 */
package com.quabevel.pro.activity.api.representation.filter;

public enum Delimiter {
    AND,
    OR,
    EMPTY
}
