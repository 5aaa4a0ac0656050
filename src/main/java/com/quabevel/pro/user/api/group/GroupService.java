package com.quabevel.pro.user.api.group;

import com.quabevel.pro.user.api.representations.PagedCollection;

import java.util.Collection;
import java.util.Optional;

/**
 * Group lookups and membership queries. Membership is only ever resolved to users, since USER is
 * the only member type.
 */
public interface GroupService {

  /**
   * Get a group by id.
   *
   * @param id ID of the group.
   * @return Group identified by the id or empty, if the group is not found.
   */
  Optional<GroupRepresentation> getGroup(String id);

  /**
   * List all groups.
   *
   * @return All groups.
   */
  Collection<GroupRepresentation> listGroups();

  /**
   * Get a paginated list of groups.
   *
   * @param page Page
   * @param pageSize Number of groups per page.
   * @return Paginated collection of groups.
   */
  PagedCollection<GroupRepresentation> getPaginatedGroups(int page, int pageSize);

  /**
   * Create a new group.
   *
   * @param createGroup Group properties.
   * @return Created group.
   */
  GroupRepresentation createGroup(CreateGroup createGroup);

  /**
   * Update an existing group.
   *
   * @param updateGroup Group properties.
   * @return Updated group.
   */
  GroupRepresentation updateGroup(UpdateGroup updateGroup);

  /**
   * Delete a group by given id.
   *
   * @param id Group identifier.
   */
  void deleteGroup(String id);

  /**
   * Given a user id returns a collection of group ids where the user is a member. It does not do a recursive search, only top level members.
   *
   * @param userId User id.
   * @return Group ids of top-level memberships.
   */
  Collection<String> getUserGroupIds(String userId);

  /**
   * Similar to getUserGroupIds given a userId it will retrieve all user groups but returning group names instead.
   *
   * @param userId User id.
   * @return Group names.
   */
  Collection<String> getUserGroupNames(String userId);

  /**
   * Flattened list of distinct user ids which are part of given groups.
   *
   * @param groupIds Group ids.
   * @return Flattened list of user ids.
   */
  Collection<String> getGroupUserIds(Collection<String> groupIds);
}
