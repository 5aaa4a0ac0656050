/*
 * Builds the API description of a platform from three sources. Id and label come from the
 * platform, display data comes from the connection editor view, and the secured and sensitive
 * parameter lists come from the security parameters.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.pro.dbbrowser.api.representations.PlatformRepresentation;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.PlatformSchemaHelper;
import com.quabevel.pro.platform.commonapi.connection.view.editor.ConnectionEditorView;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface PlatformInfoMapper {
    default PlatformRepresentation map(PlatformInfo platformInfo) {
        ConnectionEditorView connectionEditorView = platformInfo.getConnectionEditorView();
        PlatformRepresentation result = new PlatformRepresentation();
        result.setId(platformInfo.getPlatform().getId());
        result.setLabel(platformInfo.getPlatform().getName());
        result.setIconSet(connectionEditorView.getLogoIcons());
        result.setDescription(connectionEditorView.getDescription());
        // Connection properties are sent as the JSON definition of the editor view, not as
        // separate fields.
        result.setConnectionProperties(connectionEditorView.getConnectionInfoEditorViewDefinition().getJsonDefinition());
        result.setSecuredParameters(platformInfo.getSecurityParameters().getSecuredParameters());
        result.setSensitiveParameters(platformInfo.getSecurityParameters().getSensitiveParameters());
        result.setRootOverride(platformInfo.getRootEntityCategory().getOverrideName());
        // Only platform info that also implements PlatformSchemaHelper has limits; any other
        // platform gets null.
        result.setLimits(platformInfo instanceof PlatformSchemaHelper psh ? psh.getLimits() : null);
        return result;
    }
}
