/*
 * Command that carries a data insert template together with its platform and connection ids, on
 * top of AssetCommand. The four-argument constructor also sets the parent folder, the name and the
 * DATA_INSERT_TEMPLATE asset type through super. The three-argument constructor leaves those to
 * AssetCommand's no-argument constructor.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.datainsert.api.DataInsertParametersRepresentation;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * callSuper = true makes equals and hashCode include AssetCommand's fields as well as the three
 * fields here.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class DataInsertTemplateCommand extends AssetCommand {
    private String platformId;
    private String connectionId;
    private DataInsertParametersRepresentation template;

    public DataInsertTemplateCommand(
            String parentFolderId,
            String name,
            String platformId,
            String connectionId,
            DataInsertParametersRepresentation template) {
        super(parentFolderId, name, AssetType.DATA_INSERT_TEMPLATE);
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.template = template;
    }

    /**
     * ConstructorProperties ties the three parameters to properties by name, so a bean or JSON
     * binder can call this constructor.
     */
    @ConstructorProperties({"platformId", "connectionId", "template"})
    public DataInsertTemplateCommand(
            String platformId,
            String connectionId,
            DataInsertParametersRepresentation template) {
        this.platformId = platformId;
        this.connectionId = connectionId;
        this.template = template;
    }
}
