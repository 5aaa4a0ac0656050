/*
 * Models the kind of a PostgreSQL index as four flags (clustered, unique, partial, primary key)
 * held in a PostgresIndexTypeId, and keeps one shared instance for each of the 16 flag
 * combinations. The static block fills the table at class load, and getType looks instances up by
 * id. Each instance built there gets a display name derived from its flags. Equality and hashing
 * use only the id, so instances from the table and ones made through the public constructor
 * compare equal when their flags match.
 */
package com.quabevel.pro.postgres.base.old.model.entity.index;

import com.quabevel.pro.platform.commonapi.model.IndexType;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PostgresIndexType implements IndexType {

    /**
     * Keyed by flag combination; the static block puts 2^4 = 16 entries here and nothing else
     * writes to it.
     */
    private static Map<PostgresIndexTypeId, PostgresIndexType> values = new HashMap<>();

    static {
        // One shared instance for every combination of index flags
        for (Boolean clustered : List.of(Boolean.TRUE, Boolean.FALSE)) {
            for (Boolean unique : List.of(Boolean.TRUE, Boolean.FALSE)) {
                for (Boolean primaryKey : List.of(Boolean.TRUE, Boolean.FALSE)) {
                    for (Boolean partial : List.of(Boolean.TRUE, Boolean.FALSE)) {
                        // Arguments are positional in the order clustered, unique, partial,
                        // primaryKey, which differs from the loop nesting, so they must stay
                        // matched to the constructor.
                        PostgresIndexTypeId id = new PostgresIndexTypeId(clustered, unique, partial, primaryKey);
                        values.put(id, new PostgresIndexType(id));
                    }
                }
            }
        }
    }

    @Getter
    private final PostgresIndexTypeId id;
    @Getter
    private final String name;

    /**
     * Used only by the static block; the name always matches the flags here, unlike the public
     * constructor, which stores whatever name it is given.
     */
    private PostgresIndexType(PostgresIndexTypeId id) {
        this.id = id;
        name = generateName(id);
    }

    @ConstructorProperties({"id", "name"})
    public PostgresIndexType(final PostgresIndexTypeId id, final String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Since all 16 combinations are present, any non-null id finds an instance; a null id returns
     * null from the HashMap.
     */
    public static PostgresIndexType getType(PostgresIndexTypeId id) {
        return values.get(id);
    }

    public boolean isClustered() {
        return id.isClustered();
    }

    public boolean isUnique() {
        return id.isUnique();
    }

    public boolean isPrimaryKey() {
        return id.isPrimaryKey();
    }

    public boolean isPartial() {
        return id.isPartial();
    }

    @Override
    public boolean isRegular() {
        // True only when all four flags are false, the same case in which generateName produces
        // "Regular".
        return !isClustered() && !isUnique() && !isPrimaryKey() && !isPartial();
    }

    @Override
    public boolean equals(Object other) {
        // Compares ids only, so two instances with equal flags but different names are equal;
        // hashCode uses the same id to stay consistent.
        return other instanceof PostgresIndexType && equals((PostgresIndexType) other);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }

    public boolean equals(PostgresIndexType other) {
        return other != null && id.equals(other.id);
    }

    /**
     * Words are emitted in the fixed order Unique, Clustered, Partial, Primary key, e.g. unique +
     * primaryKey gives "Unique Primary key" and no flags gives "Regular".
     */
    private static String generateName(final PostgresIndexTypeId id) {
        StringBuilder sb = new StringBuilder();

        if (id.isUnique()) {
            append("Unique", sb);
        }

        if (id.isClustered()) {
            append("Clustered", sb);
        }

        if (id.isPartial()) {
            append("Partial", sb);
        }

        if (id.isPrimaryKey()) {
            append("Primary key", sb);
        }

        if (sb.length() == 0) {
            sb.append("Regular");
        }
        return sb.toString();
    }

    private static void append(String type, StringBuilder sb) {
        // Adds a separator only before the second and later words, so no leading space appears.
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(type);
    }
}
