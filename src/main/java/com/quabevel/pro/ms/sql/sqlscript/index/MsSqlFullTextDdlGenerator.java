/*
 * Builds the text of a CREATE statement for a full-text index. It appends to one StringBuilder in
 * clause order: the CREATE head with table, columns and key index, then an optional ON storage
 * clause, then the WITH options, then a semicolon.
 */
package com.quabevel.pro.ms.sql.sqlscript.index;

import com.quabevel.pro.ms.sql.model.entities.index.fulltext.MsSqlFullTextIndex;
import com.quabevel.pro.ms.sql.model.entities.index.fulltext.MsSqlFullTextIndexColumn;

import java.util.List;

public class MsSqlFullTextDdlGenerator extends MsSqlIndexDdlGenerator<MsSqlFullTextIndex> {
    public MsSqlFullTextDdlGenerator(MsSqlFullTextIndex index) {
        super(index);
    }

    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendOn(sb);
        appendWith(sb);
        sb.append(';');
        return sb.toString();
    }

    @Override
    protected void appendCreate(StringBuilder sb) {
        // No index name is written here. The text goes straight from INDEX to ON and the table,
        // and the key index name closes this part on a new line.
        sb.append("CREATE").append(' ').append(index.getType().getNameInScript()).append(' ')
                .append("INDEX").append(' ').append("ON").append(' ');
        appendTableQualifiedName(sb);
        appendColumns(sb);
        sb.append("\n").append("KEY INDEX").append(' ').append(index.getKeyIndexName());
    }

    @Override
    protected void appendColumns(StringBuilder sb) {
        sb.append('(');
        List<MsSqlFullTextIndexColumn> columns = index.getFullTextIndexColumns();
        // Each column goes on its own indented line, and every column except the last gets a
        // comma. Two columns a and b give "(\n a LANGUAGE x,\n b LANGUAGE y\n)", and an empty list
        // gives only "(\n)".
        for (int i = 0, size = columns.size(); i < size; i++) {
            MsSqlFullTextIndexColumn col = columns.get(i);
            sb.append("\n").append(' ').append(col.getColumnName());
            if (col.getTypeColumnName() != null) {
                sb.append(' ').append("TYPE").append(' ').append("COLUMN").append(' ')
                        .append(col.getTypeColumnName());
            }
            // LANGUAGE is always written, while TYPE COLUMN and STATISTICAL_SEMANTICS are written
            // only when they are set.
            sb.append(' ').append("LANGUAGE").append(' ').append(col.getLanguageId());

            if (col.isStatisticalSemantics()) {
                sb.append(' ').append("STATISTICAL_SEMANTICS");
            }

            if (i < size - 1) {
                sb.append(',');
            }
        }
        sb.append("\n").append(')');
    }

    @Override
    protected void appendOn(StringBuilder sb) {
        StringBuilder res = new StringBuilder();
        // The parts go into a separate builder so the clause is written only when at least one
        // part exists. Filegroup fg alone gives "ON (FILEGROUP fg)", both parts give "ON
        // (FILEGROUP fg, cat)", and neither gives nothing.
        if (index.getFileGroupName() != null) {
            res.append("FILEGROUP").append(' ').append(index.getFileGroupName());
        }
        if (index.getFullTextCatalogName() != null) {
            if (res.length() != 0) {
                res.append(',').append(' ');
            }
            res.append(index.getFullTextCatalogName());
        }

        if (res.length() != 0) {
            sb.append("\n").append("ON").append(' ')
                    .append('(')
                    .append(res)
                    .append(')');
        }
    }

    @Override
    protected void appendWith(StringBuilder sb) {
        // CHANGE_TRACKING and STOPLIST are always written, and SEARCH PROPERTY LIST is added after
        // a comma only when it has a name.
        sb.append("\n")
                .append("WITH").append(' ').append('(').append("\n")
                .append(' ').append("CHANGE_TRACKING").append(' ')
                .append('=').append(' ').append(index.getChangeTracking())
                .append(',').append("\n")
                .append(' ').append("STOPLIST").append(' ')
                .append('=').append(' ').append(index.getStopListName());

        if (index.getSearchPropertyListName() != null) {
            sb.append(',').append("\n")
                    .append(' ').append("SEARCH PROPERTY LIST").append(' ')
                    .append('=').append(' ').append(index.getSearchPropertyListName());
        }

        sb.append("\n").append(')');
    }
}
