/*
 * Reads the identity of the connected Oracle database into an OracleDatabase. It first runs one
 * SYS_CONTEXT query against DUAL and then, for multitenant databases only, a second query on
 * V$CONTAINERS for the current container. The isMultitenant flag chooses which SYS_CONTEXT columns
 * are selected and whether the container lookup runs. The application and proxy flags in the
 * container row, checked in a fixed order, pick the entity category. If the container lookup
 * fails, the error is logged and the generic multitenant category is used, so the rest of the
 * metadata is still returned.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.database;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.database.OracleDatabase;
import com.quabevel.pro.platform.oracle.core.sql.OracleScriptBuilder;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReaderContext;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util.OracleMetadataReaderUtil;

import java.util.function.UnaryOperator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OracleDatabaseReader {

    private static final Logger log = LoggerFactory.getLogger(OracleDatabaseReader.class);
    /**
     * Container names matched by readMultitenantDatabaseCategory once every application and proxy
     * flag is false; they mark the root container and the seed.
     */
    public static final DbObjectName CDB_ROOT = new DbObjectName("CDB$ROOT");
    public static final DbObjectName PDB_SEED = new DbObjectName("PDB$SEED");

    private OracleDatabaseReader() {}

    /**
     * Reads general Oracle database metadata
     *
     * @param isMultitenant whether the database operates in PDB multitenant mode
     * @param context metadata reader context
     * @return database metadata
     */
    public static OracleDatabase readDatabase(boolean isMultitenant, OracleMetadataReaderContext context) {
        // The property query selects only from DUAL, so it yields exactly one row in either mode.
        ProviderResultSet.ProviderResultRow row =
            context.getProvider().getSingleRowOrThrow(getDatabasePropertyQuery(isMultitenant, context.getEscapeValue()),
                context.getAbortedSource());

        // In multitenant mode the DB_NAME alias holds CON_NAME, the current container's name, not
        // the CDB name. That makes dbName the value used in the V$CONTAINERS filter and in the
        // CDB$ROOT/PDB$SEED comparison. An absent value becomes null.
        DbObjectName dbName = DbObjectNameUtil.readDbObjectName(row, "DB_NAME", context.getQuoter()).orElse(null);

        DbObjectName containerDatabase = null;
        DbObjectName containerDatabaseDomain = null;
        EntityCategory category;
        if (isMultitenant) {
            containerDatabase = DbObjectNameUtil.readDbObjectName(row, "CDB_NAME", context.getQuoter()).orElse(null);
            containerDatabaseDomain =
                DbObjectNameUtil.readDbObjectName(row, "CDB_DOMAIN", context.getQuoter()).orElse(null);

            // Any exception from the container query or from reading its flags is caught here, so
            // category still gets a value and the method returns.
            try {
                ProviderResultSet.ProviderResultRow containerRow = context.getProvider().getSingleRowOrThrow(
                    getContainerQuery(dbName, context.getEscapeValue()), context.getAbortedSource());
                category = readMultitenantDatabaseCategory(containerRow, dbName);
            } catch (Exception e) {
                category = OracleEntityCategories.MULTITENANT_DATABASES;
                log.error(e.getMessage(), e);
            }
        } else {
            category = EntityCategory.DATABASES;
        }

        return new OracleDatabase(
            category,
            isMultitenant,
            dbName,
            DbObjectNameUtil.readDbObjectName(row, "DB_DOMAIN", context.getQuoter()).orElse(null),
            DbObjectNameUtil.readDbObjectName(row, "DB_UNIQUE_NAME", context.getQuoter()).orElse(null),
            containerDatabase,
            containerDatabaseDomain
        );
    }

    /**
     * Checks the flags in this order: application root clone, application root, application seed,
     * application PDB, then proxy PDB. The first true flag decides the category, and a flag that
     * reads as null returns DATABASES at once. Example: APPLICATION_ROOT_CLONE false and
     * APPLICATION_ROOT true gives APPLICATION_ROOTS, and the later flags are never read.
     */
    private static EntityCategory readMultitenantDatabaseCategory(ProviderResultSet.ProviderResultRow row, DbObjectName dbName) {
        Boolean bool = OracleMetadataReaderUtil.readOracleBoolean(row, "APPLICATION_ROOT_CLONE");
        if (bool == null) {
            return EntityCategory.DATABASES;
        }
        if (bool) {
            return OracleEntityCategories.APPLICATION_ROOT_CLONES;
        }
        bool = OracleMetadataReaderUtil.readOracleBoolean(row, "APPLICATION_ROOT");
        if (bool == null) {
            return EntityCategory.DATABASES;
        }
        if (bool) {
            return OracleEntityCategories.APPLICATION_ROOTS;
        }
        bool = OracleMetadataReaderUtil.readOracleBoolean(row, "APPLICATION_SEED");
        if (bool == null) {
            return EntityCategory.DATABASES;
        }
        if (bool) {
            return OracleEntityCategories.APPLICATION_SEEDS;
        }
        bool = OracleMetadataReaderUtil.readOracleBoolean(row, "APPLICATION_PDB");
        if (bool == null) {
            return EntityCategory.DATABASES;
        }
        if (bool) {
            return OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES;
        }
        bool = OracleMetadataReaderUtil.readOracleBoolean(row, "PROXY_PDB");
        if (bool == null) {
            return EntityCategory.DATABASES;
        }
        // A proxy PDB whose row has a null APPLICATION_ROOT_CON_ID maps to PROXY_DATABASES. Any
        // non-null value maps to APPLICATION_PROXY_DATABASES.
        if (bool) {
            return row.getByName("APPLICATION_ROOT_CON_ID") == null
                ? OracleEntityCategories.PROXY_DATABASES
                : OracleEntityCategories.APPLICATION_PROXY_DATABASES;
        }

        // With all five flags false, the container name decides: CDB$ROOT gives ROOT_CONTAINER,
        // PDB$SEED gives SEEDS, and any other name gives PLUGGABLE_DATABASES.
        if (CDB_ROOT.equals(dbName)) {
            return OracleEntityCategories.ROOT_CONTAINER;
        }
        if (PDB_SEED.equals(dbName)) {
            return OracleEntityCategories.SEEDS;
        }
        return OracleEntityCategories.PLUGGABLE_DATABASES;
    }

    /**
     * Both branches alias their name column as DB_NAME, so readDatabase reads one column name in
     * either mode. Only the multitenant branch adds the CDB_NAME and CDB_DOMAIN columns that
     * readDatabase reads there.
     */
    private static String getDatabasePropertyQuery(boolean isMultitenant, UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
            .append("SELECT")
                .nwLine("    SYS_CONTEXT('USERENV', 'DB_DOMAIN') AS DB_DOMAIN")
                .nwLine("    , SYS_CONTEXT('USERENV', 'DB_UNIQUE_NAME') AS DB_UNIQUE_NAME")
                ._if(isMultitenant)
                    .nwLine("    , SYS_CONTEXT('USERENV', 'CON_NAME') AS DB_NAME")
                    .nwLine("    , SYS_CONTEXT('USERENV', 'CDB_NAME') AS CDB_NAME")
                    .nwLine("    , SYS_CONTEXT('USERENV', 'CDB_DOMAIN') AS CDB_DOMAIN")
                ._else()
                    .nwLine("    , SYS_CONTEXT('USERENV', 'DB_NAME') AS DB_NAME")
                ._endIf()
            .nwLine("FROM")
                .nwLine("    DUAL")
            .toString();
    }

    /**
     * Selects every column so the row carries all the flags that readMultitenantDatabaseCategory
     * reads. The container name goes in unquoted, as a string literal built by the script builder
     * with the context's escape function.
     */
    private static String getContainerQuery(DbObjectName name, UnaryOperator<String> escapeValue) {
        return new OracleScriptBuilder(escapeValue)
            .append("SELECT")
                .nwLine("    *")
            .nwLine("FROM")
                .nwLine("    V$CONTAINERS")
            .nwLine("WHERE")
                .nwLine("    NAME = ").literal(name.getUnquotedName())
            .toString();
    }
}
