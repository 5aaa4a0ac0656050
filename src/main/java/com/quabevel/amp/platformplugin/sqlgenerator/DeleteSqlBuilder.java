package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;

import java.util.Optional;
import java.util.function.Consumer;

public final class DeleteSqlBuilder {
    private DeleteSqlBuilder() {
    }

    /**
     * Generates a DELETE statement
     *
     * @param rootPath path of the table to delete from
     * @param whereSupplier appends the WHERE clause; when null, the default WHERE is appended
     */
    public static String generate(String rootPath, Consumer<SqlGeneratorContext> whereSupplier) {
        StringBuilder sb = new StringBuilder();
        appendDelete(sb);
        appendFrom(sb, rootPath);

        // A null whereSupplier falls back to the default WHERE from SelectSqlBuilder; otherwise
        // the consumer writes into the same builder through a DELETE context.
        Optional.ofNullable(whereSupplier)
                .ifPresentOrElse(wa -> wa.accept(new SqlGeneratorContext(null, SqlKind.DELETE, sb)),
                        () -> SelectSqlBuilder.appendWhere(sb));

        SelectSqlBuilder.finish(sb);
        return sb.toString();
    }

    private static void appendDelete(StringBuilder sb) {
        sb.append("DELETE");
    }

    private static void appendFrom(StringBuilder sb, String rootPath) {
        sb.append(' ');
        sb.append("FROM");
        sb.append(' ');
        sb.append(rootPath);
    }
}
