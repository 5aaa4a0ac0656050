/*
 * Provides the text pieces a COPY statement is built from, for one table supplied by the subclass.
 * Each helper appends to a shared StringBuilder, so the statement's layout is the order in which a
 * subclass calls them. For example, appendCopy, appendSqlPath and appendFrom give "COPY
 * <path>\nFROM '<absolutePath>'".
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.CopyTableSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;

public abstract class AbstractCopyTableSqlGenerator<T extends AbstractTable> implements CopyTableSqlGenerator {
    protected static final String DEFAULT_FILE_FORMAT = "CSV";
    protected static final String FILE_NULL_VALUE = "\\\\000";
    protected final T table;

    protected AbstractCopyTableSqlGenerator(final T table) {
        this.table = table;
    }

    protected void appendCopy(final StringBuilder sb) {
        sb.append("COPY").append(' ');
    }

    /**
     * Starts a new line and then writes the CSV keyword.
     */
    protected void appendDefaultFileFormat(final StringBuilder sb) {
        sb
                .append('\n')
                .append(DEFAULT_FILE_FORMAT);
    }

    protected void appendSqlPath(final StringBuilder sb) {
        sb.append(table.getSqlPath());
    }

    /**
     * The path is written between single quotes exactly as given, on a new line after the
     * preceding text.
     */
    protected void appendFrom(final StringBuilder sb, final String absolutePath) {
        sb
                .append('\n')
                .append("FROM").append(' ')
                .append('\'').append(absolutePath).append('\'');
    }
}
