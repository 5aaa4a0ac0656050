/*
 * Produces DROP VIEW statements for one fixed SQL path, with and without an existence check, by
 * passing the path to DropViewSqlBuilder.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.builder.DropViewSqlBuilder;

import javax.annotation.Nonnull;

public class BaseDropViewSqlGenerator implements DropViewSqlGenerator {
    @Nonnull
    protected final String sqlPath;

    @Override
    public String generateDropView() {
        return DropViewSqlBuilder.generate(sqlPath);
    }

    @Override
    public String generateDropViewIfExists() {
        return DropViewSqlBuilder.generateIfExists(sqlPath);
    }

    /**
     * Rejects a null path up front, so neither generate method ever hands null to the builder.
     */
    public BaseDropViewSqlGenerator(@Nonnull final String sqlPath) {
        if (sqlPath == null) {
            throw new NullPointerException("sqlPath is marked non-null but is null");
        }
        this.sqlPath = sqlPath;
    }
}
