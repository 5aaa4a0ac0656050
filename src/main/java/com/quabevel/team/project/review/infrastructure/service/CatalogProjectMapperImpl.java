/*
 * Converts catalog service representations into the review module's model and back. A catalog
 * project tree becomes a ProjectTree, a domain publish request becomes the catalog's
 * PublishProjectRequest, collaborator data becomes a reviewer or publisher candidate, and a
 * catalog node becomes a CatalogTree. Tree conversions recurse: a node method maps its own fields
 * and hands its children set to a helper, which calls the node method again for each child, so one
 * call converts a whole subtree. Every public method returns null for null input, and the enum
 * conversions throw IllegalArgumentException for a constant they have no case for.
 */
package com.quabevel.team.project.review.infrastructure.service;

import com.quabevel.pro.catalog.api.CatalogClientService;
import com.quabevel.pro.catalog.api.representations.CatalogNodeRepresentation;
import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishProjectRequest;
import com.quabevel.team.project.review.core.model.AssetType;
import com.quabevel.team.project.review.core.model.CatalogTree;
import com.quabevel.team.project.review.core.model.CollaboratorPersonalData;
import com.quabevel.team.project.review.core.model.FolderType;
import com.quabevel.team.project.review.core.model.ProjectTree;
import com.quabevel.team.project.review.core.model.PublisherCandidate;
import com.quabevel.team.project.review.core.model.ReviewerCandidate;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Registered for injection as one named instance; the class declares no fields, so sharing that
 * instance carries no state between calls.
 */
@Singleton
@Named
public class CatalogProjectMapperImpl implements CatalogProjectMapper {

    @Override
    public ProjectTree fromCatalogRepresentation(final CatalogProjectTreeRepresentation review) {
        if ( review == null ) {
            return null;
        }

        ProjectTree projectTree = new ProjectTree();

        projectTree.setId( review.getId() );
        projectTree.setParentFolderId( review.getParentFolderId() );
        projectTree.setName( review.getName() );
        projectTree.setEntityType( fromCatalogEntityType( review.getEntityType() ) );
        projectTree.setAssetType( fromCatalogAssetType( review.getAssetType() ) );
        projectTree.setFolderType( fromCatalogEntityType( review.getFolderType() ) );
        projectTree.setOwner( review.getOwner() );
        // A null children set stays null rather than becoming an empty set, so readers of
        // ProjectTree must handle both.
        projectTree.setChildren( catalogNodeRepresentationLinkedHashSetToProjectTreeLinkedHashSet( review.getChildren() ) );

        return projectTree;
    }

    @Override
    public String fromCatalogRepresentation(final AssetType assetType) {
        if ( assetType == null ) {
            return null;
        }

        String string;

        switch ( assetType ) {
            case SQL: string = "SQL";
                break;
            case CSL: string = "CSL";
                break;
            case UPLOAD_TEMPLATE: string = "UPLOAD_TEMPLATE";
                break;
            case DATA_INSERT_TEMPLATE: string = "DATA_INSERT_TEMPLATE";
                break;
            case SCHEDULED_EVENT: string = "SCHEDULED_EVENT";
                break;
            case PROJECT_MANIFEST: string = "PROJECT_MANIFEST";
                break;
            case PROJECT_DEPENDENCY: string = "PROJECT_DEPENDENCY";
                break;
            case PROJECT_ACTION: string = "PROJECT_ACTION";
                break;
            // Reached only by an AssetType constant that has no case above; the call fails instead
            // of returning null, so a new constant needs its own case here.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + assetType );
        }

        return string;
    }

    @Override
    public String fromCatalogRepresentation(final EntityType entityType) {
        if ( entityType == null ) {
            return null;
        }

        String string;

        switch ( entityType ) {
            case FOLDER: string = "FOLDER";
                break;
            case ASSET: string = "ASSET";
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + entityType );
        }

