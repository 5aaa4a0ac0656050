/*
 * JSON-RPC facade over the script application service: each annotated method maps named RPC
 * parameters onto one service call and returns its result unchanged. Exceptions are translated
 * through the mapping handed to the base class: a not-allowed operation becomes a forbidden error,
 * and a script error becomes QuabevelScriptRpcException carrying its error positions. The
 * snake_case method and parameter names are what clients send on the wire.
 */
package com.quabevel.pro.dbbrowser.infrastructure.resource;

import com.quabevel.pro.dbbrowser.api.QuabevelScriptApplicationService;
import com.quabevel.pro.dbbrowser.api.representations.CodePosition;
import com.quabevel.pro.dbbrowser.api.representations.Fqn;
import com.quabevel.pro.dbbrowser.api.representations.LineageRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.LineageRuntimeConfig;
import com.quabevel.pro.dbbrowser.api.representations.ResourceRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.ScriptResourceRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.script.api.QuabevelScriptException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

@JsonRpcService
public class CslService extends AbstractJsonRpcService {

    private final QuabevelScriptApplicationService quabevelScriptApplicationService;

    @Inject
    public CslService(QuabevelScriptApplicationService quabevelScriptApplicationService) {
        // The mapping is built by a static method because no instance exists yet when the super
        // constructor runs.
        super(createRpcExceptionsBuilder().build());
        this.quabevelScriptApplicationService = quabevelScriptApplicationService;
    }

    private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        // Exception types not listed here get no mapping from this class.
        return new RpcExceptionsMappingBuilder()
            .put(OperationNotAllowedException.class, t -> new ForbiddenException())
            .put(QuabevelScriptException.class, t -> new QuabevelScriptRpcException(t.getMessage(), t.collectErrorPositions()));
    }

    @JsonRpcMethod("get_code_position")
    public Optional<CodePosition> getCodePosition(
        @JsonRpcParam("session_id") String sessionId,
        @JsonRpcParam("script") ScriptResourceRepresentation scriptResource,
        @JsonRpcParam("fqn") Fqn fqn) {
        // The session, the script resource and the fully qualified name are passed through as
        // received.
        return quabevelScriptApplicationService.getCodePosition(sessionId, scriptResource, fqn);
    }

    @JsonRpcMethod("generate_test_run")
    public String generateTestRun(
        @JsonRpcParam("entity_ids") List<String> entityIds,
        @JsonRpcParam("connection_id") String connectionId
    ) {
        // The entity IDs and the connection ID go to the service, and its String result is
        // returned as is.
        return quabevelScriptApplicationService.generateTestRun(entityIds, connectionId);
    }

    @JsonRpcMethod("is_lineage_runtime_config_mandatory")
    public boolean isLineageRuntimeConfigMandatory(@JsonRpcParam("resources") List<ResourceRepresentation> resources) {
        // Tells clients whether these resources need a runtime config before get_lineage is
        // called.
        return quabevelScriptApplicationService.isLineageRuntimeConfigMandatory(resources);
    }

    @JsonRpcMethod("get_lineage")
    public LineageRepresentation getLineage(
        @JsonRpcOptional @JsonRpcParam("runtime_config") @Nullable LineageRuntimeConfig runtimeConfig,
        @JsonRpcParam("resources") List<ResourceRepresentation> resources) {

        return quabevelScriptApplicationService.getLineage(runtimeConfig, resources);
    }

    @JsonRpcMethod("get_lineage_at_location")
    public LineageRepresentation getLineageAtLocation(
        @JsonRpcOptional @JsonRpcParam("runtime_config") @Nullable LineageRuntimeConfig runtimeConfig,
        @JsonRpcParam("script") ScriptResourceRepresentation script,
        @JsonRpcParam("location") QuabevelScriptApplicationService.LineageLocation location) {

        // Same optional runtime config as get_lineage, applied to one script and a location inside
        // it.
        return quabevelScriptApplicationService.getLineageAtLocation(runtimeConfig, script, location);
    }

    @JsonRpcMethod("resolve_dependency")
    public Optional<QuabevelScriptApplicationService.ProjectDependency> resolveDependency(
        @JsonRpcParam("project_id") String projectId,
        @JsonRpcParam("dependency_name") String dependencyName
    ) {
        // An empty Optional means the dependency name was not resolved for the project.
        return quabevelScriptApplicationService.resolveDependency(projectId, dependencyName);
    }
}
