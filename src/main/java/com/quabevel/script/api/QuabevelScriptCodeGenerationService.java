package com.quabevel.script.api;

import java.util.List;
import java.util.Map;

/**
 * Builds the source of a script that runs the listed test packages.
 */
public interface QuabevelScriptCodeGenerationService {
    /**
     * Generates test run Quabevel script
     *
     * @param environment The language environment.
     * @param testPackages List of all tests to run grouped by package.
     * @param tags List of tags to filter tests to run.
     * @return Test run Quabevel script.
     */
    String generateTestRun(LanguageEnvironment environment, List<String> testPackages, Map<String, List<String>> tags);
}
