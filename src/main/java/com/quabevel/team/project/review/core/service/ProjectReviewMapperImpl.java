/*
 * Implements every abstract mapping of ProjectReviewMapper as field copies, enum switches and
 * recursive tree walks. Each method returns null for a null argument rather than throwing. The
 * enum conversions map each constant to the same-named constant on the other side and throw
 * IllegalArgumentException for anything unlisted. Both tree mappings call protected helpers that
 * convert the child collection, and those helpers call back into the tree method, so whole
 * subtrees are converted in one call. The class holds no fields and is registered for injection as
 * a single shared instance.
 */
package com.quabevel.team.project.review.core.service;

import com.quabevel.team.project.review.api.ProjectRepresentation;
import com.quabevel.team.project.review.api.representations.CatalogTreeRepresentation;
import com.quabevel.team.project.review.api.representations.FeedbackStatusRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectPublicationDetailsRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectReviewStatusRepresentation;
import com.quabevel.team.project.review.api.representations.ProjectTreeRepresentation;
import com.quabevel.team.project.review.api.representations.PublisherCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerCandidateRepresentation;
import com.quabevel.team.project.review.api.representations.ReviewerFeedbackRepresentation;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.FeedbackStatus;
import com.quabevel.team.project.review.core.model.Project;
import com.quabevel.team.project.review.core.model.ProjectDetails;
import com.quabevel.team.project.review.core.model.ProjectReviewStatus;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublisherCandidate;
import com.quabevel.team.project.review.core.model.ReviewerCandidate;
import com.quabevel.team.project.review.core.model.ReviewerFeedback;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * As a singleton the one instance is shared by all injection points; this is workable only because
 * the class keeps no state.
 */
@Named
@Singleton
public class ProjectReviewMapperImpl implements ProjectReviewMapper {

    /**
     * The status goes through the enum converter below, so a null status stays null while a
     * non-null unlisted constant throws.
     */
    @Override
    public ReviewerFeedbackRepresentation toRepresentation(ReviewerFeedback reviewerFeedback) {
        if (reviewerFeedback == null) {
            return null;
        }

        String userId = null;
        String feedback = null;
        FeedbackStatusRepresentation status = null;

        userId = reviewerFeedback.getUserId();
        feedback = reviewerFeedback.getFeedback();
        status = this.toRepresentation(reviewerFeedback.getStatus());

        ReviewerFeedbackRepresentation reviewerFeedbackRepresentation = new ReviewerFeedbackRepresentation(userId, feedback, status);

        return reviewerFeedbackRepresentation;
    }

    @Override
    public FeedbackStatusRepresentation toRepresentation(FeedbackStatus feedbackStatus) {
        if (feedbackStatus == null) {
            return null;
        }

        FeedbackStatusRepresentation feedbackStatusRepresentation;

        // The default branch throws for any constant without a case. A new FeedbackStatus constant
        // must get a case here, and in the reverse method, or it fails at runtime.
        switch (feedbackStatus) {
            case APPROVED: feedbackStatusRepresentation = FeedbackStatusRepresentation.APPROVED;
            break;
            case REQUEST_TO_CHANGE: feedbackStatusRepresentation = FeedbackStatusRepresentation.REQUEST_TO_CHANGE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + feedbackStatus );
        }

