/*
 * Kinds of subject a permission can be granted to.
 */
package com.quabevel.pro.permission.api.enums;

public enum SubjectType {
    ALL,
    USER,
    GROUP
}
