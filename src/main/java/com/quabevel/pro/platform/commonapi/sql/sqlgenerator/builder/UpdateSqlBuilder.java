package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlGeneratorContext;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

@SuppressWarnings({"PMD.UnnecessaryFullyQualifiedName", "PMD.GodClass"})
public final class UpdateSqlBuilder {

    private static final String UPDATE = "UPDATE";
    private static final String SET = "SET";

    private UpdateSqlBuilder() {
    }

    /**
     * Constructs update sql script from scratch.
     * Example: UPDATE rootPath SET field1 = .., field2 = ..
     * Without whereSupplier an empty WHERE clause is appended.
     *
     * @param rootPath      - source table full path.
     * @param children      - update fields
     * @param whereSupplier - optional consumer for adding where constraint logic.
     * @return update sql script
     */
    public static String generate(String rootPath, List<String> children, Consumer<SqlGeneratorContext> whereSupplier) {
        StringBuilder sb = new StringBuilder();
        appendUpdate(sb, rootPath);
        appendSet(sb);
        // An empty children list emits "SET" with no assignments.
        for (int i = 0; i < children.size(); i++) {
            appendColumn(sb, children.get(i), i == 0);
        }
        // A null alias is passed because UPDATE targets are unqualified. Without a consumer, a
        // bare "WHERE" is emitted, leaving the statement incomplete for the caller to fill.
        Optional.ofNullable(whereSupplier).ifPresentOrElse(wa -> wa.accept(new SqlGeneratorContext(null, SqlKind.UPDATE, sb)),
                () -> SelectSqlBuilder.appendWhere(sb));
        SelectSqlBuilder.finish(sb);
        return sb.toString();
    }

    private static void appendUpdate(StringBuilder sb, String rootPath) {
        sb.append(UPDATE);
        sb.append(' ');
        sb.append(rootPath);
    }

    // Writes "field = " and leaves the value for the caller to supply. All fields except the first
    // are prefixed with ", ".
    private static void appendColumn(StringBuilder sb, String field, boolean first) {
        sb.append("\n");
        sb.append("    ");
        if (!first) {
            sb.append(',');
            sb.append(' ');
        }

        sb.append(field);
        sb.append(' ');
        sb.append('=');
        sb.append(' ');
    }

    private static void appendSet(StringBuilder sb) {
        sb.append(' ');
        sb.append(SET);
    }
}
