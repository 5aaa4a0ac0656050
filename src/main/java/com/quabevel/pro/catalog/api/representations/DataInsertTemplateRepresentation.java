/*
 * Asset representation of a template that carries a platform id, a connection id and the data
 * insert parameters. Both constructors pass entity type ASSET and asset type UPLOAD_TEMPLATE to
 * the parent, so callers cannot choose either. The shorter constructor delegates with revision id
 * 0. The no-argument constructor and setters let a deserializer fill the fields, and null fields
 * are omitted from JSON.
 */
package com.quabevel.pro.catalog.api.representations;

import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@NoArgsConstructor
@Getter
@Setter
@JsonInclude(Include.NON_NULL)
public final class DataInsertTemplateRepresentation extends AssetRepresentation {

    private String platformId;
    private String connectionId;

    private DataInsertParametersRepresentation template;

    public DataInsertTemplateRepresentation(final String id,
                                            final String parentFolderId,
                                            final String name,
                                            final String platformId,
                                            final String connectionId,
                                            final DataInsertParametersRepresentation template,
                                            final String owner) {
        // Same as the full constructor with revision id 0.
        this(id, parentFolderId, name, platformId, connectionId, template, owner, 0L);
    }
    public DataInsertTemplateRepresentation(final String id,
                                            final String parentFolderId,
                                            final String name,
                                            final String platformId,
                                            final String connectionId,
                                            final DataInsertParametersRepresentation template,
                                            final String owner, final long revisionId) {
        // The types are fixed here; for example, any instance built through this path reports
        // ASSET and UPLOAD_TEMPLATE whatever its template holds.
        super(id, parentFolderId, name, EntityType.ASSET, owner, AssetType.UPLOAD_TEMPLATE, revisionId);
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.template = template;
    }

}
