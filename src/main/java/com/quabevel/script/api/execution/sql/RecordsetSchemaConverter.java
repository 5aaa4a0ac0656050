package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.common.utils.CollectorsUtil;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.dataio.api.RecordValueType;
import com.quabevel.pro.dataio.api.SourceDataType;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypesDescriptor;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.SourceDataTypeRepresentation;
import com.quabevel.script.api.execution.Recordset;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps recordset columns to platform field representations, resolving each column's platform type
 * and precision against one platform type descriptor.
 */
public final class RecordsetSchemaConverter {

    private static final Logger log = LoggerFactory.getLogger(RecordsetSchemaConverter.class);
    private final Map<CanonicalColumnType, PlatformTypeRepresentation> defaultsByCanonical;
    private final Map<String, PlatformTypeRepresentation> typesByName;
    private final PlatformTypesDescriptor typesDescriptor;
    @Nullable
    private final PlatformSchemaHelper schemaHelper;

    /**
     * The type catalog is indexed once here, so later changes to the descriptor are not seen by
     * this converter. A null schema helper disables long-string resolution and string-type
     * detection.
     */
    public RecordsetSchemaConverter(PlatformTypesDescriptor typesDescriptor, @Nullable PlatformSchemaHelper schemaHelper) {
        this.defaultsByCanonical = buildDefaultsByCanonical(typesDescriptor);
        // Keys are upper-cased with the English locale so lookups stay case-insensitive and
        // independent of the default locale. Lookups must upper-case their key the same way.
        this.typesByName = typesDescriptor.supportedTypes().stream()
                .collect(CollectorsUtil.toHashMap(t -> t.name.toUpperCase(Locale.ENGLISH), t -> t));
        this.typesDescriptor = typesDescriptor;
        this.schemaHelper = schemaHelper;
    }

    /**
     * Only canonical types for which the descriptor reports a default get an entry. A missing
     * entry makes lookups fall through to the default string type.
     */
    private static Map<CanonicalColumnType, PlatformTypeRepresentation> buildDefaultsByCanonical(PlatformTypesDescriptor typesDescriptor) {
        final var defaults = new EnumMap<CanonicalColumnType, PlatformTypeRepresentation>(CanonicalColumnType.class);
        for (var canonical : CanonicalColumnType.values()) {
            typesDescriptor.getDefaultForCanonical(canonical).ifPresent(t -> defaults.put(canonical, t));
        }
        return defaults;
    }

    /**
     * Output order and field index match input order. An empty list yields an empty result, though
     * the schema helper is still asked for a long-string type with a count of zero.
     */
    public List<PlatformFieldRepresentation> convert(List<Recordset.Column> columns) {
        // Query the PlatformSchemaHelper once for the long-string data type
        final var longStringType = schemaHelper != null ? schemaHelper.getLongStringDataType(columns.size()) : null;

        // Resolve the actual string PlatformTypeRepresentation for fallback/STRING columns
        final var defaultStringType = resolveDefaultStringType(longStringType);
        // Precision comes only from the long-string type. Without a schema helper it is null, so
        // string columns fall back to the catalog maximum.
        final var defaultStringPrecision = longStringType != null ? longStringType.getPrecision() : null;

        var result = new ArrayList<PlatformFieldRepresentation>(columns.size());
        for (int i = 0; i < columns.size(); i++) {
            result.add(convertColumn(i, columns.get(i), defaultStringType, defaultStringPrecision));
        }
        return result;
    }

    private PlatformFieldRepresentation convertColumn(int index, Recordset.Column column,
            PlatformTypeRepresentation defaultStringType, @Nullable Long defaultStringPrecision) {
        final var valueType = column.valueType();
        final var sourceDataType = column.sourceDataType();

        // With a source data type, its own precision and scale are kept as given and never
        // replaced by a resolved default.
        if (sourceDataType != null) {
            // Preferred path: use sourceDataType.name() for fidelity
            final var typeName = sourceDataType.name().toUpperCase(Locale.ENGLISH);
            // If the source type name is not in the catalog, the canonical default is used
            // instead, and in the end the default string type, so an unknown name never fails.
            final var platformType = findPlatformType(typeName, valueType.type(), defaultStringType);
            // This records the canonical value type, not the source type, so the original
            // canonical shape is kept next to the resolved platform type.
            final var sourceDataTypeRepr = new SourceDataTypeRepresentation(
                    valueType.type().name(), valueType.precision(), valueType.scale());
            return new PlatformFieldRepresentation(
                    index,
                    column.name(),
                    platformType,
                    sourceDataType.precision(),
                    sourceDataType.scale(),
                    true,
                    sourceDataTypeRepr
            );
        }

        // Fallback: resolve from canonical type
        final var canonicalType = valueType.type();
        // The result is never null, because unmapped canonical types fall back to the default
        // string type.
        final var platformType = findPlatformTypeForCanonical(canonicalType, defaultStringType);
        final var sourceDataTypeRepr = new SourceDataTypeRepresentation(
                canonicalType.name(), valueType.precision(), valueType.scale());

        // When no explicit precision is provided and the resolved platform type supports precision,
        // determine the appropriate precision:
        // - For STRING columns or platform string types: use the long-string-type precision
        // - For all other types: use the platform type's maximum precision from the catalog
        final var precision = resolveColumnPrecision(valueType.precision(), canonicalType, platformType, defaultStringPrecision);

        return new PlatformFieldRepresentation(
                index,
                column.name(),
                platformType,
                precision,
                valueType.scale(),
                true,
                sourceDataTypeRepr
        );
    }

