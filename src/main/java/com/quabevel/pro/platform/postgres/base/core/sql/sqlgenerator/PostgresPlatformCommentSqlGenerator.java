/*
 * Writes PostgreSQL COMMENT ON statements into a caller's StringBuilder. The general method emits
 * nothing for a blank comment and lets a callback write the target object. The constraint variant
 * supplies a target of the form CONSTRAINT name ON table.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformSqlTokens;

import java.util.function.Consumer;

public final class PostgresPlatformCommentSqlGenerator {

    private PostgresPlatformCommentSqlGenerator() {}

    public static void appendCommentSql(StringBuilder sb, String comment, Consumer<StringBuilder> objectSupplier) {
        if (!CommonStringUtils.isBlank(comment)) {
            // A newline is added only when the builder already holds text, so several statements
            // can build up in one buffer without a leading blank line.
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("COMMENT")
                    .append(' ')
                    .append("ON")
                    .append(' ');
            // The callback writes the object reference straight into the same builder, between ON
            // and IS.
            objectSupplier.accept(sb);
            sb.append(' ')
                    .append("IS")
                    .append(' ')
                    .append(PostgresPlatformSqlTokens.SQL_LITERAL_QUOTE)
                    .append(SqlValueUtils.escapeSingleQuotesWithDuplicating(comment))
                    .append(PostgresPlatformSqlTokens.SQL_LITERAL_QUOTE)
                    .append(';');
        }
    }

    public static void appendConstraintCommentSql(StringBuilder sb, String description,
                                                   String constraintName,
                                                   String parentSqlPath) {
        appendCommentSql(sb, description, s -> s.append("CONSTRAINT")
                .append(' ')
                .append(constraintName)
                .append(' ')
                .append("ON")
                .append(' ')
                .append(parentSqlPath)
        );
    }
}
