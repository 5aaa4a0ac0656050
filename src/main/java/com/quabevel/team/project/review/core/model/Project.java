package com.quabevel.team.project.review.core.model;

import java.time.Instant;
import java.util.ArrayList;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * A catalog project as the review sees it: its id, folder, name and package name.
 */
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
public class Project {
  private final String id;
  private final String folderId;
  private final String name;
  private final String packageName;

  public boolean isReviewOpened(final ProjectReviewRepository repository) {
    return repository.getReviewsByProjectId(id).stream().anyMatch(ProjectReview::isReviewOpened);
  }

  /**
   * Opens a new review of this project with no reviewers, publishers or feedback yet.
   */
  public ProjectReview startReview(final Author author, final String description) {
    final Instant now = Instant.now();
    return new ProjectReview(UUID.randomUUID().toString(), id, description, author, now, now,
        ProjectReviewStatus.OPENED, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
  }

  /**
   * The project's details, with the id of the published project of the same package when the
   * user can see one.
   */
  public ProjectDetails getProjectPublicationDetails(final CatalogService catalogService) {
    final ProjectDetails details = catalogService.getProjectDetails(this);
    catalogService.getPublishedProject(this).ifPresent(p -> details.setPublishedProjectId(p.getId()));
    return details;
  }
}
