package com.quabevel.pro.objectstore.connectioninfo.api.importexport.representation;

import com.quabevel.pro.importexport.api.representation.PreviewChangeRepresentation;

import java.util.Map;

/**
 * Data transport object for description of a changes proposed to be applied as a part of import operation.
 */
public class ObjectStorePreviewChangeRepresentation extends PreviewChangeRepresentation {
    /**
     * Only forwards its arguments to the shared preview-change representation. No field is added
     * and no value is checked, so connection properties travel as given.
     */
    public ObjectStorePreviewChangeRepresentation(final String changeType,
                                                     final String dbId,
                                                     final String id,
                                                     final String name, final String platform,
                                                     final Map<String, Object> connectionProperties) {
        super(changeType, dbId, id, name, platform, connectionProperties);
    }
}
