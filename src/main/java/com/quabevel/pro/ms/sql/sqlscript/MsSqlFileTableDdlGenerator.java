/*
 * Produces a complete CREATE TABLE schema.name AS FILETABLE statement ending in a semicolon.
 * generate writes the qualified name, and appendOptions adds an optional WITH block. The options
 * are built in a separate builder, so WITH appears only when at least one option is set.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.sql.model.entities.MsSqlFileTable;

public class MsSqlFileTableDdlGenerator {

    private final MsSqlFileTable table;

    public MsSqlFileTableDdlGenerator(final MsSqlFileTable table) {
        this.table = table;
    }

    public String generate() {
        StringBuilder sb = new StringBuilder();

        sb.append("CREATE").append(' ')
                .append("TABLE").append(' ')
                .append(table.getSchema().getName()).append('.')
                .append(table.getName()).append(' ')
                .append("AS").append(' ')
                .append("FILETABLE");

        appendOptions(sb);

        sb.append(';');

        return sb.toString();
    }

    private void appendOptions(final StringBuilder sb) {
        StringBuilder optBuilder = new StringBuilder();

        // A blank directory is skipped. Otherwise the value is written in single quotes as stored.
        if (!CommonStringUtils.isBlank(table.getDirectory())) {
            optBuilder.append("\n")
                    .append("FILETABLE_DIRECTORY").append(' ')
                    .append('=').append(' ')
                    .append('\'').append(table.getDirectory()).append('\'');
        }

        if (!CommonStringUtils.isBlank(table.getCollation())) {
            // separate from the directory option only when both are present
            if (optBuilder.length() > 0) {
                optBuilder.append(',').append("\n");
            }
            optBuilder
                    .append("FILETABLE_COLLATE_FILENAME").append(' ')
                    .append('=').append(' ')
                    .append(table.getCollation());
        }

        // With both options, the block is WITH, then "(" with the directory on the next line, a
        // comma and the collation on the next line, then ")" on its own line. With neither option,
        // nothing is appended before the semicolon.
        if (optBuilder.length() > 0) {
            sb.append("\n")
                    .append("WITH").append(' ')
                    .append('(').append(optBuilder)
                    .append("\n")
                    .append(')');
        }
    }
}
