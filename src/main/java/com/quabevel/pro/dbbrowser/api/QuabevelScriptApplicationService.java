/*
 * Answers script questions: where a qualified name is located in a resource, generated test-run
 * text for some platforms, lineage over resources or at a location in a script, and how a project
 * dependency resolves.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.CodePosition;
import com.quabevel.pro.dbbrowser.api.representations.Fqn;
import com.quabevel.pro.dbbrowser.api.representations.LineageRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.LineageRuntimeConfig;
import com.quabevel.pro.dbbrowser.api.representations.ResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.Position;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

public interface QuabevelScriptApplicationService {

    /**
     * An empty Optional means no position was found for the name.
     */
    Optional<CodePosition> getCodePosition(String quabevelScriptPlatformId,
                                           ScriptResourceRepresentation resource,
                                           Fqn fullQualifiedName);

    String generateTestRun(List<String> quabevelScriptPlatformId, String tests);

    boolean isLineageRuntimeConfigMandatory(List<ResourceRepresentation> resources);

    /**
     * runtimeConfig may be null; isLineageRuntimeConfigMandatory takes the same resource list and
     * can be checked before calling this.
     */
    LineageRepresentation getLineage(@Nullable LineageRuntimeConfig runtimeConfig,
                                     List<ResourceRepresentation> resources);

    /**
     * Keeps the positions and the coordinate ranges together as one location argument for the
     * lineage lookup below.
     */
    record LineageLocation(List<Position> positions, List<Coordinates> ranges) {
        // intentionally empty
    };

    LineageRepresentation getLineageAtLocation(@Nullable LineageRuntimeConfig runtimeConfig,
                                               ScriptResourceRepresentation representation,
                                               LineageLocation location);

    Optional<ProjectDependency> resolveDependency(String projectId, String dependencyId);

    /**
     * Only the published resource is marked nullable; the project resource is expected to be
     * present.
     */
    record ProjectDependency(ResourceRepresentation projectResource,
                             @Nullable ResourceRepresentation publishedProjectResource) {

    }

}
