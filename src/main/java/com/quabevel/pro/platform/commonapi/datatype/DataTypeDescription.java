/*
 * Immutable description of one database type: canonical mapping, precision and scale support,
 * marker values meaning none, aliases and convertible types. Instances start from the two-argument
 * constructor with flags false, lists empty and the rest null; each Lombok with method copies
 * through the private all-args constructor with one field changed. That constructor trims names
 * and always puts the type's own name first in convertibleTo.
 */
package com.quabevel.pro.platform.commonapi.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.With;
import lombok.experimental.FieldDefaults;

import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Getter
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class DataTypeDescription {
    @Nonnull
    String name;
    @Nonnull CanonicalColumnType canonicalColumnType;
    /**
     * When set, the converter replaces the caller's spelling with this name.
     */
    @With boolean enforceName;
    @With boolean isPrecisionSupported;
    @With boolean isScaleSupported;
    /**
     * Consulted only when the scale is 0 and precision is unsupported.
     */
    @With boolean isZeroScaleWithoutPrecisionSupported;
    /**
     * When set, a precision equal to noPrecisionValue is cleared whatever the scale.
     */
    @With boolean isIndependentPrecisionAndScale;
    /**
     * Lets the converter halve precision when the caller asks for it.
     */
    @With boolean isUnicode;
    @With @Nonnull List<String> aliases;
    /**
     * Has no with method of its own; other with methods carry it over and withConvertibleTo
     * rebuilds it.
     */
    @Nonnull List<String> convertibleTo;
    /**
     * Precision value that the converter treats as meaning no precision.
     */
    @With @Nullable Long noPrecisionValue;
    @With @Nullable Integer noScaleValue;
    /**
     * Filled in by canonical mapping when no precision is supplied.
     */
    @With @Nullable Long defaultCanonicalPrecisionValue;
    @With @Nullable Integer defaultCanonicalScaleValue;
    @With @Nullable Boolean isScaleSupportedInDDL;
    @With @Nullable Long maxPrecision;

    public DataTypeDescription(@Nonnull String name, @Nonnull CanonicalColumnType canonicalColumnType) {
        this(name,
                canonicalColumnType,
                false,
                false,
                false,
                false,
                false,
                false,
                List.of(),
                List.of(),
                null,
                null,
                null,
                null,
                null,
                null);
    }

    private DataTypeDescription(@Nonnull String name,
                                @Nonnull CanonicalColumnType canonicalColumnType,
                                boolean enforceName,
                                boolean isPrecisionSupported,
                                boolean isScaleSupported,
                                boolean isZeroScaleWithoutPrecisionSupported,
                                boolean isIndependentPrecisionAndScale,
                                boolean isUnicode,
                                @Nonnull Collection<String> aliases,
                                @Nonnull Collection<String> convertibleTo,
                                @Nullable Long noPrecisionValue,
                                @Nullable Integer noScaleValue,
                                @Nullable Long defaultCanonicalPrecisionValue,
                                @Nullable Integer defaultCanonicalScaleValue,
                                @Nullable Boolean isScaleSupportedInDDL,
                                @Nullable Long maxPrecision) {
        // Trimmed first, so the converter's lookup key and the leading convertibleTo entry carry
        // no surrounding spaces.
        this.name = name.trim();
        this.canonicalColumnType = canonicalColumnType;
        this.enforceName = enforceName;
        this.isPrecisionSupported = isPrecisionSupported;
        this.isScaleSupported = isScaleSupported;
        this.isZeroScaleWithoutPrecisionSupported = isZeroScaleWithoutPrecisionSupported;
        this.isIndependentPrecisionAndScale = isIndependentPrecisionAndScale;
        this.isUnicode = isUnicode;
        this.aliases = aliases.stream()
                .map(String::trim)
                .toList();
        // Copies from with methods pass the old list back in, which already starts with the name;
        // distinct drops that repeat.
        this.convertibleTo = Stream.concat(Stream.of(this.name), convertibleTo.stream().map(String::trim))
                .distinct()
                .toList();
        this.noPrecisionValue = noPrecisionValue;
        this.noScaleValue = noScaleValue;
        this.defaultCanonicalPrecisionValue = defaultCanonicalPrecisionValue;
        this.defaultCanonicalScaleValue = defaultCanonicalScaleValue;
        this.isScaleSupportedInDDL = isScaleSupportedInDDL;
        this.maxPrecision = maxPrecision;
    }

    /**
     * Replaces the whole convertible list. Example: name int, universal [INT, bigint], specific
     * [bigint, smallint] gives [int, bigint, smallint], as self entries are dropped
     * case-insensitively and distinct removes the duplicate.
     */
    public DataTypeDescription withConvertibleTo(List<String> universalTypes, List<String> specificTypes) {
        var specificWithoutSelf = specificTypes.stream().filter(Predicate.not(name::equalsIgnoreCase));
        var universalWithoutSelf = universalTypes.stream().filter(Predicate.not(name::equalsIgnoreCase));
        List<String> combined = Stream.concat(universalWithoutSelf, specificWithoutSelf).collect(Collectors.toUnmodifiableList());
        return new DataTypeDescription(name, canonicalColumnType, enforceName, isPrecisionSupported, isScaleSupported, isZeroScaleWithoutPrecisionSupported, isIndependentPrecisionAndScale, isUnicode, aliases, combined, noPrecisionValue, noScaleValue, defaultCanonicalPrecisionValue, defaultCanonicalScaleValue, isScaleSupportedInDDL, maxPrecision);
    }

    /**
     * A null override falls back to isScaleSupported.
     */
    public boolean isScaleSupportedInDDL() {
        return isScaleSupportedInDDL == null ? isScaleSupported : isScaleSupportedInDDL;
    }

    /**
     * Returns the trimmed name alone.
     */
    @Override
    public String toString() {
        return name;
    }
}
