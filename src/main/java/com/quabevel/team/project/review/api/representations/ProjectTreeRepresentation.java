package com.quabevel.team.project.review.api.representations;

import java.util.LinkedHashSet;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A node of the reviewed project's tree, marked when it has comments, changed or is new compared
 * with the published project.
 */
@Data
@NoArgsConstructor
public class ProjectTreeRepresentation {
    private String id;
    private String parentFolderId;
    private String name;
    private String entityType;
    private String assetType;
    private String folderType;
    private String owner;
    private LinkedHashSet<ProjectTreeRepresentation> children;
    private boolean haveComments;
    private boolean isChanged;
    private boolean isNew;
}
