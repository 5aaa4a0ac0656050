/*
 * Group service with no backing store. Only two calls answer normally, both with List.of(), so
 * callers that only list groups or read memberships never hit an exception. Management, paging and
 * lookup calls fail instead.
 */
package com.quabevel.pro.user.core.service;

import com.quabevel.pro.user.api.group.CreateGroup;
import com.quabevel.pro.user.api.group.GroupRepresentation;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.user.api.group.UpdateGroup;
import com.quabevel.pro.user.api.representations.PagedCollection;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * There are no groups: listGroups returns an empty immutable list and a user belongs to no group.
 * Every other method throws UnsupportedOperationException with no message, unlike the services
 * that pass Messages.OPERATION_NOT_SUPPORTED.
 */
public class GroupServiceImpl implements GroupService {

  @Override
  public Optional<GroupRepresentation> getGroup(final String id) {
    // Throws rather than returning Optional.empty(), so no caller can tell an unknown id from a
    // missing feature.
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<GroupRepresentation> listGroups() {
    // List.of() is immutable, so a caller that adds to the returned collection gets
    // UnsupportedOperationException.
    return List.of();
  }

  @Override
  public PagedCollection<GroupRepresentation> getPaginatedGroups(final int page, final int pageSize) {
    throw new UnsupportedOperationException();
  }

  @Override
  public GroupRepresentation createGroup(final CreateGroup createGroup) {
    throw new UnsupportedOperationException();
  }

  @Override
  public GroupRepresentation updateGroup(final UpdateGroup updateGroup) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void deleteGroup(final String id) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<String> getUserGroupIds(final String userId) {
    // The userId is never read, so every id, including null, gets the same empty immutable list.
    return List.of();
  }

  @Override
  public Collection<String> getUserGroupNames(final String userId) {
    // Throws even though getUserGroupIds answers with an empty list, so a name lookup fails where
    // an id lookup does not.
    throw new UnsupportedOperationException();
  }

  @Override
  public Collection<String> getGroupUserIds(final Collection<String> groupIds) {
    throw new UnsupportedOperationException();
  }
}