        return string;
    }

    @Override
    public String fromCatalogRepresentation(final FolderType folderType) {
        if ( folderType == null ) {
            return null;
        }

        String string;

        switch ( folderType ) {
            case REGULAR: string = "REGULAR";
                break;
            case USER_HOME: string = "USER_HOME";
                break;
            case SCHEDULED_EVENTS: string = "SCHEDULED_EVENTS";
                break;
            case PROJECT: string = "PROJECT";
                break;
            case PUBLISHED_PROJECT: string = "PUBLISHED_PROJECT";
                break;
            case PROJECT_DEPENDENCIES: string = "PROJECT_DEPENDENCIES";
                break;
            case PROJECT_ACTIONS: string = "PROJECT_ACTIONS";
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + folderType );
        }

        return string;
    }

    @Override
    public com.quabevel.team.project.review.core.model.EntityType fromCatalogEntityType(final EntityType entityType) {
        if ( entityType == null ) {
            return null;
        }

        com.quabevel.team.project.review.core.model.EntityType entityType1;

        switch ( entityType ) {
            case FOLDER: entityType1 = com.quabevel.team.project.review.core.model.EntityType.FOLDER;
                break;
            case ASSET: entityType1 = com.quabevel.team.project.review.core.model.EntityType.ASSET;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + entityType );
        }

        return entityType1;
    }

    @Override
    public PublishProjectRequest toCatalogRepresentation(final com.quabevel.team.project.review.core.model.PublishProjectRequest publishProjectRequest) {
        if ( publishProjectRequest == null ) {
            return null;
        }

        String projectId = null;
        String publishedProjectId = null;
        String projectFolderName = null;
        String packageName = null;
        String releaseNotes = null;
        String projectVersion = null;
        String parentFolderId = null;
        boolean latestVersion = false;

        projectId = publishProjectRequest.getProjectId();
        publishedProjectId = publishProjectRequest.getPublishedProjectId();
        projectFolderName = publishProjectRequest.getProjectFolderName();
        packageName = publishProjectRequest.getPackageName();
        releaseNotes = publishProjectRequest.getReleaseNotes();
        projectVersion = publishProjectRequest.getProjectVersion();
        parentFolderId = publishProjectRequest.getParentFolderId();
        latestVersion = publishProjectRequest.isLatestVersion();

        // The constructor takes its arguments by position and all but the last are Strings, so
        // swapping two of them would still compile but would send the wrong values to the catalog.
        PublishProjectRequest publishProjectRequest1 = new PublishProjectRequest( projectId, publishedProjectId, projectFolderName, packageName, releaseNotes, projectVersion, parentFolderId, latestVersion );

        return publishProjectRequest1;
    }

    @Override
    public ReviewerCandidate reviewerCandidateFromCollaboratorPersonalData(final CollaboratorPersonalData collaboratorPersonalData) {
        if ( collaboratorPersonalData == null ) {
            return null;
        }

        ReviewerCandidate reviewerCandidate = new ReviewerCandidate();

        reviewerCandidate.setUserId( collaboratorPersonalData.getUserId() );
        reviewerCandidate.setFullName( collaboratorPersonalData.getFullName() );

        return reviewerCandidate;
    }

    @Override
    public PublisherCandidate publisherCandidateFromCollaboratorPersonalData(final CollaboratorPersonalData collaboratorPersonalData) {
        if ( collaboratorPersonalData == null ) {
            return null;
        }

        PublisherCandidate publisherCandidate = new PublisherCandidate();

        publisherCandidate.setUserId( collaboratorPersonalData.getUserId() );
        publisherCandidate.setFullName( collaboratorPersonalData.getFullName() );

        return publisherCandidate;
    }

    @Override
    public CatalogTree fromCatalogTree(final CatalogNodeRepresentation node, final CatalogClientService catalogClient) {
        if ( node == null ) {
            return null;
        }

        boolean isSharedProject = false;
        String projectName = null;
        Collection<CatalogTree> children = null;
        String id = null;
        String name = null;
        String folderType = null;

        isSharedProject = node.isSharedProject();
        projectName = toProjectName( node, catalogClient );
        children = catalogNodeRepresentationLinkedHashSetToCatalogTreeCollection( node.getChildren(), catalogClient );
        id = node.getId();
        name = node.getName();
        // A node without a folder type gets a null folderType; otherwise it gets the enum's name,
        // for example PROJECT becomes "PROJECT".
        if ( node.getFolderType() != null ) {
            folderType = node.getFolderType().name();
        }

        CatalogTree catalogTree = new CatalogTree( id, name, children, folderType, isSharedProject, projectName );

        return catalogTree;
    }

    /**
     * Converts one child node. It recurses through the set helper below, so it runs once for every
     * node under the root.
     */
    protected ProjectTree catalogNodeRepresentationToProjectTree(final CatalogNodeRepresentation catalogNodeRepresentation) {
        if ( catalogNodeRepresentation == null ) {
            return null;
        }

        ProjectTree projectTree = new ProjectTree();

        projectTree.setId( catalogNodeRepresentation.getId() );
        projectTree.setParentFolderId( catalogNodeRepresentation.getParentFolderId() );
        projectTree.setName( catalogNodeRepresentation.getName() );
        projectTree.setEntityType( fromCatalogRepresentation( catalogNodeRepresentation.getEntityType() ) );
        projectTree.setAssetType( fromCatalogRepresentation( catalogNodeRepresentation.getAssetType() ) );
        projectTree.setFolderType( fromCatalogRepresentation( catalogNodeRepresentation.getFolderType() ) );
        projectTree.setOwner( catalogNodeRepresentation.getOwner() );
        projectTree.setChildren( catalogNodeRepresentationLinkedHashSetToProjectTreeLinkedHashSet( catalogNodeRepresentation.getChildren() ) );

        return projectTree;
    }

    /**
     * The returned LinkedHashSet keeps the catalog's child order. Because it is a set, a mapped
     * child equal to one already added is not added again. An empty input gives an empty set and a
     * null input gives null.
     */
    protected LinkedHashSet<ProjectTree> catalogNodeRepresentationLinkedHashSetToProjectTreeLinkedHashSet(final LinkedHashSet<CatalogNodeRepresentation> linkedHashSet) {
        if ( linkedHashSet == null ) {
            return null;
        }

        LinkedHashSet<ProjectTree> linkedHashSet1 = new LinkedHashSet<ProjectTree>();

        for ( CatalogNodeRepresentation catalogNodeRepresentation : linkedHashSet ) {
            linkedHashSet1.add( catalogNodeRepresentationToProjectTree( catalogNodeRepresentation ) );
        }

        return linkedHashSet1;
    }

    /**
     * Unlike the ProjectTree helper, this collects into a list, so every child is kept in
     * iteration order even when two children map to equal trees.
     */
    protected Collection<CatalogTree> catalogNodeRepresentationLinkedHashSetToCatalogTreeCollection(final LinkedHashSet<CatalogNodeRepresentation> linkedHashSet, final CatalogClientService catalogClient) {
        if ( linkedHashSet == null ) {
            return null;
        }

        // Sized to the input up front, because exactly one element is added per child.
        Collection<CatalogTree> collection = new ArrayList<CatalogTree>( linkedHashSet.size() );
        for ( CatalogNodeRepresentation catalogNodeRepresentation : linkedHashSet ) {
            collection.add( fromCatalogTree( catalogNodeRepresentation, catalogClient ) );
        }

        return collection;
    }
}
