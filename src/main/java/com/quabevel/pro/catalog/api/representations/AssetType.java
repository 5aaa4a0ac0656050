/*
 * Kinds of catalog asset, each with a display title, plus predicates that group them into
 * families.
 */
package com.quabevel.pro.catalog.api.representations;

public enum AssetType {
	SQL("SQL"),
	CSL("CynerixScript"),
	UPLOAD_TEMPLATE("Upload Template"),
	DATA_INSERT_TEMPLATE("Data Insert Template"),
	SCHEDULED_EVENT("Scheduled Event"),
	PROJECT_MANIFEST("Project Manifest"),
	PROJECT_DEPENDENCY("Project Dependency"),
	PROJECT_ACTION("Project Action");

	private final String title;

	AssetType(final String title) {
		this.title = title;
	}

	public boolean isSql() {
		return this == SQL || this == CSL;
	}

	public boolean isImportTemplate() {
		return this == DATA_INSERT_TEMPLATE || this == UPLOAD_TEMPLATE;
	}

	public boolean isScheduledEvent() {
		return this == SCHEDULED_EVENT;
	}

	public boolean isProjectManifest() {
		return this == PROJECT_MANIFEST;
	}

	public boolean isProjectAction() {
		return this == PROJECT_ACTION;
	}

	/**
	 * SQL, CSL, PROJECT_MANIFEST and PROJECT_ACTION count as textual. Import templates,
	 * SCHEDULED_EVENT and PROJECT_DEPENDENCY do not.
	 */
	public boolean isTextualAssetType() {
		return this.isSql() || this.isProjectManifest() || this.isProjectAction();
	}

	public String getTitle() {
		return title;
	}
}
