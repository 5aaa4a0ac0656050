/*
 * Passes float values through as text, wrapping infinity, negative infinity and NaN spellings in
 * single quotes so they become string literals in the SQL.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import javax.annotation.Nonnull;

public class RedshiftFloatValueConverter implements DataInsertValueConverter<String> {
  @Override
  public Object convert(@Nonnull String value) {
    if (DataTypeUtils.isInfinityStringValue(value)
        || DataTypeUtils.isNegativeInfinityStringValue(value)
        || DataTypeUtils.isNaNStringValue(value)) {
      return "'" + value + "'";
    }

    // Any other text, including ordinary numbers, goes in unquoted.
    return value;
  }
}
