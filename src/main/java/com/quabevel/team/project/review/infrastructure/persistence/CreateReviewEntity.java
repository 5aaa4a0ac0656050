/*
 * A flat row for inserting a new project review. The author becomes a bare id and the status a
 * string, and reviewers, publishers and feedback are left out.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import java.beans.ConstructorProperties;
import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Row of a new project review, as inserted.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"id", "projectId", "description", "authorId", "createdAt",
    "updatedAt", "status"})})
public class CreateReviewEntity {
    private String id;
    private String projectId;
    private String description;
    private String authorId;
    private Instant createdAt;
    private Instant updatedAt;
    private String status;
}
