/*
 * Turns TOML project manifests into ProjectManifest objects and back, and validates them.
 * Deserializing parses the text into a map, validates that map, and only then converts it.
 * Validation additionally checks the dependency tree for cycles, using the supplied lookup of
 * projects by name.
 */
package com.quabevel.script.core;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.project.QuabevelScriptProjectManifestService;
import com.quabevel.script.api.project.ProjectIdWithManifest;
import com.quabevel.script.api.project.ProjectManifest;
import com.quabevel.script.core.lang.project.ProjectManifestCyclicDependencyValidator;
import com.quabevel.script.core.lang.project.ProjectManifestParser;
import com.quabevel.script.core.lang.project.ProjectManifestSerializer;
import com.quabevel.script.core.lang.project.ProjectManifestValidator;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public class DefaultQuabevelScriptProjectManifestService implements QuabevelScriptProjectManifestService {
    @Override
    public String serialize(ProjectManifest manifest) {
        return new ProjectManifestSerializer().serialize(manifest);
    }

    /**
     * The manifest is fully parsed and validated before the cycle check, so malformed TOML fails
     * before any dependency lookups.
     */
    @Override
    public void validate(String id, String toml, Function<String, Optional<ProjectIdWithManifest>> projectByFqn) {
        ProjectManifest manifest = deserialize(toml);
        ProjectManifestCyclicDependencyValidator.validateDependencyTree(id, manifest, projectByFqn);
    }

    @Override
    public ProjectManifest deserialize(String toml) {
        return ProjectManifestParser.toObject(parseAndValidate(toml));
    }

    /**
     * Map-level validation errors are rethrown with a manifest-reading prefix and keep the
     * original exception as the cause. Errors from the TOML parse itself are not wrapped.
     */
    private static Map<String, Object> parseAndValidate(String toml) {
        Map<String, Object> manifestMap = ProjectManifestParser.toMap(toml);
        try {
            ProjectManifestValidator.validateProjectManifestMap(manifestMap);
        } catch (QuabevelScriptException e) {
            throw new QuabevelScriptException("Project manifest reading error: " + e.getMessage(), e);
        }
        return manifestMap;
    }
}
