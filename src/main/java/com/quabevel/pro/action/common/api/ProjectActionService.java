package com.quabevel.pro.action.common.api;

import java.util.Set;
import java.util.function.Function;

public interface ProjectActionService {
    /**
     * Converts an action back to its TOML text form.
     */
    String serialize(ProjectAction projectAction);

    /**
     * Validates the provided action content, ensuring that it meets all necessary requirements.
     * This method checks for syntax errors, validates the structure of the action configuration,
     * and handles asset existence using the provided asset validator.
     *
     * @param actionContent The TOML string representation of the action to be validated.
     * @param assetValidator A {@link Function} that takes an asset path (String) and returns a {@link Set}
     *                       of asset paths that could fuzzy match.
     */
    void validate(String actionContent, String unixPath, Function<String, Set<String>> assetValidator);


    /**
     * Parses TOML action content into its object model.
     */
    ProjectAction deserialize(String content);
}