    /**
     * Finds a PlatformTypeRepresentation by name, or falls back to canonical type default.
     */
    private PlatformTypeRepresentation findPlatformType(String typeName, CanonicalColumnType canonicalType,
            PlatformTypeRepresentation defaultStringType) {
        // Lookup by name using the pre-built index
        final var byName = typesByName.get(typeName);
        if (byName != null) {
            return byName;
        }
        // Fallback: resolve from canonical type
        return findPlatformTypeForCanonical(canonicalType, defaultStringType);
    }

    @Nonnull
    private PlatformTypeRepresentation findPlatformTypeForCanonical(CanonicalColumnType canonicalType,
            PlatformTypeRepresentation defaultStringType) {
        // Try direct defaultsByCanonical lookup
        final var byCanonical = defaultsByCanonical.get(canonicalType);
        if (byCanonical != null) {
            return byCanonical;
        }
        // Last resort: use the pre-resolved string type (never null)
        return defaultStringType;
    }

    /**
     * Resolves the precision for a column when no explicit precision is provided and the platform type supports precision.
     * <p>
     * Strategy:
     * <ul>
     *   <li>If the column has no explicit precision and the resolved platform type supports precision:</li>
     *   <li>For STRING canonical columns or platform string types: use the long-string-type precision when available.</li>
     *   <li>For all other types: use the platform type's catalog-defined maximum precision.</li>
     *   <li>Otherwise the explicit precision is returned as-is (null if none was given).</li>
     * </ul>
     */
    @Nullable
    private Long resolveColumnPrecision(@Nullable Long explicitPrecision, CanonicalColumnType canonicalType,
            PlatformTypeRepresentation platformType, @Nullable Long defaultStringPrecision) {
        // An explicit precision always wins, even if the platform type does not support precision.
        // A type without precision support gets null when none was given.
        if (explicitPrecision != null || !platformType.isPrecisionSupported) {
            // If precision is explicitly provided or the type doesn't support precision, use as-is
            return explicitPrecision;
        }

        // Precision is null but the type supports precision: string columns use the long-string-type precision
        if (defaultStringPrecision != null && usesScaledStringWidth(canonicalType, platformType)) {
            return defaultStringPrecision;
        }

        // For other types, use the platform type's catalog maximum precision
        return typesDescriptor.getMaxPrecisionForType(platformType.name).orElse(null);
    }

    /**
     * True for canonical STRING columns and for other canonical types that were mapped onto a
     * platform string type.
     */
    private boolean usesScaledStringWidth(CanonicalColumnType canonicalType, PlatformTypeRepresentation platformType) {
        return canonicalType == CanonicalColumnType.STRING || isPlatformStringType(platformType);
    }

    /**
     * Without a schema helper or a data type checker, no platform type counts as a string type.
     */
    private boolean isPlatformStringType(PlatformTypeRepresentation platformType) {
        if (this.schemaHelper == null) {
            return false;
        }

        final var dataTypeChecker = this.schemaHelper.getDataTypeChecker();
        return dataTypeChecker != null && dataTypeChecker.isStringDataType(platformType.name);
    }

    /**
     * Resolves the default PlatformTypeRepresentation for string columns.
     * Priority:
     * 1. If a long-string type was found from PlatformSchemaHelper, use it
     * 2. Fall back to the general string type from the type descriptor:
     *    a. Try "VARCHAR" first
     *    b. Try "TEXT" as a secondary fallback
     *    c. Try "STRING" as a tertiary fallback
     * 3. Last resort: a hardcoded VARCHAR fallback
     */
    private PlatformTypeRepresentation resolveDefaultStringType(@Nullable BaseDataType longStringType) {
        // If the long string type is available from PlatformSchemaHelper, use it
        if (longStringType != null) {
            // The long-string type is used only if its name also exists in the catalog; otherwise
            // the generic names below are tried.
            var byName = typesByName.get(longStringType.getName().toUpperCase(Locale.ENGLISH));
            if (byName != null) {
                return byName;
            }
        }
        // Try common string type names as fallback
        var varchar = typesByName.get("VARCHAR");
        if (varchar != null) {
            return varchar;
        }
        var text = typesByName.get("TEXT");
        if (text != null) {
            return text;
        }
        var string = typesByName.get("STRING");
        if (string != null) {
            return string;
        }
        // Last resort fallback for descriptors without any standard string type
        log.warn("No standard string type (VARCHAR/TEXT/STRING) found in platform type descriptor, using hardcoded VARCHAR fallback");
        // A new instance is built on every call where no string type exists, and it is not added
        // to the catalog index.
        return new PlatformTypeRepresentation("VARCHAR", true, false, List.of(), List.of());
    }

}
