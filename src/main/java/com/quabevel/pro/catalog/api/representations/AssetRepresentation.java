/*
 * Entity representation that adds a mutable asset type to the fields handled by
 * EntityRepresentation.
 */
package com.quabevel.pro.catalog.api.representations;

public class AssetRepresentation extends EntityRepresentation {

	private AssetType assetType;

	public AssetRepresentation(final String id,
							   final String parentFolderId,
							   final String name,
							   final EntityType entityType,
							   final String owner,
							   final AssetType assetType,
							   final long revisionId) {
		super(id, parentFolderId, name, entityType, owner, revisionId);
		this.assetType = assetType;
	}

	public AssetType getAssetType() {
		return assetType;
	}

	public void setAssetType(final AssetType assetType) {
		this.assetType = assetType;
	}

	/**
	 * Leaves assetType null until setAssetType is called.
	 */
	public AssetRepresentation() {
		super();
	}
}
