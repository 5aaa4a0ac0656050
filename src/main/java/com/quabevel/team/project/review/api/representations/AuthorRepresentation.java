/*
 * Carries a review author's user id, name and email; the all-args constructor names its properties
 * so a deserializer can bind them.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The author of a project review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"userId", "fullName", "email"})})
public class AuthorRepresentation {
    private String userId;
    private String fullName;
    private String email;
}
