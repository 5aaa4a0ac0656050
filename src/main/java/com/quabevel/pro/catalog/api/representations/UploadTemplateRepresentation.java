/*
 * Carries an upload template asset for the catalog API: the platform and connection it targets, a
 * flag for including sensitive data, and the bulk load parameters that form the template, on top
 * of the common asset fields. Both constructors fix the asset type to UPLOAD_TEMPLATE; the shorter
 * one delegates with revision 0.
 */
package com.quabevel.pro.catalog.api.representations;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
public final class UploadTemplateRepresentation extends AssetRepresentation {

    private String platformId;
    private String connectionId;
    /**
     * A primitive, so it is always written to JSON despite NON_NULL and reads false when never
     * set.
     */
    private boolean includeSensitiveData;
    /**
     * Stored by reference, not copied, so later changes to the passed object show through this
     * one.
     */
    private BulkLoadParametersRepresentation template;

    public UploadTemplateRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            final String platformId,
            final String connectionId,
            final boolean includeSensitiveData,
            final BulkLoadParametersRepresentation template,
            final String owner,
            final long revisionId) {
        // Entity type ASSET and asset type UPLOAD_TEMPLATE are fixed here, not taken from the
        // caller.
        super(id, parentFolderId, name, EntityType.ASSET, owner, AssetType.UPLOAD_TEMPLATE, revisionId);
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.includeSensitiveData = includeSensitiveData;
        this.template = template;
    }

    public UploadTemplateRepresentation(
            final String id,
            final String parentFolderId,
            final String name,
            final String platformId,
            final String connectionId,
            final boolean includeSensitiveData,
            final BulkLoadParametersRepresentation template,
            final String owner) {
        this(id, parentFolderId, name, platformId, connectionId, includeSensitiveData, template, owner, 0L);
    }

    public String getPlatformId() {
        return this.platformId;
    }

    public String getConnectionId() {
        return this.connectionId;
    }

    public boolean isIncludeSensitiveData() {
        return this.includeSensitiveData;
    }

    public BulkLoadParametersRepresentation getTemplate() {
        return this.template;
    }

    public void setPlatformId(final String platformId) {
        this.platformId = platformId;
    }

    public void setConnectionId(final String connectionId) {
        this.connectionId = connectionId;
    }

    public void setIncludeSensitiveData(final boolean includeSensitiveData) {
        this.includeSensitiveData = includeSensitiveData;
    }

    public void setTemplate(final BulkLoadParametersRepresentation template) {
        this.template = template;
    }

    /**
     * Leaves the strings and the template null and the flag false; NON_NULL then omits the nulls
     * from output.
     */
    public UploadTemplateRepresentation() {
    }
}
