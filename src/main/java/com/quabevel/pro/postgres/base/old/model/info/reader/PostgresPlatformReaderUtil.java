/*
 * Offers static helpers for turning catalog result rows into typed values. These cover object ids,
 * deferrability, feature-gated columns and name-plus-schema pairs.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.postgres.base.old.model.info.PostgresPlatformEntityWithSchema;

import java.util.Optional;
import java.util.Set;

public final class PostgresPlatformReaderUtil
{
    /**
     * PostgreSQL gives user-created objects OIDs from this value upward, so lower OIDs belong to
     * built-in objects.
     */
    public static final Integer FIRST_NORMAL_OBJECT_ID = 16384;

    public static final String COLUMN_DEFERRABLE = "deferrable";
    public static final String COLUMN_DEFERRED = "initially_deferred";

    private PostgresPlatformReaderUtil()
    {
    }

    /**
     * Handles ids delivered either as text or as Long. "42" parses to 42, and a null value returns
     * null. A non-numeric string throws NumberFormatException, and any other type fails the cast.
     */
    public static Long readId(ProviderResultRow r, String column)
    {
        Object idobj = r.getByName(column);
        return idobj instanceof String ? Long.parseLong((String) idobj) : (Long) idobj;
    }

    /**
     * The deferrable column must be non-null, since unboxing a null Boolean throws. The
     * initially_deferred column is only read when the constraint is deferrable.
     */
    public static Deferrable readDeferrable(ProviderResultRow row)
    {
        return row.<Boolean>getByName(COLUMN_DEFERRABLE)
                ? getInitiallyDeferred(row)
                : Deferrable.NOT_DEFERRABLE;
    }

    public static Deferrable getInitiallyDeferred(ProviderResultRow row)
    {
        return row.<Boolean>getByName(COLUMN_DEFERRED)
                ? Deferrable.INITIALLY_DEFERRED
                : Deferrable.INITIALLY_IMMEDIATE;
    }

    /**
     * Takes the row and the supported feature set from the bundled context and delegates to the
     * row-based overload.
     */
    public static <T> T readIfSupported(String column, PostgresPlatformMetadataFeature feature,
            RowAndSupportedFeatures context)
    {
        return PostgresPlatformReaderUtil.readIfSupported(context.row(),
                column, feature, context.supportedFeatures());
    }

    /**
     * Returns null without touching the row when the feature is unsupported. This lets queries
     * omit the column on servers that lack the feature.
     */
    public static <T> T readIfSupported(ProviderResultRow row, String column, PostgresPlatformMetadataFeature feature,
            Set<PostgresPlatformMetadataFeature> supportedFeatures)
    {
        return supportedFeatures.contains(feature)
                ? row.getByName(column)
                : null;
    }

    /**
     * Returns null when the entity column is null, so a missing reference yields no object.
     * Otherwise it pairs quoted and unquoted forms of both names. The schema is read without a
     * null check, so a null schema is passed straight to the quoter.
     */
    public static PostgresPlatformEntityWithSchema readEntityWithSchema(ProviderResultRow row,
            String entityColumn, String schemaColumn, SqlQuoter quoter)
    {
        return Optional.ofNullable((String) row.getByName(entityColumn))
                .map(unquotedName ->
                {
                    String unquotedSchema = row.getByName(schemaColumn);
                    return new PostgresPlatformEntityWithSchema(
                            new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName),
                            new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema));
                })
                .orElse(null);
    }
}
