/*
 * A MapStruct mapper that converts core review model objects into API representations, and a few
 * representations back into model objects. Methods that need lookups are written out by hand as
 * default methods. They call CollaboratorService for each user's name and email and CatalogService
 * for project names and entity ids. Plain field copies and enum conversions are left abstract, and
 * ProjectReviewMapperImpl implements them. Default methods call those abstract ones through this,
 * so the review, feedback and tree paths pass through both types.
 */
package com.quabevel.team.project.review.core.service;

import com.quabevel.team.project.review.api.PagedCollection;
import com.quabevel.team.project.review.api.ProjectRepresentation;
import com.quabevel.team.project.review.api.representations.AuthorRepresentation;
import com.quabevel.team.project.review.api.representations.CatalogTreeRepresentation;
import com.quabevel.team.project.review.api.representations.EntityRepresentation;
import com.quabevel.team.project.review.api.representations.FeedbackStatusRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectPublicationDetailsRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewCommentRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewStatusRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectTreeRepresentation;
import com.quabevel.team.project.review.api.representations.PublishProjectRequestRepresentation;
import com.quabevel.team.project.review.api.representations.PublisherCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.PublisherRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerFeedbackRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerRepresentation;
import com.quabevel.team.project.review.api.representations.SubmitReviewFeedbackRepresentation;
import com.quabevel.team.project.review.core.model.AssetType;
import com.quabevel.team.project.review.core.model.Author;
import com.quabevel.team.project.review.core.model.CatalogService;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.CollaboratorPersonalData;
import com.quabevel.team.project.review.core.model.CollaboratorService;
import com.quabevel.team.project.review.core.model.Entity;
import com.quabevel.team.project.review.core.model.EntityContent;
import com.quabevel.team.project.review.core.model.EntityType;
import com.quabevel.team.project.review.core.model.FeedbackStatus;
import com.quabevel.team.project.review.core.model.FolderType;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectDetails;
import com.quabevel.team.project.review.core.model.ProjectReview;
import com.quabevel.team.project.review.core.model.ProjectReviewComment;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublishProjectRequest;
import com.quabevel.team.project.review.core.model.Publisher;
import com.quabevel.team.project.review.core.model.PublisherCandidate;
import com.quabevel.team.project.review.core.model.Reviewer;
import com.quabevel.team.project.review.core.model.ReviewerCandidate;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface ProjectReviewMapper {

    /**
     * Makes one catalog lookup for the project name and one collaborator lookup for the author,
     * each reviewer and each publisher. For example, a review with 2 reviewers and 1 publisher
     * costs 4 collaborator calls. A missing project still yields a representation: the name
     * becomes "Project Deleted" while the stored project id is passed through. Feedbacks may be
     * null and then map to an empty list, but reviewers and publishers are streamed directly, so
     * they must be non-null.
     */
    default ProjectReviewRepresentation toRepresentation(ProjectReview projectReview,
                                                         CollaboratorService collaboratorService,
                                                         CatalogService catalogService) {
        // Arguments are positional, so their order must follow the ProjectReviewRepresentation
        // constructor exactly; swapping two String or timestamp arguments would still compile.
        return new ProjectReviewRepresentation(
                projectReview.getId(),
                catalogService.getProjectById(projectReview.getProjectId())
                        .map(Project::getName)
                        .orElse("Project Deleted"),
                projectReview.getProjectId(),
                projectReview.getDescription(),
                toRepresentation(projectReview.getAuthor(), collaboratorService),
                projectReview.getReviewers()
                        .stream()
                        .map(reviewer -> toRepresentation(reviewer, collaboratorService))
                        .toList(),
                projectReview.getPublishers()
                        .stream()
                        .map(publisher -> toRepresentation(publisher, collaboratorService))
                        .toList(),
                Optional.ofNullable(projectReview.getFeedbacks())
                        .orElse(List.of())
                        .stream()
                        .map(this::toRepresentation)
                        .toList(),
                toRepresentation(projectReview.getStatus()),
                projectReview.getCreatedAt(),
                projectReview.getUpdatedAt());
    }

    /**
     * The personal data returned for the user id is dereferenced directly, so the collaborator
     * service must return a non-null object for every author.
     */
    default AuthorRepresentation toRepresentation(Author author, CollaboratorService collaboratorService) {
        var authorPersonaldata = collaboratorService.collaboratorPersonalData(author.getUserId());
        return new AuthorRepresentation(author.getUserId(), authorPersonaldata.getFullName(), authorPersonaldata.getEmail());
    }

    /**
     * Same lookup pattern as for authors: the user id comes from the model, and the full name and
     * email come from the collaborator service.
     */
    default PublisherRepresentation toRepresentation(Publisher publisher, CollaboratorService collaboratorService) {
        var publisherPersonaldata = collaboratorService.collaboratorPersonalData(publisher.getUserId());
        return new PublisherRepresentation(publisher.getUserId(), publisherPersonaldata.getFullName(),publisherPersonaldata.getEmail());
    }

    /**
     * One collaborator call per reviewer; the review-level method invokes this once for each entry
     * in the reviewers list.
     */
    default ReviewerRepresentation toRepresentation(Reviewer reviewer, CollaboratorService collaboratorService) {
        var reviewerPersonaldata = collaboratorService.collaboratorPersonalData(reviewer.getUserId());
        return new ReviewerRepresentation(reviewer.getUserId(), reviewerPersonaldata.getFullName(), reviewerPersonaldata.getEmail());
    }

    /**
     * Implemented in ProjectReviewMapperImpl; the review-level method also uses it as a method
     * reference for each feedback entry.
     */
    ReviewerFeedbackRepresentation toRepresentation(ReviewerFeedback reviewerFeedback);

    FeedbackStatusRepresentation toRepresentation(FeedbackStatus feedbackStatus);

    ProjectReviewStatusRepresentation toRepresentation(ProjectReviewStatus projectReviewStatus);

    /**
     * The fifth constructor slot receives the author's full name from the collaborator service.
     * The status is sent as its enum constant name, so a null status would throw here.
     */
    default ProjectReviewCommentRepresentation toRepresentation(ProjectReviewComment comment, CollaboratorService collaboratorService) {
        var authorPersonaldata = collaboratorService.collaboratorPersonalData(comment.getAuthorId());
        return new ProjectReviewCommentRepresentation(comment.getId(),
                comment.getEntityId(),
                comment.getParentId(),
                comment.getAuthorId(),
                authorPersonaldata.getFullName(),
                comment.getContent(),
                comment.getCreatedAt(),
                comment.getUpdatedAt(),
                comment.getStatus().name(),
                comment.getDetails());
    }

    /**
     * Implemented in ProjectReviewMapperImpl; a null representation maps to null.
     */
    ProjectReviewStatus fromRepresentation(ProjectReviewStatusRepresentation representation);

    /**
     * The user id comes from the reviewer, not from the message. The message's status is converted
     * through the FeedbackStatus overload, so a null status in the message leaves the feedback
     * status null.
     */
    default ReviewerFeedback fromRepresentation(Reviewer reviewer, SubmitReviewFeedbackRepresentation message) {
        return new ReviewerFeedback(reviewer.getUserId(),
                message.getFeedback(),
                fromRepresentation(message.getStatus()));
    }

    /**
     * Implemented in ProjectReviewMapperImpl; each constant maps to the model constant of the same
     * name.
     */
    FeedbackStatus fromRepresentation(FeedbackStatusRepresentation feedbackStatus);

    /**
     * Implemented in ProjectReviewMapperImpl, which maps children recursively.
     */
    ProjectTreeRepresentation toProjectTreeRepresentation(ProjectTree tree);

    ReviewerCandidateRepresentation toReviewerCandidateRepresentation(ReviewerCandidate candidate);

    PublisherCandidateRepresentation toPublisherCandidateRepresentation(PublisherCandidate candidate);

    /**
     * Null-safe enum-to-name conversion; the tree mapping calls it to turn the entity type into
     * its constant name.
     */
    default String fromEntityType(EntityType entityType) {
        return entityType == null ? null : entityType.name();
    }

    /**
     * Null-safe conversion of the asset type to its constant name, used for tree nodes.
     */
    default String fromAssetType(AssetType value) {
        return value == null ? null : value.name();
    }

    /**
     * Null-safe conversion of the folder type to its constant name, used for tree nodes.
     */
    default String fromFolderType(FolderType value) {
        return value == null ? null : value.name();
    }

    /**
     * Each item goes through the CatalogService overload of fromRepresentation, not the
     * CollaboratorService one, so there is one catalog lookup per item. A page of 20 comments
     * makes 20 getEntityById calls. The total count, page number and page size are copied
     * unchanged.
     */
    default PagedCollection<ProjectReviewCommentRepresentation> toPagedCommentsRepresentation(PagedCollection<ProjectReviewComment> pagedCollection, CatalogService catalogClientService) {
        return new PagedCollection<>(pagedCollection
                .items()
                .stream()
                .map(t -> fromRepresentation(t, catalogClientService))
                .toList(),
                pagedCollection.totalCount(),
                pagedCollection.page(),
                pagedCollection.pageSize());
    }

    /**
     * The entity id is taken from the catalog's answer, so a comment whose entity the catalog no
     * longer returns gets a null entity id. In the fifth constructor slot this variant passes the
     * comment title, where the CollaboratorService variant passes the author's full name. The
     * status is sent as its enum name and must be non-null.
     */
    default ProjectReviewCommentRepresentation fromRepresentation(ProjectReviewComment comment, CatalogService catalogService) {
        String entityId = catalogService.getEntityById(comment.getEntityId())
                .map(Entity::getId)
                .orElse(null);
        return new ProjectReviewCommentRepresentation(
                comment.getId(),
                entityId,
                comment.getParentId(),
                comment.getAuthorId(),
                comment.getTitle(),
                comment.getContent(),
                comment.getCreatedAt(),
                comment.getUpdatedAt(),
                comment.getStatus().name(),
                comment.getDetails());
    }

    /**
     * A null entity gives a null result, while a null content object only leaves the content field
     * null. The entity type is passed as-is, without the name conversion used for tree nodes.
     */
    default EntityRepresentation toEntityRepresentation(Entity entity, EntityContent entityContent) {
        if (entity == null) {
            return null;
        }
        String content = null;
        if (entityContent != null) {
            content = entityContent.getContent();
        }
        return new EntityRepresentation(
                entity.getId(),
                entity.getParentFolderId(),
                entity.getName(),
                entity.getEntityType(),
                entity.getOwner(),
                entity.getRevisionId(),
                content);
    }

    /**
     * Implemented in ProjectReviewMapperImpl by copying id, folder id, name and package name.
     */
    ProjectRepresentation toProjectRepresentation(Project project);

    /**
     * Implemented in ProjectReviewMapperImpl as a field-by-field copy of the publication details.
     */
    ProjectPublicationDetailsRepresentation toProjectPublicationDetailsRepresentation(ProjectDetails projectDetails);

    /**
     * The id of the project being published comes from the Project argument. Every other field,
     * including the latest-version flag, comes from the request, and both arguments must be
     * non-null.
     */
    default PublishProjectRequest fromRepresentation(Project project, PublishProjectRequestRepresentation request) {
        return new PublishProjectRequest(
                project.getId(),
                request.getPublishedProjectId(),
                request.getFolderName(),
                request.getProjectName(),
                request.getReleaseNotes(),
                request.getProjectVersion(),
                request.getParentFolderId(),
                request.isLatestVersion());
    }

    /**
     * Implemented in ProjectReviewMapperImpl, which maps nested children recursively.
     */
    CatalogTreeRepresentation toCatalogTreeRepresentation(CatalogTree catalogTree);
}
