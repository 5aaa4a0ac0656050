/*
 * Reads Oracle synonyms, either all of a schema's synonyms or a single one by name, with one query
 * over ALL_SYNONYMS left-joined to ALL_USERS and ALL_OBJECTS. Both public methods first get the
 * application info for the fqn and run the query inside readWithApplicationInfo. That hands the
 * info to getSynonymQuery, which adds the matching columns and joins. getSynonymQuery builds the
 * shared SELECT, the joins and the owner filter, and a caller-supplied consumer appends further
 * filters and the ordering. Each row then becomes an OracleSynonym with its name and properties
 * read through the context's quoter.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.synonym;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonym;
import com.quabevel.pro.platform.oracle.core.model.synonym.OracleSynonymProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationPropertiesReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.OracleObjectApplicationReaderUtil;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application.ReadOracleObjectApplicationInfo;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import lombok.experimental.UtilityClass;

@UtilityClass
public class OracleSynonymReader {

    /**
     * The category decides the extra filter. For PUBLIC_SYSTEM_SYNONYMS, rows need no database
     * link and an object that is Oracle-maintained or has no flag. For PUBLIC_SYNONYMS, rows need
     * a link or a flag of 'N'. For SYNONYMS and SYSTEM_SYNONYMS, no filter is added. Each branch
     * writes its own ORDER BY, and the final line that appends S.SYNONYM_NAME completes it.
     */
    public static List<OracleSynonym> readSynonyms(DbObjectFqn schemaFqn, EntityCategory category, OracleMetadataReaderContext context) {
        // The application info is fetched once and used for both the query text and the row
        // mapping.
        ReadOracleObjectApplicationInfo applicationInfo = OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(schemaFqn, context);
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(applicationInfo, readApplicationInfo ->
                        context.getProvider().getSingleResultRows(
                                getSynonymQuery(schemaFqn.getObjectNameOrThrow(), readApplicationInfo, sb -> sb
                                        ._if(category.is(OracleEntityCategories.PUBLIC_SYSTEM_SYNONYMS))
                                            .accept(sb1 -> sb1
                                                    .append("    AND DB_LINK IS NULL")
                                                    .nwLine("    AND (O.ORACLE_MAINTAINED IS NULL OR O.ORACLE_MAINTAINED = 'Y')")
                                                    .nwLine("ORDER BY"))
                                        ._endIf()
                                        ._if(category.is(OracleEntityCategories.PUBLIC_SYNONYMS))
                                            .accept(sb2 -> sb2
                                                    .append("    AND (")
                                                    .nwLine("        DB_LINK IS NOT NULL")
                                                    .nwLine("        OR O.ORACLE_MAINTAINED = ").literal("N")
                                                    .nwLine("    )")
                                                    .nwLine("ORDER BY"))
                                        ._endIf()
                                        ._if(category.is(EntityCategory.SYNONYMS, EntityCategory.SYSTEM_SYNONYMS))
                                            .append("ORDER BY")
                                        ._endIf()
                                        .nwLine("    S.SYNONYM_NAME"), context.getEscapeValue()),
                                context.getAbortedSource()
                        ))
                .stream().map(row -> toSynonym(OracleSynonym.fqn(schemaFqn,
                                DbObjectNameUtil.readDbObjectNameOrThrow(row, "SYNONYM_NAME", context.getQuoter()), category)
                        , row, context.getQuoter()))
                .toList();
    }

    /**
     * The parent name of the fqn is the schema, and its object name narrows the query to one
     * synonym. If no row comes back, the result is empty.
     */
    public static Optional<OracleSynonym> readSynonym(DbObjectFqn synonymFqn, OracleMetadataReaderContext context) {
        return OracleObjectApplicationReaderUtil.readWithApplicationInfo(OracleObjectApplicationReaderUtil.getReadObjectApplicationInfo(synonymFqn, context)
                , readApplicationInfo -> context.getProvider().getSingleRow(
                        getSynonymQuery(synonymFqn.getParentObjectNameOrThrow(), readApplicationInfo, sb -> sb
                                .append("    AND S.SYNONYM_NAME = ").literal(synonymFqn.getObjectNameOrThrow()), context.getEscapeValue()),
                        context.getAbortedSource()))
                .map(row -> toSynonym(synonymFqn, row, context.getQuoter()));
    }

    /**
     * Puts together the given fqn, the synonym properties and the application properties read from
     * the same row.
     */
    private static OracleSynonym toSynonym(DbObjectFqn synonymFqn, ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        return new OracleSynonym(
                synonymFqn
                , readSynonymProperties(row, quoter)
                , OracleObjectApplicationPropertiesReader.readObjectApplicationProperties(row, quoter)
        );
    }

    private static OracleSynonymProperties readSynonymProperties(
            ProviderResultSet.ProviderResultRow row, SqlQuoter quoter) {
        // If readDbObjectName gives nothing for DB_LINK, TABLE_OWNER or TABLE_NAME, that property
        // is set to null. For example, a synonym without a database link has a null databaseLink.
        OracleSynonymProperties.OracleSynonymPropertiesBuilder<?, ?> builder = OracleSynonymProperties.builder()
                .databaseLink(DbObjectNameUtil.readDbObjectName(row, "DB_LINK", quoter).orElse(null))
                .tableOwner(DbObjectNameUtil.readDbObjectName(row, "TABLE_OWNER", quoter).orElse(null))
                .tableName(DbObjectNameUtil.readDbObjectName(row, "TABLE_NAME", quoter).orElse(null));

        // The shared object properties go into the same builder, so this call must come before
        // build().
        OracleMetadataReaderUtil.readObjectProperties(row, builder, quoter);
        return builder.build();
    }

    /**
     * The caller's consumer is placed on a new line after the owner filter. Its text must
     * therefore start with AND or ORDER BY to continue the WHERE clause.
     */
    private static String getSynonymQuery(
            DbObjectName schemaName,
            ReadOracleObjectApplicationInfo readApplicationInfo,
            Consumer<ScriptBuilder> extraWhereAnOrderBySupplier,
            UnaryOperator<String> escapeValue) {
        // The left join to ALL_OBJECTS keeps synonyms that have no matching object row. Their O
        // columns are then null, which is why the public system filter also accepts a null
        // ORACLE_MAINTAINED.
        return new OracleScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    S.SYNONYM_NAME")
                .nwLine("    , S.DB_LINK")
                .nwLine("    , S.TABLE_OWNER")
                .nwLine("    , S.TABLE_NAME")
                .nwLine("    , O.APPLICATION")
                .nwLine("    , O.SHARING")
                .nwLine(sb -> OracleMetadataReaderUtil.appendObjectPropertyColumns(sb, "    , O."))
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoColumns(sb, readApplicationInfo))
                .nwLine("FROM")
                .nwLine("    ALL_SYNONYMS S")
                .nwLine("    LEFT JOIN ALL_USERS T_OWNER")
                .nwLine("        ON T_OWNER.USERNAME = S.TABLE_OWNER")
                .nwLine("    LEFT JOIN ALL_OBJECTS O")
                .nwLine("        ON O.OWNER = S.OWNER")
                .nwLine("        AND O.OBJECT_NAME = S.SYNONYM_NAME")
                .nwLine("        AND O.OBJECT_TYPE = 'SYNONYM'")
                .accept(sb -> OracleObjectApplicationReaderUtil.appendObjectApplicationInfoJoins(sb, readApplicationInfo))
                .nwLine("WHERE")
                .nwLine("    S.OWNER = ").literal(schemaName)
                .nwLine(extraWhereAnOrderBySupplier)
                .toString();
    }

}
