/*
 * Tells whether a non-null type name is a string type.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import javax.annotation.Nonnull;

public interface DataTypeChecker {

    boolean isStringDataType(@Nonnull String name);
}
