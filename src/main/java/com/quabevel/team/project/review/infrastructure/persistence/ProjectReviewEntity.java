package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;

import java.time.Instant;

import lombok.Value;

/**
 * A project review row, without its reviewers, publishers and feedback.
 */
@Value
public class ProjectReviewEntity {
    String id;
    String projectId;
    String description;
    Author author;
    Instant createdAt;
    Instant updatedAt;
    ProjectReviewStatus status;
}
