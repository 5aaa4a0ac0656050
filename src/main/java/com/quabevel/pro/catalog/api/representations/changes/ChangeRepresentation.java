package com.quabevel.pro.catalog.api.representations.changes;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One entity an import would create, update or delete; the types are sent as enum names.
 */
@Data
@NoArgsConstructor
public class ChangeRepresentation {
    private String id;
    private String parentFolderId;
    private String name;
    private String entityType;
    private String assetType;
    private String folderType;
    private String changeType;
}
