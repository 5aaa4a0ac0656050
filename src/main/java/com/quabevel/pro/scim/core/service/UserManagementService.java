/*
 * Storage-side user operations behind the SCIM user service: full or paged listing with a filter
 * string, lookup by id as an Optional, create, update and delete.
 */
package com.quabevel.pro.scim.core.service;

import com.quabevel.pro.scim.core.model.UserModel;
import com.quabevel.pro.user.api.representations.PagedCollection;

import java.util.Collection;
import java.util.Optional;

public interface UserManagementService {
    Collection<UserModel> listUsers();

    PagedCollection<UserModel> getPaginatedUsers(int startIndex, int count, String filter);

    Optional<UserModel> getById(String id);

    void delete(String id);

    UserModel update(UserModel newUser);

    UserModel create(UserModel newUser);
}
