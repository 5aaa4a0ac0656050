/*
 * Contract for turning a single non-null source value into the value to insert.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import javax.annotation.Nonnull;

public interface DataInsertValueConverter<T> {

    Object convert(@Nonnull T object);

}
