/*
 * Contract for supplying a collection of preference schemas together with the user roles allowed
 * to see them.
 */
package com.quabevel.pro.preference.api;

import com.quabevel.pro.preference.api.schemas.BasePreferenceSchema;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

public interface PreferenceContribution {
    Set<UserRoleRepresentation> DEFAULT_VISIBLE_FOR_ROLES = EnumSet.of(UserRoleRepresentation.ADMIN, UserRoleRepresentation.USER);

    Collection<BasePreferenceSchema> contribute();

    /**
     * Returns the shared admin-and-user set unless an implementation overrides it to widen or
     * narrow visibility.
     */
    default Set<UserRoleRepresentation> visibleForRoles() {
        return DEFAULT_VISIBLE_FOR_ROLES;
    }
}
