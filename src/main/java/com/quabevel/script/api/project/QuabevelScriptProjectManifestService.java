package com.quabevel.script.api.project;

import java.util.Optional;
import java.util.function.Function;

/**
 * Serialize and deserialize the project manifest files.
 */
public interface QuabevelScriptProjectManifestService {
    /**
     * Turns a manifest model into the file text that deserialize reads back.
     */
    String serialize(ProjectManifest manifest);

    /**
     * Validate the project manifest file. The lookupAction is responsible to look for other projects that also might be matching to the given manifest
     */
    void validate(String path, String manifest, Function<String, Optional<ProjectIdWithManifest>> lookupAction);

    /**
     * Parses manifest file text into the model; the reverse of serialize.
     */
    ProjectManifest deserialize(String manifest);
}
