/*
 * Shared row-reading helpers for catalog readers: they pull typed values out of result rows, turn
 * the two deferrable flag columns into a Deferrable, and read a column only when the server
 * reported the matching metadata feature, yielding null otherwise. The feature-gated readers let
 * one query shape work against servers whose catalogs lack some columns, provided the caller
 * passes the supported feature set.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.Deferrable;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.model.PostgresPlatformObjectAndSchema;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.constraint.RowAndSupportedFeatures;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

public final class PostgresPlatformReaderUtil {

    public static final Integer FIRST_NORMAL_OBJECT_ID = 16384;
    public static final String COLUMN_DEFERRABLE = "deferrable";
    public static final String COLUMN_DEFERRED = "initially_deferred";

    private PostgresPlatformReaderUtil() {
    }

    /**
     * Accepts an id delivered either as text or as a Long, so "42" and 42L both give 42; a null
     * column gives null, and any other type fails with ClassCastException.
     */
    public static Long readId(ProviderResultRow r, String column) {
        var idobj = r.getByName(column);
        return idobj instanceof String
                ? Long.parseLong((String) idobj)
                : (Long) idobj;
    }

    /**
     * Both flag columns are unboxed, so a null in either throws NullPointerException;
     * initially_deferred is read only when deferrable is true, e.g. true/false gives
     * INITIALLY_IMMEDIATE and false with any second value gives NOT_DEFERRABLE.
     */
    public static Deferrable readDeferrable(ProviderResultRow row) {
        return (Boolean) row.getByName(PostgresPlatformReaderUtil.COLUMN_DEFERRABLE)
                ? getInitiallyDeferred(row) : Deferrable.NOT_DEFERRABLE;
    }

    public static Deferrable getInitiallyDeferred(ProviderResultRow row) {
        return (Boolean) row.getByName(PostgresPlatformReaderUtil.COLUMN_DEFERRED)
                ? Deferrable.INITIALLY_DEFERRED : Deferrable.INITIALLY_IMMEDIATE;
    }

    /**
     * Same mapping as the ProviderResultRow overload, for the Row type.
     */
    public static Deferrable readDeferrable(Row row) {
        return (Boolean) row.getByName(PostgresPlatformReaderUtil.COLUMN_DEFERRABLE)
                ? getInitiallyDeferred(row) : Deferrable.NOT_DEFERRABLE;
    }

    public static Deferrable getInitiallyDeferred(Row row) {
        return (Boolean) row.getByName(PostgresPlatformReaderUtil.COLUMN_DEFERRED)
                ? Deferrable.INITIALLY_DEFERRED : Deferrable.INITIALLY_IMMEDIATE;
    }

    public static <T> T readIfSupported(
            RowAndSupportedFeatures context, String columnName, PostgresPlatformMetadataFeature feature) {
        return readIfSupported(context.row(), context.supportedFeatures(), columnName, feature);
    }

    /**
     * A null result means either that the feature is absent or that the column itself holds NULL;
     * callers cannot tell these two cases apart.
     */
    public static <T> T readIfSupported(
            ProviderResultRow row,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            String columnName,
            PostgresPlatformMetadataFeature feature) {
        return supportedFeatures.contains(feature) ? row.getByName(columnName) : null;
    }

    public static <T1, T2> T2 readIfSupported(
            ProviderResultRow row,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            Function<T1, T2> convert,
            String columnName,
            PostgresPlatformMetadataFeature feature) {
        // The converter runs only when the feature is supported, so it never sees a column the
        // server lacks.
        return supportedFeatures.contains(feature) ? convert.apply(row.getByName(columnName)) : null;
    }

    /**
     * Maps both an unsupported feature and a stored 0 to null, e.g. 0 gives null and 7 gives 7.
     */
    public static Integer readIfSupportedAndNot0(
            ProviderResultRow row,
            Set<PostgresPlatformMetadataFeature> supportedFeatures,
            String columnName,
            PostgresPlatformMetadataFeature feature) {
        return readIfSupported(row, supportedFeatures, PostgresPlatformReaderUtil::ifNot0, columnName, feature);
    }

    /**
     * Returns null when the object name column is null; otherwise both names are kept in quoted
     * and unquoted form, and the schema value is handed to the quoter exactly as read.
     */
    public static PostgresPlatformObjectAndSchema readEntityWithSchema(
            ProviderResultRow row, String objectColumnName, String schemaColumnName, SqlQuoter quoter) {
        return Optional.ofNullable((String) row.getByName(objectColumnName))
                .map(unquotedName -> {
                    var unquotedSchema = (String) row.getByName(schemaColumnName);
                    return new PostgresPlatformObjectAndSchema(
                            new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName),
                            new DbObjectName(quoter.quoteIdentifier(unquotedSchema), unquotedSchema));
                })
                .orElse(null);
    }

    private static Integer ifNot0(Integer value) {
        return Objects.equals(value, 0) ? null : value;
    }
}
