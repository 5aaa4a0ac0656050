/*
 * Pairs the original and modified forms of one entity with the comments on them. It can be built
 * empty and filled through Lombok's setters, or built in one call; the constructor stores the
 * comments collection as passed and checks no argument.
 */
package com.quabevel.team.project.review.api.representations;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class EntityDiffRepresentation {

    private EntityRepresentation originalEntity;
    private EntityRepresentation modifiedEntity;
    private Collection<ProjectReviewCommentRepresentation> comments;

    @ConstructorProperties({"originalEntity", "modifiedEntity", "comments"})
    public EntityDiffRepresentation(final EntityRepresentation originalEntity,
            final EntityRepresentation modifiedEntity, final Collection<ProjectReviewCommentRepresentation> comments) {
        this.originalEntity = originalEntity;
        this.modifiedEntity = modifiedEntity;
        this.comments = comments;
    }
}
