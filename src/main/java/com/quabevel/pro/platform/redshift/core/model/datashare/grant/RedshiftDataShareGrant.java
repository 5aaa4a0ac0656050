/*
 * Pairs a data share privilege with a grant-option flag; the generated equals and hashCode cover
 * both fields.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.grant;

import java.beans.ConstructorProperties;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
public class RedshiftDataShareGrant implements Comparable<RedshiftDataShareGrant> {
    private final RedshiftDataSharePrivilege privilege;
    private final boolean withGrantOption;

    @Override
    public String toString() {
        // Example: ALTER with the flag set prints "ALTER with grant option"; without it, just
        // "ALTER".
        return privilege + (withGrantOption ? " " + "WITH GRANT OPTION".toLowerCase() : "");
    }

    @Override
    public int compareTo(@Nonnull RedshiftDataShareGrant o) {
        // Orders by privilege declaration order only (ALTER before SHARE), so two grants differing
        // just in the flag compare as 0.
        return privilege.compareTo(o.getPrivilege());
    }

    @ConstructorProperties({"privilege", "withGrantOption"})
    public RedshiftDataShareGrant(final RedshiftDataSharePrivilege privilege, final boolean withGrantOption) {
        this.privilege = privilege;
        this.withGrantOption = withGrantOption;
    }
}
