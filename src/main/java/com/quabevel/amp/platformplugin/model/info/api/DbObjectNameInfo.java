/*
 * Immutable pair of a name and its unquoted form, with a shared EMPTY instance used for blank
 * names. Ordering, equality and hash code all depend only on the unquoted name, so two instances
 * with different quoted names but equal unquoted names compare as equal.
 */
package com.quabevel.amp.platformplugin.model.info.api;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;
import lombok.Getter;

@Getter
public final class DbObjectNameInfo implements HasUnquotedName, Comparable {
    public final static DbObjectNameInfo EMPTY = new DbObjectNameInfo("", "");

    private final String name;
    private final String unquotedName;

    private DbObjectNameInfo(final String name, final String unquotedName) {
        this.name = name;
        this.unquotedName = unquotedName;
    }

    public static DbObjectNameInfo create(final String name, final String unquotedName) {
        // A blank name returns EMPTY and discards whatever unquoted name was supplied.
        if(CommonStringUtils.isBlank(name))
            return EMPTY;

        return new DbObjectNameInfo(name, unquotedName);
    }

    @Override
    public int compareTo(final Object o) {
        // Null and other types return -1 and so sort before this instance; as a result, equals
        // returns false for them.
        if (!(o instanceof DbObjectNameInfo))
            return -1;

        return CommonStringUtils.compareCaseInsensitiveThenSensitive(unquotedName, ((DbObjectNameInfo) o).getUnquotedName());
    }

    @Override
    public boolean equals(Object o) {
        // Equality is defined by the comparison, so equals agrees with compareTo by construction.
        return compareTo(o) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes only the unquoted name, matching the field that compareTo uses.
        return unquotedName.hashCode();
    }
}
