package com.quabevel.pro.platform.oracle.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.ViewBuilderUtil;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;

import java.util.Locale;

public final class OracleIdentifierUtil {

    private OracleIdentifierUtil() {
    }

    /**
     * Normalize database name (all cases) for comparison.
     *
     * @param database database name
     * @return normalized database name for comparison
     */
    public static String normalizeOracleDatabaseToCompare(DbObjectName database) {
        return normalizeOracleDatabaseToCompare(database.getName());
    }

    /**
     * Normalize database name (all cases) for comparison.
     *
     * @param database database name
     * @return normalized database name for comparison
     */
    public static String normalizeOracleDatabaseToCompare(String database) {
        // A blank or whitespace-only name maps to "", so absent and empty databases compare equal.
        // Otherwise the outer quotes are dropped and the rest is upper-cased, so quoted and
        // unquoted spellings of a database name always match.
        return CommonStringUtils.isBlank(database)
                ? ""
                : OracleSqlQuoter.unquoteOracleIdentifierIfQuoted(database).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Normalize schema name (all cases) for comparison.
     *
     * @param name schema name
     * @return normalized schema name for comparison
     */
    public static String normalizeOracleSchemaToCompare(DbObjectName name) {
        return normalizeOracleSchemaToCompare(name.getName());
    }

    /**
     * Normalize schema name (all cases) for comparison.
     *
     * @param name schema name
     * @return normalized schema name for comparison
     */
    public static String normalizeOracleSchemaToCompare(String name) {
        if (CommonStringUtils.isBlank(name)) {
            return "";
        }
        // Schemas keep their case when they were quoted, or when the unquoted text could not stand
        // as a regular identifier. Only plain names are upper-cased, so "abc" and ABC stay
        // distinct while abc and ABC match.
        String unquotedName = OracleSqlQuoter.unquoteOracleIdentifierIfQuoted(name);

        // An unquoted name differs from the input exactly when outer quotes were removed.
        return !unquotedName.equals(name) || OracleUserInputSqlQuoter.ORACLE_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName)
                ? unquotedName
                : unquotedName.toUpperCase(Locale.ENGLISH);
    }

    /**
     * Returns normalized target schema name for comparison.
     *
     * @param platformInstance Oracle platform instance
     * @param currentContainer Container we want to normalize name to compare
     * @return Normalized container name for comparison
     */
    public static String getNormalizedOracleTargetSchemaNameIfRelevant(OraclePlatformInstance platformInstance, DbObjectName currentContainer) {
        // An absent selected database or schema is passed as "", which the normalizers also return
        // for blank names.
        return ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant(
                platformInstance.getSelectedOrConnectedToDatabase().orElse(""),
                platformInstance.getSelectedSchema().orElse(""),
                currentContainer,
                OracleIdentifierUtil::normalizeOracleDatabaseToCompare,
                OracleIdentifierUtil::normalizeOracleSchemaToCompare);
    }
}
