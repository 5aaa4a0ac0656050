package com.quabevel.pro.catalog.api.representations.exportimport;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Collection;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class PackageRepresentation {
    /**
     * Each entity is deserialized one at a time, so legacy entries are rewritten and migrated to
     * the latest version as they are read.
     */
    @JsonDeserialize(contentUsing = PackageEntityDeserializer.class)
    private Collection<PackageCatalogEntityModel> entities;
    /**
     * Null when the package holds no published projects.
     */
    @Nullable
    private Collection<PackagePublishedProjectModel> publishedProjects;

    /**
     * The {@link JsonDeserialize} annotation helps to deserialize entity and migrate the old versions to the new one.
     */
    @JsonDeserialize(contentUsing = PackageEntityDeserializer.class)
    public void setEntities(final Collection<PackageCatalogEntityModel> entities) {
        this.entities = entities;
    }
}
