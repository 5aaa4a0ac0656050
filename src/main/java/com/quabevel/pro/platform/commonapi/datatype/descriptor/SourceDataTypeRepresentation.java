package com.quabevel.pro.platform.commonapi.datatype.descriptor;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The type a field had where it came from (e.g. the canonical type name of a saved data set column),
 * with its precision and scale, kept so the field can be converted back.
 */
public class SourceDataTypeRepresentation {
  @Nonnull public final String name;
  @Nullable public final Long precision;
  @Nullable public final Integer scale;

  @JsonCreator
  public SourceDataTypeRepresentation(@Nonnull String name, @Nullable Long precision, @Nullable Integer scale) {
    this.name = name;
    this.precision = precision;
    this.scale = scale;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof SourceDataTypeRepresentation other && name.equals(other.name)
        && Objects.equals(precision, other.precision) && Objects.equals(scale, other.scale);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, precision, scale);
  }

  @Override
  public String toString() {
    return "SourceDataTypeRepresentation(name=" + name + ", precision=" + precision + ", scale=" + scale + ")";
  }
}
