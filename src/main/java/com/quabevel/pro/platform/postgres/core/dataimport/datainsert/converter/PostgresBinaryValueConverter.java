/*
 * Prepends the \x marker of PostgreSQL's hex bytea input form to a binary value already held as a
 * string, so "0aff" becomes "\x0aff"; the text itself is not checked.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import javax.annotation.Nonnull;

public class PostgresBinaryValueConverter implements DataInsertValueConverter<String> {
    @Override
    public Object convert(@Nonnull final String value) {
        return String.format("\\x%s", value);
    }
}
