package com.quabevel.pro.catalog.api.representations;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The project manifest (project.toml) asset with its TOML content.
 */
@NoArgsConstructor
@Getter
@Setter
public final class ProjectManifestRepresentation extends AssetRepresentation {

    private String content;
}
