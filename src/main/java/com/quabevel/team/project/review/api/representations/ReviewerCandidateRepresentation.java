/*
 * Carries a user who may be picked as reviewer, with only an id and a display name and no email.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user who may be chosen as reviewer.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"userId", "fullName"})})
public class ReviewerCandidateRepresentation {
    private String userId;
    private String fullName;
}
