/*
 * Writes the ALTER TABLE prefix and lets the caller's consumer append the table name to the same
 * builder.
 */
package com.quabevel.amp.platformplugin.sqlgenerator.util;

import java.util.function.Consumer;

public final class TableDdlUtils
{
    private TableDdlUtils()
    {
    }

    public static void appendAlterTable(StringBuilder sb, Consumer<StringBuilder> tableQualifiedName)
    {
        sb.append("ALTER").append(' ').append("TABLE").append(' ');
        tableQualifiedName.accept(sb);
    }
}
