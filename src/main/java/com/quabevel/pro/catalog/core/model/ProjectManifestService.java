/*
 * Bridges catalog folders and the script library's manifest model, using the injected script
 * service for all TOML serialization and parsing. The imported script ProjectManifest shadows the
 * same-package catalog class of that name, so every ProjectManifest here is the script type.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.commands.ProjectManifestCommand;
import com.quabevel.script.api.project.QuabevelScriptProjectManifestService;
import com.quabevel.script.api.project.ProjectManifest;

import jakarta.inject.Inject;

import java.util.Map;

public class ProjectManifestService {

    private final QuabevelScriptProjectManifestService quabevelScriptProjectManifestService;

    @Inject
    public ProjectManifestService(
            QuabevelScriptProjectManifestService projectManifestService) {
        this.quabevelScriptProjectManifestService = projectManifestService;
    }

    public ProjectManifestCommand createProjectManifestCommand(Folder entity) {
            // The description is derived from the name: a folder named "sales" gets "sales
            // description".
            var projectManifestGeneralSection = new ProjectManifest.GeneralSection(entity.getName(), getDescription(entity));
            // Dependencies start empty, and the last two sections are left null.
            var projectManifestContent = new ProjectManifest(projectManifestGeneralSection, new ProjectManifest.DependenciesSection(Map.of()), null, null);
            var tomlContent = quabevelScriptProjectManifestService.serialize(projectManifestContent);

            // The command targets the folder by its uuid and carries the serialized TOML.
            return new ProjectManifestCommand(entity.getId().getUuid(), tomlContent);
} 

    public ProjectManifest readAndValidateManifestContent(String manifestContent) {
        return quabevelScriptProjectManifestService.deserialize(manifestContent);
    }

    public String serializeManifest(ProjectManifest manifest){
        return quabevelScriptProjectManifestService.serialize(manifest);
    }

    private static String getDescription(Folder entity) {
        return "%s description".formatted(entity.getName());
    }
}
