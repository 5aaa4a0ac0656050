/*
 * Holds what is needed to create an upload-template asset: a platform and connection, a bulk-load
 * template, and whether sensitive data is included. One constructor places it under a parent
 * folder with a name and fixes the asset type to UPLOAD_TEMPLATE. The other passes nothing to the
 * superclass and sets only these four fields, storing the template reference without copying it.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.application.copyunload.api.representations.BulkLoadParametersRepresentation;
import com.quabevel.pro.catalog.api.representations.AssetType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.beans.ConstructorProperties;

@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class UploadTemplateCommand extends AssetCommand {

    private String platformId;
    private String connectionId;
    private boolean includeSensitiveData;
    private BulkLoadParametersRepresentation template;

    public UploadTemplateCommand(final String parentFolderId, final String name, final String platformId,
                                 final String connectionId, final boolean includeSensitiveData,
                                 final BulkLoadParametersRepresentation template) {
        super(parentFolderId, name, AssetType.UPLOAD_TEMPLATE);
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.includeSensitiveData = includeSensitiveData;
        this.template = template;
    }

    /**
     * The names are listed in parameter order, so bean-aware deserializers can bind each named
     * property to its argument.
     */
    @ConstructorProperties({"platformId", "connectionId", "includeSensitiveData", "template"})
    public UploadTemplateCommand(final String platformId, final String connectionId, final boolean includeSensitiveData,
                                 final BulkLoadParametersRepresentation template) {
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.includeSensitiveData = includeSensitiveData;
        this.template = template;
    }
}
