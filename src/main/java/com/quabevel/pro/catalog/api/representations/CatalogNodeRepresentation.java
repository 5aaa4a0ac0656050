/*
 * Catalog tree node, serialized by Jackson, that stands for either a folder or an asset and keeps
 * its children in an insertion-ordered set. Lombok generates the accessors, but equality and hash
 * code use only the id, so two nodes with the same id count as one child. add links nodes and sets
 * each child's parentFolderId. noChildrenCopy detaches a node from its subtree. Null and empty
 * values, such as an empty children set, are left out of the JSON.
 */
package com.quabevel.pro.catalog.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;
import java.util.LinkedHashSet;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@JsonInclude(JsonInclude.Include.NON_EMPTY)
@Data
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@NoArgsConstructor
public class CatalogNodeRepresentation implements CatalogTreeNode<CatalogNodeRepresentation> {

	/**
	 * Builds a root folder named "/" with a fixed id, no parent, no owner and revision 0.
	 */
	public static CatalogNodeRepresentation newRootFolderNode() {
		return new CatalogNodeRepresentation("bb6de4af-1aad-493e-a9ee-b3e75cf58ed7",
				null,
				"/",
				NodeEntityType.FOLDER,
				null,
				NodeFolderType.REGULAR,
				null,
				new LinkedHashSet<>(),
				0L);
	}

	/**
	 * Copies the constructor fields except children, which become a new empty set. accessLevel,
	 * the flags and the texts are not carried over, so isActive resets to true and the other flags
	 * to false.
	 */
	public static CatalogNodeRepresentation noChildrenCopy(CatalogNodeRepresentation nodeRepresentation) {
		if (nodeRepresentation == null) {
			throw new IllegalArgumentException("Cannot create a copy of null");
		}
		return new CatalogNodeRepresentation(
				nodeRepresentation.getId(),
				nodeRepresentation.getParentFolderId(),
				nodeRepresentation.getName(),
				nodeRepresentation.getEntityType(),
				nodeRepresentation.getAssetType(),
				nodeRepresentation.getFolderType(),
				nodeRepresentation.getOwner(),
				new LinkedHashSet<>(),
				nodeRepresentation.getRevisionId());
	}

	/**
	 * Overwrites the child's parentFolderId even when a child with the same id is already present;
	 * in that case the set stays unchanged. Returns this so that calls can be chained.
	 */
	public CatalogNodeRepresentation add(CatalogNodeRepresentation child) {
		child.setParentFolderId(this.id);
		this.children.add(child);
		return this;
	}

	public CatalogNodeRepresentation add(CatalogNodeRepresentation... children) {
		for (CatalogNodeRepresentation child : children) {
			add(child);
		}
		return this;
	}

	public CatalogNodeRepresentation(String id, String parentFolderId, String name, NodeEntityType entityType, NodeAssetType assetType, NodeFolderType folderType, String owner,
								   Collection<CatalogNodeRepresentation> children, long revisionId) {
		this.id = id;
		this.parentFolderId = parentFolderId;
		this.name = name;
		this.entityType = entityType;
		this.assetType = assetType;
		this.folderType = folderType;
		this.owner = owner;
		// Children are copied into a new LinkedHashSet, so later changes to the passed collection
		// don't reach this node. Among duplicate ids, the first occurrence is kept.
		this.children = new LinkedHashSet<>(children);
		this.revisionId = revisionId;
	}

	public CatalogNodeRepresentation(String id) {
		this.id = id;
		this.children = new LinkedHashSet<>();
	}

	public CatalogNodeRepresentation(String id, String name, NodeEntityType type) {
		this.name = name;
		this.id = id;
		this.entityType = type;
		this.children = new LinkedHashSet<>();
	}

	/**
	 * This is the only field used by equals and hashCode. Changing id while the node sits in a set
	 * breaks lookups in that set.
	 */
	@EqualsAndHashCode.Include
	private String id;
	private String parentFolderId;
	private String name;
	private NodeEntityType entityType;
	private NodeAssetType assetType;
	private NodeFolderType folderType;
	private String owner;
	private LinkedHashSet<CatalogNodeRepresentation> children = new LinkedHashSet<>();
	private AccessLevel accessLevel;
	private long revisionId;

	@JsonProperty("is_deletable")
	private boolean isDeletable;
	@JsonProperty("is_editable")
	private boolean isEditable;
	@JsonProperty("is_exportable")
	private boolean isExportable;
	@JsonProperty("is_copyable")
	private boolean isCopyable;
	@JsonProperty("is_systemOwned")
	private boolean isSystemOwned;
	@JsonProperty("is_sharedProject")
	private boolean isSharedProject;
	/**
	 * Starts as true, unlike the other flags, which start as false.
	 */
	@JsonProperty("is_active")
	private boolean isActive = true;

	@Nullable
	private String extraText;
	@Nullable
	private String errorText;

	public enum NodeEntityType {
		FOLDER,
		ASSET
	}

	public enum NodeAssetType {
		SQL, CSL, UPLOAD_TEMPLATE, DATA_INSERT_TEMPLATE, SCHEDULED_EVENT, PROJECT_MANIFEST, PROJECT_DEPENDENCY, PROJECT_ACTION;

		public boolean isSql() {
			return this == SQL || this == CSL;
		}

		public boolean isImportTemplate() {
			return this == DATA_INSERT_TEMPLATE || this == UPLOAD_TEMPLATE;
		}

		public boolean isScheduledEvent() {
			return this == SCHEDULED_EVENT;
		}

		public boolean isProjectAction() {
			return this == PROJECT_ACTION;
		}

		public boolean isProjectManifest() {
			return this == PROJECT_MANIFEST;
		}
	}

	public enum NodeFolderType {
		REGULAR,
		USER_HOME,
		SCHEDULED_EVENTS,
		PROJECT,
		PUBLISHED_PROJECT,
		PROJECT_DEPENDENCIES,
		PROJECT_ACTIONS
	}
}
