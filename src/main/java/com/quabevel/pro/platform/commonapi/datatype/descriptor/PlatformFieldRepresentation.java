/*
 * Describes one field: its index, name, type, precision, scale, nullability and optional source
 * data type, all set at construction. getPrecision and getScale return the stored value only when
 * the type supports it, while the raw getters return it unchanged. For Jackson, the filtered
 * getters supply the precision and scale properties, and @JsonIgnore keeps the raw getters out of
 * the JSON.
 */
package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Field representation
 */
@EqualsAndHashCode
@ToString
@NoArgsConstructor(access = AccessLevel.PRIVATE, force = true)
public class PlatformFieldRepresentation {
  public final int index;
  @Nonnull public final String name;
  public final PlatformTypeRepresentation type;
  /**
   * Kept as passed in, even when the type does not support precision or scale.
   */
  @Nullable private final Long precision;
  @Nullable private final Integer scale;
  public final boolean nullable;
  /**
   * If not null, holds information about the custom/optional data type returned by the connector/driver.
   */
  @Nullable public final SourceDataTypeRepresentation sourceDataType;

  @JsonCreator
  public PlatformFieldRepresentation(int index, @Nonnull String name, PlatformTypeRepresentation type, @Nullable Long precision, @Nullable Integer scale, boolean nullable, @Nullable SourceDataTypeRepresentation sourceDataType) {
    this.index = index;
    this.name = name;
    this.type = type;
    this.precision = precision;
    this.scale = scale;
    this.nullable = nullable;
    this.sourceDataType = sourceDataType;
  }

  /**
   * Delegates with sourceDataType null, for fields that have no source-specific type.
   */
  public PlatformFieldRepresentation(int index, @Nonnull String name, PlatformTypeRepresentation type, @Nullable Long precision, @Nullable Integer scale, boolean nullable) {
    this(index, name, type, precision, scale, nullable, null);
  }
  
  @Nullable
  public Long getPrecision() {
    // A null type also gives null; precision 10 on a type whose isPrecisionSupported is false
    // reads as null here but as 10 from getRawPrecision.
    return type != null && type.isPrecisionSupported ? precision : null;
  }

  @Nullable
  public Integer getScale() {
    return type != null && type.isScaleSupported ? scale : null;
  }

  @JsonIgnore
  @Nullable
  public Long getRawPrecision() {
    return precision;
  }

  @JsonIgnore
  @Nullable
  public Integer getRawScale() {
    return scale;
  }
}
