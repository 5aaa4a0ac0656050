/*
 * Immutable pair of an identifier's SQL spelling, which may carry quotes, and its unquoted text.
 * Equality and hash cover both fields, while ordering uses only the unquoted text through
 * EntityByNameComparator.
 */
package com.quabevel.pro.platform.commonapi.identifier;

import com.quabevel.pro.platform.api.model.HasName;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Представляет имя объекта БД.
 */
@Getter
@EqualsAndHashCode
public class DbObjectName implements HasName, HasUnquotedName, Comparable<DbObjectName> {
    /**
     * Shared empty name whose two forms are equal, so it counts as regular and isEmpty returns
     * true.
     */
    public static final DbObjectName EMPTY_DB_OBJECT_NAME = new DbObjectName("");

    private static final EntityByNameComparator<DbObjectName> COMPARATOR = new EntityByNameComparator<>();

    private final String name;
    private final String unquotedName;

    /**
     * Строковое представление идентификатора объекта СУБД.
     * Если имя регулярное, то неквотированное имя,
     * противном случае экранированное имя.
     */
    public DbObjectName(String name, String unquotedName) {
        this.name = name;
        this.unquotedName = unquotedName;
    }

    /**
     * @param name имя, используемое и как неквотированное.
     */
    public DbObjectName(String name) {
        this(name, name);
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(@Nonnull final DbObjectName o) {
        return COMPARATOR.compare(this, o);
    }

    /**
     * Only the SQL spelling is checked; the unquoted text is ignored.
     */
    public boolean isEmpty() {
        return "".equals(name);
    }

    public boolean isQuoted() {
        return !isReqular();
    }

    /**
     * Regular means quoting left the name unchanged: DbObjectName("t", "t") is regular, while
     * DbObjectName("\"T\"", "T") is quoted.
     */
    public boolean isReqular() {
        return name.equals(unquotedName);
    }
}
