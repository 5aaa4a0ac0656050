/*
 * Builds the SQL that lists table names with their backup setting from stv_tbl_perm. The query is
 * limited to the database and schema taken from the FQN list, and can also be narrowed to the
 * list's object names.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.util.function.UnaryOperator;

final class RedshiftBackupOptionReaderSql {
    private RedshiftBackupOptionReaderSql() {
    }

    public static String getBackupOptionQuery(RedshiftFqnList fqnList, UnaryOperator<String> escapeValue) {
        final DbObjectFqn schemaFqn = fqnList.getSchemaFqn();
        // The schema FQN's parent supplies the database name and the FQN itself supplies the
        // schema name, and both are written through the literal calls of a builder that was given
        // escapeValue. RTRIM strips trailing blanks from stv_tbl_perm names before the reader
        // parses them. DISTINCT collapses identical rows, so each name and flag pair comes back
        // once.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").append(" ").append("DISTINCT")
                .nwLine("    RTRIM(t.name) AS table_name")
                .nwLine("    , t.backup")
                .nwLine("FROM")
                .nwLine("    stv_tbl_perm t")
                .nwLine("    INNER JOIN pg_database db")
                .nwLine("        ON t.db_id = db.oid")
                .nwLine("    INNER JOIN pg_class c")
                .nwLine("        ON t.id = c.oid")
                .nwLine("    INNER JOIN pg_namespace n")
                .nwLine("        ON n.oid = c.relnamespace")
                .nwLine("WHERE")
                .nwLine("    db.datname = ").literal(schemaFqn.getParentObjectNameOrThrow())
                .nwLine("    AND n.nspname = ").literal(schemaFqn)
                .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND t.name", fqnList.getObjectNames()))
                .toString();
    }
}
