/*
 * Builds a PackageSystem for a project id and an optional version.
 */
package com.quabevel.script.api;

import javax.annotation.Nullable;

public interface ProjectPackageSystemFactory {
    PackageSystem forProject(String projectId, @Nullable String projectVersion);
}
