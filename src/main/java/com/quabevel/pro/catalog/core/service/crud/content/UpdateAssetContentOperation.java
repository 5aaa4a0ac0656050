/*
 * Contract for applying an AssetCommand to a stored asset, with a shared check for whether SQL
 * content actually changed.
 */
package com.quabevel.pro.catalog.core.service.crud.content;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.core.model.Asset;
import com.quabevel.pro.catalog.core.model.SqlEntity;

import java.util.Objects;

public interface UpdateAssetContentOperation {
    Asset updateAssetContent(final String id, final long revisionId, final AssetCommand command, final String userId);

    /**
     * Only a SQL command on a SQL entity can be skipped, and only when existing non-null content
     * equals the new content. Null current content, or any other command or asset type, counts as
     * needing an update.
     */
    default boolean shouldUpdate(final AssetCommand command, final Asset asset) {
        if (!(command instanceof SqlEntityCommand)) {
            return true;
        }
        if (!(asset instanceof SqlEntity)) {
            return true;
        }

        String currentContent = ((SqlEntity) asset).getContent();
        String newContent = ((SqlEntityCommand) command).getContent();

        if (Objects.isNull(currentContent)) {
            return true;
        }

        return !currentContent.equals(newContent);
    }
}
