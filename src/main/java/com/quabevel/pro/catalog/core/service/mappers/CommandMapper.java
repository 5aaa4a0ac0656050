/*
 * Turns stored catalog assets into the API command object for their type. toCommand dispatches on
 * the asset type and casts to the model subtype. The field-by-field mappings are declared with
 * MapStruct @Mapping annotations and implemented in CommandMapperImpl. Project actions and project
 * manifests are instead built directly through command constructors in default methods.
 */
package com.quabevel.pro.catalog.core.service.mappers;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.DataInsertTemplateCommand;
import com.quabevel.pro.catalog.api.commands.ProjectActionCommand;
import com.quabevel.pro.catalog.api.commands.ProjectManifestCommand;
import com.quabevel.pro.catalog.api.commands.ScheduledEventCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.commands.UploadTemplateCommand;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.DataInsertTemplate;
import com.quabevel.pro.catalog.core.model.ProjectAction;
import com.quabevel.pro.catalog.core.model.ProjectManifest;
import com.quabevel.pro.catalog.core.model.ScheduledEvent;
import com.quabevel.pro.catalog.core.model.SqlEntity;
import com.quabevel.pro.catalog.core.model.UploadTemplate;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "jakarta")
public interface CommandMapper extends EntityIdMapper {
    /**
     * asset must be non-null because getAssetType is read first, and a null asset type also makes
     * the enum switch throw NullPointerException. SQL and CSL share the SqlEntity mapping. If the
     * model object is not the subclass expected for its type, the cast fails with
     * ClassCastException.
     */
    default AssetCommand toCommand(Asset asset) {
        return switch (asset.getAssetType()) {
            case SQL, CSL -> toSqlCommand((SqlEntity) asset);
            case PROJECT_MANIFEST -> toProjectManifestCommand((ProjectManifest) asset);
            case SCHEDULED_EVENT -> toScheduledEventCommand((ScheduledEvent) asset);
            case UPLOAD_TEMPLATE -> toUploadTemplate((UploadTemplate) asset);
            case DATA_INSERT_TEMPLATE -> toDataInsertTemplate((DataInsertTemplate) asset);
            case PROJECT_ACTION -> toProjectAction((ProjectAction) asset);
            // Any other asset type is rejected with QuabevelRuntimeException naming the type.
            default -> throw new QuabevelRuntimeException("Incorrect asset type: " + asset.getAssetType());
        };
    }

    default ProjectActionCommand toProjectAction(ProjectAction asset) {
        // Arguments are positional: parent folder id, name, content, then error; reordering them
        // would silently swap string fields of the same type.
        return new ProjectActionCommand(entityIdToId(asset.getFolderId()), asset.getName(), asset.getContent(),
                asset.getError());
    }

    /**
     * Each declared mapping renames folderId to parentFolderId; the EntityId-to-String conversion
     * comes from entityIdToId inherited from EntityIdMapper.
     */
    @Mapping(target = "parentFolderId", source = "folderId")
    DataInsertTemplateCommand toDataInsertTemplate(DataInsertTemplate asset);

    @Mapping(target = "parentFolderId", source = "folderId")
    UploadTemplateCommand toUploadTemplate(UploadTemplate asset);

    @Mapping(target = "parentFolderId", source = "folderId")
    ScheduledEventCommand toScheduledEventCommand(ScheduledEvent asset);

    @Mapping(target = "parentFolderId", source = "folderId")
    SqlEntityCommand toSqlCommand(SqlEntity sqlEntity);

    default ProjectManifestCommand toProjectManifestCommand(ProjectManifest manifest) {
        // The manifest command receives only the parent folder id and the content; name and the
        // other common fields are not passed.
        return new ProjectManifestCommand(entityIdToId(manifest.getFolderId()), manifest.getContent());
    }
}
