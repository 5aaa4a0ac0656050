/*
 * Maps Java value classes, canonical column types and platform type names onto a platform's type
 * representations. The factory of resolves each per-kind description to an entry of the supplied
 * representation list by name. It then builds three lookup tables from those results: one keyed by
 * Java class, one keyed by canonical column type, and one holding maximum precisions by uppercase
 * type name. After construction the instance only answers lookups, and each lookup returns an
 * empty Optional when the key has no entry.
 */
package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class PlatformTypeConverter {

  /**
   * Primitive and boxed classes share one value; a kind whose description was null has no key
   * here.
   */
  private final Map<Class<?>, PlatformTypeRepresentation> mapping;
  private final Map<CanonicalColumnType, PlatformTypeRepresentation> canonicalDefaults;
  /**
   * Keys are type names uppercased with Locale.ENGLISH so lookups can ignore the caller's casing;
   * only descriptions with a non-null max precision appear.
   */
  private final Map<String, Long> maxPrecisionByTypeName;

  private PlatformTypeConverter(
      final Map<Class<?>, PlatformTypeRepresentation> mapping,
      Map<CanonicalColumnType, PlatformTypeRepresentation> canonicalDefaults,
      Map<String, Long> maxPrecisionByTypeName) {
    this.mapping = mapping;
    this.canonicalDefaults = canonicalDefaults;
    // Map.copyOf yields an unmodifiable map, so later changes to the caller's map are not seen
    // here; the other two maps are stored as passed in.
    this.maxPrecisionByTypeName = Map.copyOf(maxPrecisionByTypeName);
  }

  /** Empty representation (used as a default value). */
  public static PlatformTypeConverter empty() {
    // Every lookup on this instance returns an empty Optional.
    return new PlatformTypeConverter(Map.of(), Map.of(), Map.of());
  }

  /** Build converter from the following descriptions of known types. */
  public static PlatformTypeConverter of(
      DataTypeDescription forInt,
      DataTypeDescription forLong,
      DataTypeDescription forDouble,
      DataTypeDescription forBoolean,
      DataTypeDescription forDecimal,
      DataTypeDescription forDate,
      DataTypeDescription forTime,
      DataTypeDescription forTimestamp,
      DataTypeDescription forZonedTimestamp,
      DataTypeDescription forString,
      List<PlatformTypeRepresentation> representations,
      List<DataTypeDescription> allTypeDescriptions) {

    // Each kind is resolved on its own: a null description yields null, which the builders below
    // treat as no entry, while a non-null description with no matching representation throws
    // IllegalArgumentException before any map is built.
    PlatformTypeRepresentation intRep = toPlatformRepresentation(forInt, representations);
    PlatformTypeRepresentation longRep = toPlatformRepresentation(forLong, representations);
    PlatformTypeRepresentation doubleRep = toPlatformRepresentation(forDouble, representations);
    PlatformTypeRepresentation booleanRep = toPlatformRepresentation(forBoolean, representations);
    PlatformTypeRepresentation decimalRep = toPlatformRepresentation(forDecimal, representations);
    PlatformTypeRepresentation dateRep = toPlatformRepresentation(forDate, representations);
    PlatformTypeRepresentation timeRep = toPlatformRepresentation(forTime, representations);
    PlatformTypeRepresentation timestampRep = toPlatformRepresentation(forTimestamp, representations);
    PlatformTypeRepresentation zonedTimestampRep = toPlatformRepresentation(forZonedTimestamp, representations);
    PlatformTypeRepresentation stringRep = toPlatformRepresentation(forString, representations);

    return new PlatformTypeConverter(
        buildClassMapping(
            intRep, longRep, doubleRep, booleanRep, decimalRep, dateRep, timeRep, timestampRep, zonedTimestampRep,
            stringRep),
        buildCanonicalDefaults(
            intRep, longRep, doubleRep, booleanRep, decimalRep, dateRep, timeRep, timestampRep, zonedTimestampRep,
            stringRep
        ),
        buildMaxPrecisionMap(allTypeDescriptions)
    );
  }

  /** Get a platform representation of a class. */
  @Nonnull
  public Optional<PlatformTypeRepresentation> toPlatformType(@Nonnull Class<?> clazz) {
    // Matching is by exact class, so int.class and Integer.class both hit, but a subclass of
    // BigDecimal or an unlisted type such as Float yields empty.
    return Optional.ofNullable(mapping.get(clazz));
  }

  @Nonnull
  public Optional<PlatformTypeRepresentation> getDefaultForCanonical(@Nonnull CanonicalColumnType canonical) {
    // Empty when the representation that canonical maps to was null; for example, UINT64 is empty
    // when the decimal description was null.
    return Optional.ofNullable(canonicalDefaults.get(canonical));
  }

  @Nonnull
  public Optional<Long> getMaxPrecisionForType(@Nonnull String typeName) {
    // The name is uppercased the same way as the keys, so 'varchar' and 'VarChar' both find an
    // entry stored under 'VARCHAR'.
    return Optional.ofNullable(this.maxPrecisionByTypeName.get(typeName.toUpperCase(Locale.ENGLISH)));
  }

  private static Map<Class<?>, PlatformTypeRepresentation> buildClassMapping(
      PlatformTypeRepresentation forInt,
      PlatformTypeRepresentation forLong,
      PlatformTypeRepresentation forDouble,
      PlatformTypeRepresentation forBoolean,
      PlatformTypeRepresentation forDecimal,
      PlatformTypeRepresentation forDate,
      PlatformTypeRepresentation forTime,
      PlatformTypeRepresentation forTimestamp,
      PlatformTypeRepresentation forZonedTimestamp,
      PlatformTypeRepresentation forString) {
    HashMap<Class<?>, PlatformTypeRepresentation> mapping = new HashMap<>();
    // Both the primitive TYPE and the boxed class are registered, so callers holding int.class or
    // Integer.class get the same representation.
    putIfNonNull(mapping, Integer.TYPE, forInt);
    putIfNonNull(mapping, Integer.class, forInt);
    putIfNonNull(mapping, Long.TYPE, forLong);
    putIfNonNull(mapping, Long.class, forLong);
    putIfNonNull(mapping, Double.TYPE, forDouble);
    putIfNonNull(mapping, Double.class, forDouble);
    putIfNonNull(mapping, Boolean.TYPE, forBoolean);
    putIfNonNull(mapping, Boolean.class, forBoolean);
    putIfNonNull(mapping, BigDecimal.class, forDecimal);
    putIfNonNull(mapping, LocalDate.class, forDate);
    putIfNonNull(mapping, LocalTime.class, forTime);
    putIfNonNull(mapping, LocalDateTime.class, forTimestamp);
    putIfNonNull(mapping, ZonedDateTime.class, forZonedTimestamp);
    putIfNonNull(mapping, String.class, forString);
    // Map.copyOf throws NullPointerException on null values, which is why putIfNonNull skips
    // absent representations; the result is unmodifiable.
    return Map.copyOf(mapping);
  }

  private static void putIfNonNull(final Map<Class<?>, PlatformTypeRepresentation> mapping,
                                   final Class<?> clazz,
                                   final PlatformTypeRepresentation representation) {
    if (representation == null) {
      return;
    }
    mapping.put(clazz, representation);
  }

  private static Map<CanonicalColumnType, PlatformTypeRepresentation> buildCanonicalDefaults(
      PlatformTypeRepresentation forInt,
      PlatformTypeRepresentation forLong,
      PlatformTypeRepresentation forDouble,
      PlatformTypeRepresentation forBoolean,
      PlatformTypeRepresentation forDecimal,
      PlatformTypeRepresentation forDate,
      PlatformTypeRepresentation forTime,
      PlatformTypeRepresentation forTimestamp,
      PlatformTypeRepresentation forZonedTimestamp,
      PlatformTypeRepresentation forString) {
    EnumMap<CanonicalColumnType, PlatformTypeRepresentation> defaults
        = new EnumMap<>(CanonicalColumnType.class);
    // Every canonical constant is tried, and a type whose target representation is null is left
    // out, so the map can hold fewer entries than the enum.
    for (CanonicalColumnType type : CanonicalColumnType.values()) {
      PlatformTypeRepresentation representation = mapCanonicalType(
          type, forInt, forLong, forDouble, forBoolean, forDecimal, forDate, forTime,
          forTimestamp, forZonedTimestamp, forString);
      if (representation != null) {
        defaults.put(type, representation);
      }
    }
    return defaults;
  }

  private static PlatformTypeRepresentation mapCanonicalType(
      CanonicalColumnType type,
      PlatformTypeRepresentation forInt,
      PlatformTypeRepresentation forLong,
      PlatformTypeRepresentation forDouble,
      PlatformTypeRepresentation forBoolean,
      PlatformTypeRepresentation forDecimal,
      PlatformTypeRepresentation forDate,
      PlatformTypeRepresentation forTime,
      PlatformTypeRepresentation forTimestamp,
      PlatformTypeRepresentation forZonedTimestamp,
      PlatformTypeRepresentation forString) {

    // A switch expression with no default must cover every CanonicalColumnType constant, so adding
    // a constant requires a branch here.
    var representation = switch (type) {
      case BOOL -> forBoolean;
      case UINT8, INT8, UINT16, INT16, INT32 -> forInt;
      // UINT32 reaches 4294967295, which is above the int maximum of 2147483647, so it needs the
      // long representation.
      case UINT32, INT64 -> forLong;
      // UINT64 reaches 18446744073709551615, which is beyond the long maximum of
      // 9223372036854775807, so it uses the decimal representation.
      case UINT64 -> forDecimal;
      case FLOAT16, FLOAT32, FLOAT64 -> forDouble;
      case DECIMAL -> forDecimal;
      case DATE -> forDate;
      case TIME -> forTime;
      case TIMESTAMP -> forTimestamp;
      case TIMESTAMPTZ -> forZonedTimestamp;
      // Binary and the two interval kinds have no representation of their own here and share the
      // string representation.
      case STRING,
          BINARY,
          INTERVAL_YEARS_MONTHS,
          INTERVAL_DAYS_NANOSECONDS -> forString;
    };

    return representation;
  }

  private static @Nullable PlatformTypeRepresentation toPlatformRepresentation(
      DataTypeDescription description, @Nonnull List<PlatformTypeRepresentation> representations) {
    if (description == null) {
      return null;
    } else {
      Supplier<IllegalArgumentException> errorSupplier =
          () -> new IllegalArgumentException("Cannot find platform representation for " + description.getName());
      // The comparison ignores case, and if several representations share a name, the first in
      // list order wins.
      return representations.stream()
          .filter(pt -> pt.name.equalsIgnoreCase(description.getName()))
          .findFirst()
          .orElseThrow(errorSupplier);
    }
  }

  private static Map<String, Long> buildMaxPrecisionMap(List<DataTypeDescription> typeDescriptions) {
    var result = new HashMap<String, Long>();
    for (DataTypeDescription description : typeDescriptions) {
      // Descriptions without a max precision are skipped; if two names differ only in case, the
      // later one in the list overwrites the earlier.
      if (description.getMaxPrecision() != null) {
        result.put(description.getName().toUpperCase(Locale.ENGLISH), description.getMaxPrecision());
      }
    }
    return Map.copyOf(result);
  }
}
