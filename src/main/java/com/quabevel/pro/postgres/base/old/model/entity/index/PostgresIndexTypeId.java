/*
 * Immutable value of the four index flags, used as the lookup key for shared PostgresIndexType
 * instances. Equality compares each flag, the hash mixes all four, and canEqual lets a subclass
 * refuse equality with base instances so that equals stays symmetric.
 */
package com.quabevel.pro.postgres.base.old.model.entity.index;

import lombok.Getter;

import java.beans.ConstructorProperties;

public class PostgresIndexTypeId {
    @Getter
    private final boolean clustered;
    @Getter
    private final boolean unique;
    @Getter
    private final boolean partial;
    @Getter
    private final boolean primaryKey;

    /**
     * Parameter order is clustered, unique, partial, primaryKey; callers pass booleans
     * positionally, so a swap silently changes the index kind.
     */
    @ConstructorProperties({"clustered", "unique", "partial", "primaryKey"})
    public PostgresIndexTypeId(final boolean clustered, final boolean unique, final boolean partial, final boolean primaryKey) {
        this.clustered = clustered;
        this.unique = unique;
        this.partial = partial;
        this.primaryKey = primaryKey;
    }


    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PostgresIndexTypeId)) return false;
        final PostgresIndexTypeId other = (PostgresIndexTypeId) o;
        // Asks the other object as well, so equality holds only when both sides accept each other.
        if (!other.canEqual((Object) this)) return false;
        if (this.isClustered() != other.isClustered()) return false;
        if (this.isUnique() != other.isUnique()) return false;
        if (this.isPartial() != other.isPartial()) return false;
        if (this.isPrimaryKey() != other.isPrimaryKey()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PostgresIndexTypeId;
    }

    /**
     * Each flag adds 79 if true or 97 if false, after multiplying by 59; all false gives
     * ((((1*59+97)*59+97)*59+97)*59+97) = 32382601.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isClustered() ? 79 : 97);
        result = result * PRIME + (this.isUnique() ? 79 : 97);
        result = result * PRIME + (this.isPartial() ? 79 : 97);
        result = result * PRIME + (this.isPrimaryKey() ? 79 : 97);
        return result;
    }
}
