/*
 * Reads the Redshift libraries catalog, either as a row count or as a list of library models that
 * pair each library name with its language name. Both public methods build SQL with a Postgres
 * script builder and run it through the context's provider with the context's abort source. They
 * use the same pg_library to pg_language join with no filter, so against the same catalog state
 * the count equals the length of the list.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.library;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.model.RedshiftLibrary;

import java.util.List;
import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftLibraryReader {
    private static final Logger log = LoggerFactory.getLogger(RedshiftLibraryReader.class);

    private RedshiftLibraryReader() {
    }

    /**
     * The provider is expected to return count(*) as a Long, which is narrowed to Integer here.
     */
    public static Integer readLibraryCount(MetadataReaderContext context) {
        return ((Long) context.getProvider().getSingleValueOrThrow(getLibraryCountQuery(context.getEscapeValue()),
                context.getAbortedSource())).intValue();
    }

    public static List<RedshiftLibrary> readLibraries(MetadataReaderContext context) {
        return context.getProvider().getSingleResultRows(getLibrariesQuery(context.getEscapeValue()),
                context.getAbortedSource()).stream().map(r -> toLibrary(r, context.getQuoter())).toList();
    }

    /**
     * The name column goes through readDbObjectNameOrThrow with the quoter before it becomes an
     * fqn, while lanname is passed through unchanged.
     */
    private static RedshiftLibrary toLibrary(ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new RedshiftLibrary(RedshiftLibrary.fqn(DbObjectNameUtil.readDbObjectNameOrThrow(row, "name", quoter)),
                row.getByName("lanname"));
    }

    /**
     * The inner join drops libraries whose language_oid has no pg_language row, which keeps this
     * count in step with getLibrariesQuery.
     */
    private static String getLibraryCountQuery(UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    count(*)").as("cnt")
                .nwLine("FROM")
                .nwLine("    pg_library lib")
                .nwLine("    INNER JOIN pg_language lan")
                .nwLine("        ON lan.oid = lib.language_oid")
                .toString();
    }

    private static String getLibrariesQuery(UnaryOperator<String> escapeValue) {
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    lib.name")
                .nwLine("    , lan.lanname")
                .nwLine("FROM")
                .nwLine("    pg_library lib")
                .nwLine("    INNER JOIN pg_language lan")
                .nwLine("        ON lan.oid = lib.language_oid")
                .toString();
    }

}
