/*
 * Maps database type names, matched case-insensitively by name or alias, to a BaseDataType with
 * cleaned precision and scale, or to a canonical column type. Subclasses pass their type
 * descriptions to the constructor, which fills the lookup map, and may override getCustomInfo to
 * rewrite inputs before lookup. Unknown names keep precision only for sized JDBC types and never
 * keep scale.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;

import java.sql.Types;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractDataTypeConverter implements DataTypeConverter {
    /**
     * Keyed by lower-cased name and each alias; when two descriptions share a key, the one added
     * later wins.
     */
    private final Map<String, DataTypeDescription> rawToRealType = new HashMap<>();

    protected AbstractDataTypeConverter(Collection<DataTypeDescription> primitiveDataTypes) {
        for (var typeDescription : primitiveDataTypes) {
            rawToRealType.put(normalizeName(typeDescription.getName()), typeDescription);
            for (var alias : typeDescription.getAliases()) {
                rawToRealType.put(normalizeName(alias), typeDescription);
            }
        }
    }

    @Override
    public BaseDataType getDataType(String name, Integer sqlType, Long precision, Integer scale) {
        return getDataType(name, sqlType, precision, scale, false);
    }

    @Override
    public BaseDataType getDataType(String name, Long precision, Integer scale) {
        return getDataType(name, null, precision, scale, false);
    }

    /**
     * Name must be non-null after getCustomInfo. Example: precision 0 on a type whose no-precision
     * marker differs clears both values; with divideSizeBy2IfUnicode, unicode precision 41 becomes
     * 20.
     */
    public BaseDataType getDataType(String name, Integer sqlType, Long precision, Integer scale, boolean divideSizeBy2IfUnicode) {
        var customInfo = getCustomInfo(name, precision, scale);
        if (customInfo != null) {
            name = customInfo.getName();
            precision = customInfo.getPrecision();
            scale = customInfo.getScale();
        }
        var typeDescription = rawToRealType.get(normalizeName(name));
        if (typeDescription != null) {
            if (typeDescription.isEnforceName()) {
                name = typeDescription.getName();
            }
            if (precision != null) {
                if (enforceNullPrecision(precision, scale, typeDescription)) {
                    precision = null;
                } else if (Objects.equals(precision, 0L)) {
                    precision = null;
                    scale = null;
                }
            }
            if (scale != null) {
                if (enforceNullScale(scale, typeDescription)) {
                    scale = null;
                }
            }
            // Checked last, so a precision already cleared is never halved.
            if (divideSizeBy2IfUnicode && typeDescription.isUnicode() && precision != null && precision > 0L) {
                precision /= 2;
            }
        } else {
            // Unknown type: sqlType VARCHAR keeps precision 50, while a null or unsized sqlType
            // drops it.
            if (sqlType == null || !SIZED_TYPES.contains(sqlType)) {
                if (precision != null) {
                    precision = null;
                }
            }
            if (scale != null) {
                scale = null;
            }
        }
        return new BaseDataType(name, precision, scale);
    }


    /**
     * getCustomInfo is not applied here; any name absent from the map yields STRING with null
     * precision and scale.
     */
    public CanonicalDataType getCanonicalDataType(String originalName, Long precision, Integer scale) {
        return Optional.ofNullable(rawToRealType.get(normalizeName(originalName)))
                .map(descr -> getCanonicalDataType(
                        descr.getCanonicalColumnType(),
                        precision,
                        scale,
                        descr.getDefaultCanonicalPrecisionValue(),
                        descr.getDefaultCanonicalScaleValue()))
                .orElse(new CanonicalDataType(CanonicalColumnType.STRING, null, null));
    }

    /**
     * Nulls take the description's defaults. noPrecision is tested before zero, so precision 0 on
     * such a type still lets scale default; otherwise (type, 0L, 2) returns (type, null, null) at
     * once.
     */
    protected CanonicalDataType getCanonicalDataType(CanonicalColumnType canonicalColumnType, Long precision, Integer scale, Long defaultPrecision, Integer defaultScale) {
        if (precision == null) {
            precision = defaultPrecision;
        } else if (canonicalColumnType.noPrecision()) {
            precision = null;
        } else if (Objects.equals(precision, 0L)) {
            return new CanonicalDataType(canonicalColumnType, null, null);
        }

        if (scale == null) {
            scale = defaultScale;
        } else if (canonicalColumnType.noScale()) {
            scale = null;
        }
        return new CanonicalDataType(canonicalColumnType, precision, scale);
    }

    /**
     * Lower-cases with the default locale; a null name throws NullPointerException.
     */
    private static String normalizeName(String name) {
        return name.toLowerCase();
    }

    /**
     * A non-null result replaces all three inputs before lookup; the base returns null, leaving
     * them as given.
     */
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        return null;
    }

    /**
     * Example for a type supporting precision with marker 38: precision 38 and null scale is
     * cleared, but with scale 2 on a scale-supporting, dependent type it is kept unless 2 is the
     * no-scale marker.
     */
    private static boolean enforceNullPrecision(Long precision, Integer scale, DataTypeDescription descr) {
        if (!descr.isPrecisionSupported()) {
            return true;
        }
        if (!Objects.equals(precision, descr.getNoPrecisionValue())) {
            return false;
        }
        if (descr.isIndependentPrecisionAndScale()) {
            return true;
        }
        return scale == null || enforceNullScale(scale, descr);
    }

    private static boolean enforceNullScale(Integer scale, DataTypeDescription descr) {
        if (!descr.isScaleSupported() || Objects.equals(scale, descr.getNoScaleValue())) {
            return true;
        }
        // Only a zero scale on a type without precision support reaches true here, and only if
        // that type disallows zero scale without precision.
        return scale == 0 && !descr.isPrecisionSupported() && !descr.isZeroScaleWithoutPrecisionSupported();
    }

    // JDBC types whose precision is kept when the type name is not known
    private static final Set<Integer> SIZED_TYPES = Set.of(
            Types.CHAR,
            Types.BLOB,
            Types.VARCHAR,
            Types.LONGVARCHAR,
            Types.LONGNVARCHAR,
            Types.LONGVARBINARY,
            Types.NCHAR,
            Types.BINARY,
            Types.NVARCHAR,
            Types.VARBINARY,
            Types.CLOB,
            Types.NCLOB
    );
}
