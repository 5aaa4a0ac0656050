package com.quabevel.pro.dataio.api;

import java.util.Locale;

/**
 * Canonical column types.
 *
 */
public enum CanonicalColumnType {
    BOOL,
    UINT8,
    INT8,
    UINT16,
    INT16,
    UINT32,
    INT32,
    UINT64,
    INT64,
    FLOAT16,
    FLOAT32,
    FLOAT64,
    STRING,
    BINARY,
    DATE,
    /**
     * Time-based types accept a scale but reject a precision; only DECIMAL accepts both.
     */
    TIMESTAMP(false, true),
    TIMESTAMPTZ(false, true),
    TIME(false, true),
    INTERVAL_YEARS_MONTHS,
    INTERVAL_DAYS_NANOSECONDS(false, true),
    DECIMAL(true, true);

    private final boolean isPrecisionSupported;
    private final boolean isScaleSupported;

    /**
     * Constructor.
     */
    CanonicalColumnType() {
        // Types without arguments accept neither precision nor scale.
        this(false, false);
    }

    /**
     * Constructor with precision and scale flags.
     *
     * @param isPrecisionSupported true if precision is supported
     * @param isScaleSupported true if scale is supported
     */
    CanonicalColumnType(final boolean isPrecisionSupported, final boolean isScaleSupported) {
        this.isPrecisionSupported = isPrecisionSupported;
        this.isScaleSupported = isScaleSupported;
    }

    /**
     * Get column type from name.
     *
     * @param name column type name
     * @return column type
     */
    public static CanonicalColumnType fromName(final String name) {
        // Matching ignores case and uses a fixed locale, so "decimal" maps to DECIMAL whatever the
        // default locale is. Unknown names throw IllegalArgumentException and a null name throws
        // NullPointerException.
        return valueOf(name.toUpperCase(Locale.ENGLISH));
    }

    /**
     * Check if precision is not supported.
     *
     * @return true if precision is not supported
     */
    public boolean noPrecision() {
        return !isPrecisionSupported;
    }

    /**
     * Check if scale is not supported.
     *
     * @return true if scale is not supported
     */
    public boolean noScale() {
        return !isScaleSupported;
    }

    /**
     * Get whether precision is supported.
     *
     * @return true if precision is supported
     */
    public boolean isPrecisionSupported() {
        return isPrecisionSupported;
    }

    /**
     * Get whether scale is supported.
     *
     * @return true if scale is supported
     */
    public boolean isScaleSupported() {
        return isScaleSupported;
    }
}
