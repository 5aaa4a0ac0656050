/*
 * MapStruct mapper between the ProjectReview domain model and the persistence entities. Its two
 * abstract methods produce the entities for insert and update. The default methods supply the
 * status-name and user-id conversions those methods rely on, and they also build the domain
 * objects on the read path in JdbiProjectReviewRepository.
 */
package com.quabevel.team.project.review.infrastructure.persistence;

import com.quabevel.team.project.review.core.model.Collaborator;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.Reviewer;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;

import java.util.Collection;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.Named;

@Mapper(componentModel = "jakarta")
public interface ProjectReviewEntityMapper {
    /**
     * Flattens the nested author.userId into authorId. The other properties are matched by name.
     */
    @Mapping(source = "author.userId", target = "authorId")
    CreateReviewEntity toCreateEntity(ProjectReview projectReview);

    /**
     * Reviewers and publishers become lists of user ids through the two named helpers below.
     */
    @Mappings({
        @Mapping(source = "reviewers", target = "reviewers", qualifiedByName = "mapReviewersToString"),
        @Mapping(source = "publishers", target = "publishers", qualifiedByName = "mapPublishersToString")
    })
    UpdateReviewEntity toUpdateEntity(ProjectReview projectReview);

    /**
     * MapStruct uses this wherever a ProjectReviewStatus must become a String, as in
     * toCreateEntity. A null status throws NullPointerException.
     */
    default String map(ProjectReviewStatus status) {
        return status.name();
    }

    @Named("mapReviewersToString")
    default Collection<String> mapReviewersToString(Collection<Reviewer> reviewers) {
        return reviewers
            .stream()
            .map(Collaborator::getUserId)
            .toList();
    }

    @Named("mapPublishersToString")
    default Collection<String> mapPublishersToString(Collection<Publisher> publishers) {
        return publishers
            .stream()
            .map(Collaborator::getUserId)
            .toList();
    }

    /**
     * Keeps only the user id and drops any feedback and status on the row.
     */
    default Reviewer fromEntity(ReviewerEntity entity) {
        return new Reviewer(entity.getUserId());
    }

    /**
     * Copies feedback and status as stored. The repository calls this only for rows with a
     * non-null status.
     */
    default ReviewerFeedback fromReviewEntity(ReviewerEntity entity) {
        return new ReviewerFeedback(entity.getUserId(), entity.getFeedback(), entity.getStatus());
    }

    /**
     * Passes the three collections through unchanged, in the order the repository built them.
     */
    default ProjectReview fromEntity(
        ProjectReviewEntity entity,
        Collection<Reviewer> reviewers,
        Collection<Publisher> publishers,
        Collection<ReviewerFeedback> feedbacks
    ) {
        return new ProjectReview(
            entity.getId(),
            entity.getProjectId(),
            entity.getDescription(),
            entity.getAuthor(),
            entity.getCreatedAt(),
            entity.getUpdatedAt(),
            entity.getStatus(),
            reviewers,
            publishers,
            feedbacks
        );
    }
}
