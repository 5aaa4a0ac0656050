/*
 * Storage-side group operations behind the SCIM group service: full or paged listing, create,
 * update, delete, lookup by id returning an Optional, and lookup of the groups a member belongs
 * to.
 */
package com.quabevel.pro.scim.core.service;

import com.quabevel.pro.scim.core.model.GroupModel;
import com.quabevel.pro.user.api.representations.PagedCollection;

import java.util.Collection;
import java.util.Optional;

public interface GroupManagementService {
    Collection<GroupModel> listGroups();

    PagedCollection<GroupModel> getPaginatedGroups(int startIndex, int count);

    void delete(String id);

    GroupModel update(GroupModel group);

    GroupModel create(GroupModel group);

    Optional<GroupModel> getById(String id);

    Collection<GroupModel> getAllByMemberId(String id);
}
