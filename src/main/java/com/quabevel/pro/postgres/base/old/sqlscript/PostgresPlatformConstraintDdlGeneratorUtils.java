/*
 * Static helpers that append Postgres constraint clauses to DDL being built: index storage
 * parameters and tablespace, DEFERRABLE settings, and the foreign key MATCH type. Keys passed in
 * must implement the Postgres constraint or foreign key property source interfaces, because each
 * method casts them.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformConstraintPropertySource;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformForeignKeyPropertySource;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.enums.ForeignKeyMatch;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintIndexProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;

import java.util.List;

public final class PostgresPlatformConstraintDdlGeneratorUtils {

    private PostgresPlatformConstraintDdlGeneratorUtils() {
    }

    /**
     * Only constraint properties of the indexed kind produce output. The WITH block comes before
     * the USING INDEX TABLESPACE line.
     */
    public static void appendIndexProperties(Key key, StringBuilder sb) {
        PostgresPlatformConstraintProperties props =
                ((PostgresPlatformConstraintPropertySource) key).getConstraintProperties();
        if (props != null && props instanceof PostgresPlatformIndexedConstraintProperties) {
            PostgresPlatformConstraintIndexProperties indexProps =
                    ((PostgresPlatformIndexedConstraintProperties) props).getIndexProperties();
            appendStorageParameters(indexProps.getStorageParameters(), sb);
            appendTablespace(indexProps.getTableSpace(), sb);
        }
    }

    public static void appendDeferrable(Key key, StringBuilder sb) {
        PostgresPlatformConstraintPropertySource propSource = (PostgresPlatformConstraintPropertySource) key;
        PostgresPlatformConstraintProperties props = propSource.getConstraintProperties();

        sb.append(getDeferrableSql(props));
    }

    /**
     * NOT_DEFERRABLE yields an empty string. Otherwise the result is "\nDEFERRABLE INITIALLY
     * DEFERRED" for INITIALLY_DEFERRED, and "\nDEFERRABLE INITIALLY IMMEDIATE" for any other
     * value.
     */
    public static String getDeferrableSql(PostgresPlatformConstraintProperties props) {
        return props.getDeferrable() != Deferrable.NOT_DEFERRABLE
                ? String.format("\nDEFERRABLE INITIALLY %s", getInitiallyDeferred(props.getDeferrable()))
                : "";
    }

    public static void appendMatchType(PostgresPlatformForeignKeyPropertySource key, StringBuilder sb) {
        PostgresPlatformForeignKeyProperties fkProps = key.getForeignKeyProperties();
        // SIMPLE emits nothing, so the switch below only produces text for FULL and PARTIAL. For
        // example, FULL appends "\nMATCH FULL".
        if (fkProps.getMatchType() != ForeignKeyMatch.SIMPLE) {
            sb.append("\n").append("MATCH").append(' ')
                    .append(switch (fkProps.getMatchType()) {
                        case SIMPLE -> ForeignKeyMatch.SIMPLE;
                        case FULL -> "FULL";
                        case PARTIAL -> "PARTIAL";
                    });
        }
    }

    /**
     * A null or empty list emits nothing. Parameters fillfactor=70 and deduplicate_items=off give
     * "\nWITH (\n    fillfactor = 70,\n    deduplicate_items = off\n)".
     */
    private static void appendStorageParameters(List<KeyValue> parameters, StringBuilder sb) {
        if (parameters != null && !parameters.isEmpty()) {
            sb.append("\nWITH (\n");
            // The flag puts the comma-newline separator between entries only, never before the
            // first one.
            boolean isFirst = true;
            for (KeyValue pair : parameters) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append(',').append("\n");
                }
                sb.append("    ").append(pair.key())
                        .append(" = ").append(pair.value());
            }
            sb.append("\n").append(")");
        }
    }

    /**
     * A null tablespace emits nothing. Otherwise the clause starts on a new line.
     */
    private static void appendTablespace(DbObjectName tablespace, StringBuilder sb) {
        if (tablespace != null) {
            sb.append(String.format("\nUSING INDEX TABLESPACE %s", tablespace.getName()));
        }
    }

    private static String getInitiallyDeferred(Deferrable deferrable) {
        // Every value except INITIALLY_DEFERRED maps to IMMEDIATE.
        return deferrable == Deferrable.INITIALLY_DEFERRED ? "DEFERRED" : "IMMEDIATE";
    }
}
