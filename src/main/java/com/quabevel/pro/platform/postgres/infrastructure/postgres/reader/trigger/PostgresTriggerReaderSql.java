/*
 * Assembles the SELECT that reads PostgreSQL triggers, adding or swapping columns and joins
 * according to the catalog features the server supports. Each selected column gets an alias that
 * PostgresTriggerReader reads by name, so the two files must change together. The schema and table
 * names enter through the builder's literal calls, using the escapeValue function given to the
 * builder.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.trigger;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;

import java.util.Set;
import java.util.function.UnaryOperator;

/**
 * Package-private, so only classes in this package can build this SQL.
 */
final class PostgresTriggerReaderSql {

    private PostgresTriggerReaderSql() {}

    /**
     * The table's parent FQN supplies the schema literal for the WHERE clause, so tableFqn must
     * have a parent or getParentFqnOrThrow throws.
     */
    static String getTableTriggerSql(
            DbObjectFqn tableFqn,
            UnaryOperator<String> escapeValue,
            Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        return getSql(tableFqn.getParentFqnOrThrow(), tableFqn, supportedFeatures, escapeValue);
    }

    /**
     * When tableFqn is null the query covers a whole schema. It then also selects rc.relname,
     * drops the table filter and orders by table name before trigger name.
     */
    private static String getSql(
            DbObjectFqn schemaFqn,
            DbObjectFqn tableFqn,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            UnaryOperator<String> escapeValue) {
        // isSchemaSql only changes the selected columns, while the WHERE and ORDER BY parts test
        // tableFqn directly.
        boolean isSchemaSql = tableFqn == null;
        // Each feature-gated column is paired with its join under the same condition: index_name
        // with the pg_class join on tgconstrindid, and parent_trigger_name with the pg_trigger
        // join on tgparentid. Without TRIGGER_CONSTRAINT_NAME, constr_name is taken from
        // tc.conname, and the pg_constraint join is added under the negated condition. The
        // pg_class row named pg_trigger supplies the classoid, so pg_description matches only
        // trigger comments, since objoid alone can repeat across catalogs. LEFT JOINs keep
        // triggers that have no comment, constraint or referenced table.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    t.tgname")
                .as("name")
                .nwLine("    , rc.relname", isSchemaSql)
                .nwLine("    , pg_catalog.pg_get_triggerdef(t.oid)")
                .as("definition")
                .nwLine("    , dsc.description")
                .nwLine("    , t.tgtype")
                .as("type")
                .nwLine("    , t.tgenabled")
                .as("enabled")
                .nwLine("    , t.tgdeferrable")
                .as("deferrable")
                .nwLine("    , t.tginitdeferred")
                .as("initially_deferred")
                .nwLine(
                        "    , t.tgisinternal AS is_internal",
                        supportedFeatures.contains(
                                PostgresPlatformMetadataFeature.TRIGGER_IS_INTERNAL))
                .nwLine(
                        "    , t.tgattr AS columns",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_COLUMNS))
                .nwLine("    , t.tgnargs")
                .as("nargs")
                .nwLine("    , t.tgargs")
                .as("args")
                .nwLine(
                        "    , t.tgoldtable AS ref_old_table\n    , t.tgnewtable AS ref_new_table",
                        supportedFeatures.contains(
                                PostgresPlatformMetadataFeature.TRIGGER_REFERENCING))
                .nwLine("    , func.proname")
                .as("func_name")
                .nwLine("    , funcn.nspname")
                .as("func_schema")
                .nwLine(
                        "    , t.tgconstrname AS constr_name",
                        supportedFeatures.contains(
                                PostgresPlatformMetadataFeature.TRIGGER_CONSTRAINT_NAME),
                        "    , tc.conname AS constr_name")
                .nwLine("    , rrc.relname")
                .as("refrel_name")
                .nwLine("    , rrn.nspname")
                .as("refrel_schema")
                .nwLine(
                        "    , ic.relname AS index_name",
                        supportedFeatures.contains(
                                PostgresPlatformMetadataFeature.TRIGGER_INDEX_ID))
                .nwLine(
                        "    , pt.tgname AS parent_trigger_name",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_PARENT))
                .nwLine("FROM")
                .nwLine("    pg_trigger t")
                .nwLine("    INNER JOIN pg_class cls_dsc")
                .nwLine("        ON cls_dsc.relname = 'pg_trigger'")
                .nwLine("    INNER JOIN pg_class rc")
                .nwLine("        ON rc.oid = t.tgrelid")
                .nwLine("    INNER JOIN pg_namespace rn")
                .nwLine("        ON rn.oid = rc.relnamespace")
                .nwLine("    LEFT JOIN pg_description dsc")
                .nwLine("        ON dsc.objoid = t.oid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("    LEFT JOIN pg_catalog.pg_proc func")
                .nwLine("        ON func.oid = t.tgfoid")
                .nwLine("    LEFT JOIN pg_catalog.pg_namespace funcn")
                .nwLine("        ON funcn.oid = func.pronamespace")
                .nwLine(
                        "    LEFT JOIN pg_constraint tc\n        ON tc.oid = t.tgconstraint",
                        !supportedFeatures.contains(
                                PostgresPlatformMetadataFeature.TRIGGER_CONSTRAINT_NAME))
                .nwLine("    LEFT JOIN pg_class rrc")
                .nwLine("        ON rrc.oid = t.tgconstrrelid")
                .nwLine("    LEFT JOIN pg_namespace rrn")
                .nwLine("        ON rrn.oid = rrc.relnamespace")
                .nwLine(
                        "    LEFT JOIN pg_class ic\n        ON ic.oid = t.tgconstrindid",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_INDEX_ID))
                .nwLine(
                        "    LEFT JOIN pg_trigger pt\n        ON pt.oid = t.tgparentid",
                        supportedFeatures.contains(PostgresPlatformMetadataFeature.TRIGGER_PARENT))
                .nwLine("WHERE")
                .nwLine("    rn.nspname = ")
                .literal(schemaFqn)
                ._if(tableFqn != null)
                .nwLine("    AND rc.relname = ")
                .literal(tableFqn)
                ._endIf()
                .nwLine("ORDER BY")
                ._if(tableFqn == null)
                .nwLine("    rc.relName")
                ._endIf()
                .nwLine("    ")
                .append(", ", tableFqn == null)
                .append("t.tgname")
                .toString();
    }
}
