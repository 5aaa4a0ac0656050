/*
 * Storage contract for saved preference values, keyed by preference id, user unique id and scope.
 * Lookups return a single value, all values for an id and scope, or all values for a user or
 * scope. Saves are split into user values and system values. Deletes apply to one user or to every
 * user.
 */
package com.quabevel.pro.preference.core.model;

import com.quabevel.pro.preference.api.enums.PreferenceScope;

import java.util.Collection;
import java.util.Optional;

public interface PreferenceRepository
{
    Optional<PreferenceRepositoryValue> getPreferenceValue(String id, String userUId, PreferenceScope scope);

    Collection<PreferenceRepositoryValue> getPreferenceValuesByIdAndScope(String id, PreferenceScope scope);

    Collection<PreferenceRepositoryValue> getPreferenceValuesByUserOrScope(String userUId, PreferenceScope scope);

    void saveUserValues(Collection<PreferenceRepositoryValue> values);

    void saveSystemValues(Collection<PreferenceRepositoryValue> values);

    void deletePreferenceValues(Collection<String> ids, String userUId, PreferenceScope scope);

    void deletePreferenceValuesForAllUsers(Collection<String> ids, PreferenceScope scope);
}
