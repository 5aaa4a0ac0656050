package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.SqlValueUtils;

import java.util.function.Consumer;

/**
 * Writes COMMENT ON ... IS '...'; statements onto a builder. A callback writes the object being
 * commented, and the description is put in a quoted string with its quotes escaped.
 */
public final class MsPlatformCommentSqlGenerator {

    private MsPlatformCommentSqlGenerator() {
    }

    public static void appendCommentSql(final StringBuilder sb, final String description,
            final Consumer<StringBuilder> objectSupplier) {
        // A blank description writes nothing at all, and the callback is not run.
        if (!CommonStringUtils.isBlank(description)) {
            // Starts a new line only when the builder already has text, so appended statements are
            // one per line with no leading blank line.
            if (sb.length() > 0) {
                 sb.append("\n");
            }
            sb.append("COMMENT")
                    .append(' ')
                    .append("ON")
                    .append(' ');

            objectSupplier.accept(sb);

            sb.append(' ')
                    .append("IS")
                    .append(' ')
                    .append('\'')
                    .append(SqlValueUtils.escapeSingleQuotesWithDuplicating(description))
                    .append('\'')
                    .append(';');
        }
    }

    public static void appendConstraintCommentSql(final StringBuilder sb, final String description,
            final String constraintName, final String fullTableName) {
        // For the constraint pk_t on dbo.t, this writes "COMMENT ON CONSTRAINT pk_t ON dbo.t IS
        // '...';". Names are added as given, with no quoting.
        appendCommentSql(sb, description, sb1 -> sb1.append("CONSTRAINT")
                .append(' ')
                .append(constraintName)
                .append(' ')
                .append("ON")
                .append(' ')
                .append(fullTableName));
    }
}
