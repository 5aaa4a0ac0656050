/*
 * Writes COMMENT ON statements into a shared builder. Callers supply a consumer that writes the
 * object reference; the constraint helper is one such caller.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;

import java.util.function.Consumer;

public final class PostgresPlatformCommentSqlGenerator {

    private PostgresPlatformCommentSqlGenerator() {
    }

    public static void appendCommentSql(StringBuilder sb, String comment, Consumer<StringBuilder> objectSupplier) {
        // A blank comment appends nothing at all, not even the separating newline.
        if (CommonStringUtils.isBlank(comment)) {
            return;
        }

        // A newline is added only when the builder already holds text, so the comment starts on
        // its own line after the preceding statement.
        if (sb.length() > 0) {
            sb.append("\n");
        }

        sb.append("COMMENT").append(' ').append("ON").append(' ');
        // The consumer writes the object reference between "ON" and "IS".
        objectSupplier.accept(sb);
        // Single quotes in the comment are doubled, so the text it's becomes 'it''s'.
        sb.append(' ').append("IS").append(' ').append('\'').append(SqlValueUtils.escapeSingleQuotesWithDuplicating(comment)).append('\'').append(';');
    }

    public static void appendConstraintCommentSql(StringBuilder sb, String description, String constraintName,
                                                  String parentSqlPath) {
        appendCommentSql(sb, description, s -> {
            s.append("CONSTRAINT").append(' ').append(constraintName)
                    .append(' ').append("ON").append(' ').append(parentSqlPath);
        });
    }
}
