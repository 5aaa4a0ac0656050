/*
 * Converter that returns each value unchanged, for use where no conversion is needed.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import javax.annotation.Nonnull;

public class IdentityDataInsertValueConverter implements DataInsertValueConverter<Object> {

    @Override
    public Object convert(@Nonnull Object object) {
        return object;
    }

}
