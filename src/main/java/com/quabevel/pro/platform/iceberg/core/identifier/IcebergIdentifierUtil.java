/*
 * Normalizes database and schema names into a canonical form for comparison, then passes both
 * normalizers to ViewBuilderUtil to work out the target schema name for the current database.
 * Unquoted names that need no quoting are folded to upper case. Quoted names, or names that would
 * need quoting, keep their exact unquoted spelling.
 */
package com.quabevel.pro.platform.iceberg.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.ViewBuilderUtil;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;

import java.util.Locale;

public final class IcebergIdentifierUtil {
    private IcebergIdentifierUtil() {}

    public static String normalizeIcebergDatabaseIdentifierToCompare(String name) {
        // An empty or null name compares as "nodb", the same value IcebergDataProvider treats as a
        // blank database.
        if (CommonStringUtils.isNullOrEmpty(name)) {
            return "nodb";
        }
        var unquotedName = IcebergSqlQuoter.unquoteSnowflakeIdentifierIfQuoted(name);
        // Case is folded only when the input was not quoted and would not need quoting. For
        // example, sales becomes SALES, but "sales" stays sales and so remains distinct from
        // SALES.
        return unquotedName.equals(name)
                        && !IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName)
                ? unquotedName.toUpperCase(Locale.ENGLISH)
                : unquotedName;
    }

    public static String normalizeIcebergSchemaIdentifierToCompare(DbObjectName name) {
        return normalizeIcebergSchemaIdentifierToCompare(name.getName());
    }

    public static String normalizeIcebergSchemaIdentifierToCompare(String name) {
        // An empty or null schema name compares as "PUBLIC".
        if (CommonStringUtils.isNullOrEmpty(name)) {
            return "PUBLIC";
        }
        var unquotedName = IcebergSqlQuoter.unquoteSnowflakeIdentifierIfQuoted(name);
        return unquotedName.equals(name)
                        && !IcebergUserInputSqlQuoter.ICEBERG_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName)
                ? unquotedName.toUpperCase(Locale.ENGLISH)
                : unquotedName;
    }

    public static String getNormalizedIcebergTargetSchemaNameIfRelevant(
            IcebergPlatformInstance platformInstance, DbObjectName currentDatabase) {
        return ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant(
                platformInstance.getSelectedOrDefaultDatabase(),
                platformInstance.getSelectedOrDefaultSchema(),
                currentDatabase,
                IcebergIdentifierUtil::normalizeIcebergDatabaseIdentifierToCompare,
                IcebergIdentifierUtil::normalizeIcebergSchemaIdentifierToCompare);
    }
}
