/*
 * A command for SQL and CSL assets carrying content and platform; unlike the other command classes
 * it takes the asset type from the caller, since both type names map to this class.
 */
package com.quabevel.pro.catalog.api.commands;

import com.quabevel.pro.catalog.api.representations.AssetType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Command to create or update a SQL or CSL asset.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class SqlEntityCommand extends AssetCommand implements TextualCommand {
    private String content;
    private String platform;

    public SqlEntityCommand(final String parentFolderId, final String name, final String content,
                            final AssetType assetType, final String platform) {
        // The type passed here is the value that serialises as asset_type.
        super(parentFolderId, name, assetType);
        this.content = content;
        this.platform = platform;
    }
}
