/*
 * Carries an assigned publisher's user id, name and email, built through a constructor that names
 * each property.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A publisher of a project review.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"userId", "fullName", "email"})})
public class PublisherRepresentation {
    private String userId;
    private String fullName;
    private String email;
}
