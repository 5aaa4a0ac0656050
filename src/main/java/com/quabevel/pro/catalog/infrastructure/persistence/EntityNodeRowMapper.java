/*
 * Row mapper that turns one row of the catalog listing query into an EntityNode. It reads ids,
 * name, owner and revision directly and translates the type columns into enums.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.api.representations.AssetType;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.api.representations.FolderType;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.EntityNode;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.jdbi.v3.core.mapper.RowMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class EntityNodeRowMapper implements RowMapper<EntityNode> {

    @Override
    public EntityNode map(final ResultSet rs, final StatementContext ctx) throws SQLException {
        var result = new EntityNode();
        result.setId(EntityId.fromString(rs.getString("id")));
        result.setFolderId(EntityId.fromString(rs.getString("folder_id")));
        result.setName(rs.getString("name"));
        result.setOwner(rs.getString("owner"));
        result.setRevisionId(rs.getLong("revision_id"));
        // Only the exact lowercase value folder yields FOLDER; any other value, including null or
        // an upper-case FOLDER, is treated as ASSET.
        result.setEntityType("folder".equals(rs.getString("entity_type")) ? EntityType.FOLDER : EntityType.ASSET);
        var assetType = rs.getString("asset_type");
        // A blank or null type column leaves the field null. Any other text must match an enum
        // constant name exactly, otherwise valueOf throws IllegalArgumentException. The same rule
        // applies to folder_type below.
        result.setAssetType(StringUtils.isNotBlank(assetType) ? AssetType.valueOf(assetType) : null);
        var folderType = rs.getString("folder_type");
        result.setFolderType(StringUtils.isNotBlank(folderType) ? FolderType.valueOf(folderType) : null);

        return result;
    }
}
