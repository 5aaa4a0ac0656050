/*
 * Turns user ids into review-domain participants by looking users up through the user client, and
 * turns a group into its members' personal data through the group service. Single-id lookups throw
 * ProjectReviewException.userNotFound when the user is absent. The personal-data lookup is the
 * exception: it returns a placeholder record instead. Batch lookups remove duplicate ids and make
 * one bulk fetch. The two injected services are the only state.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.team.project.review.api.ProjectReviewException;
import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.Collaborator;
import com.quabevel.team.project.review.core.model.CollaboratorPersonalData;
import com.quabevel.team.project.review.core.model.CollaboratorService;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.Reviewer;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class UserCollaboratorService implements CollaboratorService {

    private final UserClientService userClientService;
    private final GroupService groupService;


    @Inject
    public UserCollaboratorService(final UserClientService userClientService, final GroupService groupService) {
        this.userClientService = userClientService;
        this.groupService = groupService;
    }

    @Override
    public Collaborator collaboratorFrom(final String userId) {
        // Each participant is built from the fetched user's unique id, not from the id passed in.
        return userClientService.getUser(userId)
            .map(user -> new Collaborator(user.getUniqueId()))
            .orElseThrow(ProjectReviewException::userNotFound);
    }

    @Override
    public Author authorFrom(final String userId) {
        return userClientService.getUser(userId)
            .map(user -> new Author(user.getUniqueId()))
            .orElseThrow(ProjectReviewException::userNotFound);
    }

    @Override
    public Collection<Reviewer> reviewersFrom(final Collection<String> userIds) {
        // Empty input returns an immutable empty Set without calling the user client, while
        // non-empty input returns a List. Set.copyOf collapses duplicates, so ["a","a","b"]
        // fetches two users; it throws NullPointerException on a null id.
        if (userIds.isEmpty()) {
            return Set.of();
        }
        return userClientService.allUsersByIds(Set.copyOf(userIds)).stream()
            .map(user -> new Reviewer(user.getUniqueId()))
            .toList();
    }

    @Override
    public Reviewer reviewerFrom(final String userId) {
        return userClientService.getUser(userId)
            .map(user -> new Reviewer(user.getUniqueId()))
            .orElseThrow(ProjectReviewException::userNotFound);
    }

    @Override
    public Publisher publisherFrom(final String userId) {
        return userClientService.getUser(userId)
            .map(user -> new Publisher(user.getUniqueId()))
            .orElseThrow(ProjectReviewException::userNotFound);
    }

    @Override
    public Collection<Publisher> publishersFrom(final Collection<String> userIds) {
        if (userIds.isEmpty()) {
            return Set.of();
        }
        return userClientService.allUsersByIds(Set.copyOf(userIds)).stream()
            .map(user -> new Publisher(user.getUniqueId()))
            .toList();
    }

    @Override
    public CollaboratorPersonalData collaboratorPersonalData(final String userId) {
        // An unknown id yields a record keyed by the requested id, with "Deleted User" and
        // "unknown". The fallback record is built on every call, because orElse evaluates its
        // argument eagerly.
        return userClientService.getUser(userId)
            .map(user -> new CollaboratorPersonalData(user.getUniqueId(),
                user.getPersonalData().getFullName(),
                user.getPersonalData().getEmail()))
            .orElse(new CollaboratorPersonalData(userId, "Deleted User", "unknown"));
    }

    @Override
    public Collection<CollaboratorPersonalData> collaboratorsFromGroup(final String groupId) {
        // Each member costs one getUser call through collaboratorPersonalData, so missing members
        // appear as placeholder records rather than failing the whole group.
        return groupService.getGroupUserIds(List.of(groupId)).stream()
            .map(this::collaboratorPersonalData)
            .toList();
    }
}
