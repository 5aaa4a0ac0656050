/*
 * Declares how user and group ids are turned into collaborator, author, reviewer and publisher
 * values and personal data. Reviewers and publishers each have both a single-id form and a
 * collection form.
 */
package com.quabevel.team.project.review.core.model;

import java.util.Collection;

public interface CollaboratorService {

  public Collaborator collaboratorFrom(final String userId);

  public Author authorFrom(final String userId);

  public Collection<Reviewer> reviewersFrom(final Collection<String> userIds);

  public Reviewer reviewerFrom(String userId);

  public Publisher publisherFrom(String userId);

  public Collection<Publisher> publishersFrom(Collection<String> userIds);

  public CollaboratorPersonalData collaboratorPersonalData(String userId);

  public Collection<CollaboratorPersonalData> collaboratorsFromGroup(String groupId);
}
