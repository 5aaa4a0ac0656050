/*
 * Lists the polymorphic kinds a table function can be given.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

public enum PolymorphicType {
    ROW,
    TABLE,
    LEAF
}