        return feedbackStatusRepresentation;
    }

    @Override
    public ProjectReviewStatusRepresentation toRepresentation(ProjectReviewStatus status) {
        if (status == null) {
            return null;
        }

        ProjectReviewStatusRepresentation projectReviewStatusRepresentation;

        // Covers OPENED, CLOSED and PUBLISHED; any other ProjectReviewStatus constant reaches the
        // default branch and throws.
        switch (status) {
            case OPENED: projectReviewStatusRepresentation = ProjectReviewStatusRepresentation.OPENED;
            break;
            case CLOSED: projectReviewStatusRepresentation = ProjectReviewStatusRepresentation.CLOSED;
            break;
            case PUBLISHED: projectReviewStatusRepresentation = ProjectReviewStatusRepresentation.PUBLISHED;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + status );
        }

        return projectReviewStatusRepresentation;
    }

    @Override
    public ProjectReviewStatus fromRepresentation(ProjectReviewStatusRepresentation status) {
        if (status == null) {
            return null;
        }

        ProjectReviewStatus projectReviewStatus;

        // Mirrors the model-to-representation switch above. Both switches must list the same
        // constants for a status to round-trip.
        switch (status) {
            case OPENED: projectReviewStatus = ProjectReviewStatus.OPENED;
            break;
            case CLOSED: projectReviewStatus = ProjectReviewStatus.CLOSED;
            break;
            case PUBLISHED: projectReviewStatus = ProjectReviewStatus.PUBLISHED;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + status );
        }

        return projectReviewStatus;
    }

    @Override
    public FeedbackStatus fromRepresentation(FeedbackStatusRepresentation feedbackStatus) {
        if (feedbackStatus == null) {
            return null;
        }

        FeedbackStatus feedbackStatus1;

        // The reverse of the feedback status switch above; a constant handled in only one
        // direction can be sent but not read back, or the other way round.
        switch (feedbackStatus) {
            case APPROVED: feedbackStatus1 = FeedbackStatus.APPROVED;
            break;
            case REQUEST_TO_CHANGE: feedbackStatus1 = FeedbackStatus.REQUEST_TO_CHANGE;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + feedbackStatus );
        }

        return feedbackStatus1;
    }

    /**
     * Enum fields become their constant names through the interface's default conversions, and
     * boolean flags are copied directly. The children are converted through a helper that calls
     * this method for each child, so recursion depth equals tree depth.
     */
    @Override
    public ProjectTreeRepresentation toProjectTreeRepresentation(ProjectTree tree) {
        if (tree == null) {
            return null;
        }

        ProjectTreeRepresentation projectTreeRepresentation = new ProjectTreeRepresentation();

        projectTreeRepresentation.setId(tree.getId());
        projectTreeRepresentation.setParentFolderId(tree.getParentFolderId());
        projectTreeRepresentation.setName(tree.getName());
        projectTreeRepresentation.setEntityType(fromEntityType(tree.getEntityType()));
        projectTreeRepresentation.setAssetType(fromAssetType(tree.getAssetType()));
        projectTreeRepresentation.setFolderType(fromFolderType(tree.getFolderType()));
        projectTreeRepresentation.setOwner(tree.getOwner());
        // A null child set stays null rather than becoming an empty set, so callers see "no
        // children" and "empty children" differently.
        projectTreeRepresentation.setChildren(projectTreeLinkedHashSetToProjectTreeRepresentationLinkedHashSet(tree.getChildren()));
        projectTreeRepresentation.setHaveComments(tree.isHaveComments());
        projectTreeRepresentation.setChanged(tree.isChanged());
        projectTreeRepresentation.setNew(tree.isNew());

        return projectTreeRepresentation;
    }

    /**
     * Copies only user id and full name; no collaborator lookup is made here.
     */
    @Override
    public ReviewerCandidateRepresentation toReviewerCandidateRepresentation(ReviewerCandidate candidate) {
        if (candidate == null) {
            return null;
        }

        ReviewerCandidateRepresentation reviewerCandidateRepresentation = new ReviewerCandidateRepresentation();

        reviewerCandidateRepresentation.setUserId(candidate.getUserId());
        reviewerCandidateRepresentation.setFullName(candidate.getFullName());

        return reviewerCandidateRepresentation;
    }

    /**
     * Same two-field copy as the reviewer candidate mapping.
     */
    @Override
    public PublisherCandidateRepresentation toPublisherCandidateRepresentation(PublisherCandidate candidate) {
        if (candidate == null) {
            return null;
        }

        PublisherCandidateRepresentation publisherCandidateRepresentation = new PublisherCandidateRepresentation();

        publisherCandidateRepresentation.setUserId(candidate.getUserId());
        publisherCandidateRepresentation.setFullName(candidate.getFullName());

        return publisherCandidateRepresentation;
    }

    /**
     * Four fields are copied; any other Project data is not carried into the representation.
     */
    @Override
    public ProjectRepresentation toProjectRepresentation(Project project) {
        if (project == null) {
            return null;
        }

        ProjectRepresentation projectRepresentation = new ProjectRepresentation();

        projectRepresentation.setId(project.getId());
        projectRepresentation.setFolderId(project.getFolderId());
        projectRepresentation.setName(project.getName());
        projectRepresentation.setPackageName(project.getPackageName());

        return projectRepresentation;
    }

    /**
     * Copies the seven publication fields one to one through setters.
     */
    @Override
    public ProjectPublicationDetailsRepresentation toProjectPublicationDetailsRepresentation(ProjectDetails projectDetails) {
        if (projectDetails == null) {
            return null;
        }

        ProjectPublicationDetailsRepresentation projectPublicationDetailsRepresentation = new ProjectPublicationDetailsRepresentation();

        projectPublicationDetailsRepresentation.setId(projectDetails.getId());
        projectPublicationDetailsRepresentation.setPublishedProjectId(projectDetails.getPublishedProjectId());
        projectPublicationDetailsRepresentation.setFolderName(projectDetails.getFolderName());
        projectPublicationDetailsRepresentation.setProjectName(projectDetails.getProjectName());
        projectPublicationDetailsRepresentation.setDescription(projectDetails.getDescription());
        projectPublicationDetailsRepresentation.setLatestVersion(projectDetails.getLatestVersion());
        projectPublicationDetailsRepresentation.setFqn(projectDetails.getFqn());

        return projectPublicationDetailsRepresentation;
    }

    /**
     * Uses the all-arguments constructor rather than setters. Children are converted first through
     * the collection helper, which recurses back into this method. A null child collection stays
     * null.
     */
    @Override
    public CatalogTreeRepresentation toCatalogTreeRepresentation(CatalogTree tree) {
        if (tree == null) {
            return null;
        }

        Collection<CatalogTreeRepresentation> children = null;
        String id = null;
        String name = null;
        String folderType = null;
        boolean sharedProject = false;
        String projectName = null;

        children = catalogTreeCollectionToCatalogTreeRepresentationCollection(tree.getChildren());
        id = tree.getId();
        name = tree.getName();
        folderType = tree.getFolderType();
        sharedProject = tree.isSharedProject();
        projectName = tree.getProjectName();

        CatalogTreeRepresentation catalogTreeRepresentation = new CatalogTreeRepresentation(id, name, children, folderType, sharedProject, projectName);

        return catalogTreeRepresentation;
    }

    /**
     * Children go into a new LinkedHashSet, which keeps the source iteration order. Because the
     * result is a set, two child representations that compare equal are stored once.
     */
    protected LinkedHashSet<ProjectTreeRepresentation> projectTreeLinkedHashSetToProjectTreeRepresentationLinkedHashSet(LinkedHashSet<ProjectTree> linkedHashSet) {
        if (linkedHashSet == null) {
            return null;
        }

        LinkedHashSet<ProjectTreeRepresentation> linkedHashSet1 = new LinkedHashSet<ProjectTreeRepresentation>();

        for (ProjectTree projectTree : linkedHashSet) {
            linkedHashSet1.add(toProjectTreeRepresentation(projectTree));
        }

        return linkedHashSet1;
    }

    /**
     * The ArrayList is presized to the source size and filled in source iteration order; each
     * element is converted through the recursive catalog tree mapping.
     */
    protected Collection<CatalogTreeRepresentation> catalogTreeCollectionToCatalogTreeRepresentationCollection(Collection<CatalogTree> collection) {
        if (collection == null) {
            return null;
        }

        Collection<CatalogTreeRepresentation> collection1 = new ArrayList<CatalogTreeRepresentation>(collection.size());
        for (CatalogTree catalogTree : collection) {
            collection1.add(toCatalogTreeRepresentation(catalogTree));
        }

        return collection1;
    }
}
