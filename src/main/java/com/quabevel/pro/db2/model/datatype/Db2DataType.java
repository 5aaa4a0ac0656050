/*
 * Describes a DB2 column type as the platform base type plus a character-units value. Each shorter
 * constructor passes null for its missing arguments to the four-argument one, and both equality
 * and hashing take the units into account.
 */
package com.quabevel.pro.db2.model.datatype;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Objects;

@SuppressWarnings("java:S2160")
public class Db2DataType extends BaseDataType {
    private final String charUnits;
    /**
     * Units are stored after ValueUtils.normalizeValue, so equals and hashCode compare the
     * normalized value.
     */
    public Db2DataType(String name, Long size, Integer precision, String charUnits) {
        super(name, size, precision);
        this.charUnits = ValueUtils.normalizeValue(charUnits);
    }

    public Db2DataType(String name, Long size, String charUnits) {
        this(name, size, null, charUnits);
    }
    public Db2DataType(String name, Long size, Integer precision) {
        this(name, size, precision, null);
    }
    public Db2DataType(String name) {
        this(name, null, null, null);
    }
    public Db2DataType(String name, Long size) {
        this(name, size, null, null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Db2DataType && equals((Db2DataType) other);
    }

    /**
     * Reached only after the instanceof check; it requires the base fields to match and the units
     * to match, with two null units counting as equal.
     */
    boolean equals(Db2DataType other) {
        return super.equals(other)
                && Objects.equals(this.charUnits, other.charUnits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(getName(), getPrecision(), getScale(), charUnits);
    }

    public String getCharUnits() {
        return charUnits;
    }
}
