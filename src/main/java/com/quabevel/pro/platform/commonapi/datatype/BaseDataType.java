package com.quabevel.pro.platform.commonapi.datatype;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * A named type with an optional precision (size) and scale. Two types are equal when they are of
 * the same class and have the same name, precision and scale.
 */
public class BaseDataType implements DataType {
    private final String name;
    private final Long precision;
    private final Integer scale;

    public BaseDataType(final String name) {
        this(name, null, null);
    }

    public BaseDataType(final String name, final @Nullable Long precision) {
        this(name, precision, null);
    }

    public BaseDataType(final String name, final @Nullable Long precision, final @Nullable Integer scale) {
        this.name = name;
        this.precision = precision;
        this.scale = scale;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getPrecision() {
        return precision;
    }

    @Override
    public Integer getScale() {
        return scale;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseDataType other = (BaseDataType) o;
        return Objects.equals(name, other.name)
                && Objects.equals(precision, other.precision)
                && Objects.equals(scale, other.scale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, precision, scale);
    }

    /**
     * "numeric(10,2)", "varchar(20)" or "date".
     */
    @Override
    public String toString() {
        if (precision == null) {
            return scale == null ? name : name + "(" + scale + ")";
        }
        return scale == null ? name + "(" + precision + ")" : name + "(" + precision + "," + scale + ")";
    }
}
