/*
 * Static helpers that append PostgreSQL constraint clauses to DDL text: index storage parameters
 * and tablespace for indexed keys, the DEFERRABLE clause, and the foreign-key MATCH type. Each
 * clause begins with a newline, so it lands on its own line after the text already built. A helper
 * with nothing to emit leaves the builder unchanged. Key generators call these after the base
 * constraint text.
 */
package com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformSqlTokens;

import java.util.List;

public final class PostgresPlatformConstraintDdlGeneratorUtils {
    private PostgresPlatformConstraintDdlGeneratorUtils() {
    }

    public static void appendIndexProperties(PostgresPlatformKey key, StringBuilder sb) {
        // Only keys whose properties carry index properties get the WITH and USING INDEX
        // TABLESPACE clauses, with storage parameters written first. Other keys leave the builder
        // untouched.
        if (key instanceof HasPostgresPlatformIndexedConstraintProperties hasIndexProps) {
            final PostgresPlatformConstraintIndexProperties indexProps = hasIndexProps.getProperties().getIndexProperties();
            appendStorageParameters(indexProps.getStorageParameters(), sb);
            appendTablespace(indexProps.getTableSpace(), sb);
        }
    }

    public static void appendDeferrable(PostgresPlatformKey key, StringBuilder sb) {
        // A key that does not implement the constraint-properties source makes this cast throw
        // ClassCastException.
        final HasPostgresPlatformConstraintProperties propSource = (HasPostgresPlatformConstraintProperties) key;
        final PostgresPlatformConstraintProperties props = propSource.getProperties();
        sb.append(getDeferrableSql(props));
    }

    public static String getDeferrableSql(PostgresPlatformConstraintProperties props) {
        // Any value other than NOT_DEFERRABLE yields a clause: INITIALLY_DEFERRED gives
        // \nDEFERRABLE INITIALLY DEFERRED, and every other value gives INITIALLY IMMEDIATE.
        return props.getDeferrable() != Deferrable.NOT_DEFERRABLE
                ? String.format("\nDEFERRABLE INITIALLY %s", getInitiallyDeferred(props.getDeferrable()))
                : "";
    }

    public static void appendMatchType(HasPostgresPlatformForeignKeyProperties key, StringBuilder sb) {
        final PostgresPlatformForeignKeyProperties fkProps = key.getProperties();
        // SIMPLE is PostgreSQL's default match type and is left out, so only FULL or PARTIAL
        // produces a \nMATCH FULL or \nMATCH PARTIAL line.
        if (fkProps.getMatchType() != ForeignKeyMatch.SIMPLE) {
            sb.append("\n")
                    .append(PostgresPlatformSqlTokens.MATCH)
                    .append(' ')
                    .append(
                            switch (fkProps.getMatchType()) {
                                case SIMPLE -> PostgresPlatformSqlTokens.SIMPLE;
                                case FULL -> PostgresPlatformSqlTokens.FULL;
                                case PARTIAL -> PostgresPlatformSqlTokens.PARTIAL;
                            });
        }
    }

    private static void appendStorageParameters(List<KeyValue> parameters, StringBuilder sb) {
        // A null or empty list emits nothing. Otherwise pairs (a,1) and (b,2) give \nWITH (\n    a
        // = 1,\n    b = 2\n), with each pair indented on its own line.
        if (parameters != null && !parameters.isEmpty()) {
            sb.append("\nWITH (\n");
            boolean isFirst = true;
            for (KeyValue pair : parameters) {
                // The first pair gets no leading comma, and each later pair is preceded by a comma
                // and a newline, so no trailing comma appears before the closing parenthesis.
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(',').append("\n");
                }
                sb.append("    ")
                        .append(pair.key())
                        .append(" = ")
                        .append(pair.value());
            }
            sb.append("\n")
                    .append(")");
        }
    }

    private static void appendTablespace(DbObjectName tablespace, StringBuilder sb) {
        // A null tablespace emits nothing, and the name from getName() is written with no extra
        // quoting here.
        if (tablespace != null) {
            sb.append(String.format("\nUSING INDEX TABLESPACE %s", tablespace.getName()));
        }
    }

    private static String getInitiallyDeferred(Deferrable deferrable) {
        return deferrable == Deferrable.INITIALLY_DEFERRED ? "DEFERRED" : "IMMEDIATE";
    }
}
