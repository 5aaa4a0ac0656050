/*
 * Normalizes Redshift database and schema names so that differently written forms of one name
 * compare equal. The two normalizers are then passed to the shared view builder logic, which uses
 * them to decide the target schema name from the instance's selected or default database and
 * schema.
 */
package com.quabevel.pro.platform.redshift.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.ViewBuilderUtil;
import com.quabevel.pro.platform.postgres.base.core.model.schema.PostgresPlatformSchemaUtils;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;

import java.util.Locale;

public final class RedshiftIdentifierUtil {
    private RedshiftIdentifierUtil() {
    }

    /** Removes double quotes; a null or empty name means the "dev" database. */
    public static String normalizeRedshiftDatabaseIdentifierToCompare(String name) {
        return CommonStringUtils.isNullOrEmpty(name) ? "dev" : RedshiftSqlQuoter.unquoteRedshiftIdentifierIfQuoted(name);
    }

    public static String normalizeRedshiftSchemaIdentifierToCompare(DbObjectName name) {
        return normalizeRedshiftSchemaIdentifierToCompare(name.getName());
    }

    public static String normalizeRedshiftSchemaIdentifierToCompare(String name) {
        // A missing schema name means the public schema, returned in its unquoted form.
        if (CommonStringUtils.isNullOrEmpty(name)) {
            return PostgresPlatformSchemaUtils.SCHEMA_PUBLIC.getUnquotedName();
        }

        var unquotedName = RedshiftSqlQuoter.unquoteRedshiftIdentifierIfQuoted(name);
        // A name that was not quoted and would not need quoting is folded to lower case, so
        // MySchema becomes myschema, while a quoted name such as "MySchema" keeps its case as
        // MySchema. The English locale keeps the folding independent of the default locale.
        return unquotedName.equals(name)
                        && !RedshiftUserInputSqlQuoter.REDSHIFT_INPUT_SQL_QUOTER.isIdentifierNeedsQuoting(unquotedName)
                ? unquotedName.toLowerCase(Locale.ENGLISH)
                : unquotedName;
    }

    public static String getNormalizedRedshiftTargetSchemaNameIfRelevant(
            RedshiftPlatformInstance platformInstance, DbObjectName currentDatabase) {
        return ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant(
                platformInstance.getSelectedOrDefaultDatabase(),
                platformInstance.getSelectedOrDefaultSchema(),
                currentDatabase,
                RedshiftIdentifierUtil::normalizeRedshiftDatabaseIdentifierToCompare,
                RedshiftIdentifierUtil::normalizeRedshiftSchemaIdentifierToCompare);
    }
}
