/*
 * Provides helpers that build a COPY statement loading a table from a file, each appending one
 * fragment onto a shared StringBuilder. A subclass decides how the table's path is written and the
 * order of the calls. For example, calling appendCopy, appendSqlPath, appendFrom with /d/f.csv and
 * then appendDefaultFileFormat yields "COPY <path>\nFROM '/d/f.csv'\nCSV".
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public abstract class AbstractCopyTableSqlGenerator {

    protected static final String DEFAULT_FILE_FORMAT = "CSV";

    protected static final String FILE_NULL_VALUE = "\\\\000";

    protected final DbObjectFqn tableFqn;

    protected AbstractCopyTableSqlGenerator(final DbObjectFqn tableFqn) {
        this.tableFqn = tableFqn;
    }

    protected void appendCopy(final StringBuilder sb) {
        sb.append("COPY").append(' ');
    }

    protected void appendDefaultFileFormat(final StringBuilder sb) {
        sb.append("\n").append(DEFAULT_FILE_FORMAT);
    }

    protected void appendSqlPath(final StringBuilder sb) {
        sb.append(getSqlPath(tableFqn));
    }

    protected abstract String getSqlPath(final DbObjectFqn tableFqn);

    /**
     * The path is placed between single quotes exactly as given.
     */
    protected void appendFrom(final StringBuilder sb, final String absolutePath) {
        sb.append("\n").append("FROM").append(' ')
                .append('\'')
                .append(absolutePath)
                .append('\'');
    }

}
