/*
 * Exposes JSON-RPC methods that list supported external file systems, list the metadata available
 * for given options, and fetch the details of one metadata type. Each method forwards to the
 * external file system manager. The static mapping turns NullPointerException and
 * ExternalFSException into an InternalErrorRpcException carrying the original message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.InternalErrorRpcException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcOptional;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * {@link ExternalFileSystemService} which provides server side methods for external file system import.
 */
@JsonRpcService
@SuppressWarnings("unused")
public class ExternalFileSystemService extends AbstractJsonRpcService {

    /**
     * One builder instance is shared by every service instance, and each constructor calls build()
     * on it. Keys are matched by exact class, so subclasses of ExternalFSException get the
     * interceptor's default conversion.
     */
    private static final AbstractJsonRpcService.RpcExceptionsMappingBuilder EXCEPTIONS_MAPPING_BUILDER = new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
            .put(NullPointerException.class, t -> new InternalErrorRpcException(t.getMessage()))
            .put(ExternalFSException.class, t -> new InternalErrorRpcException(t.getMessage()));

    private final ExternalFileSystemManager externalFileSystemManager;

    @Inject
    public ExternalFileSystemService(ExternalFileSystemManager externalFileSystemManager) {
        super(EXCEPTIONS_MAPPING_BUILDER.build());
        this.externalFileSystemManager = externalFileSystemManager;
    }

    @JsonRpcMethod("list_external_file_systems")
    public Collection<ExternalFileSystemRepresentation> listExternalFileSystems() {
        // The manager's collection is returned unchanged.
        var fileSystems = this.externalFileSystemManager.supportedFileSystems();
        return fileSystems;
    }

    @JsonRpcMethod("available_metadata")
    public List<Object> availableMetadata(@JsonRpcParam("options") ExternalFSOptionsRepresentation options) {
        // The options object goes to the manager unchanged. The list holds plain objects that are
        // serialized in whatever form the manager built them.
        return this.externalFileSystemManager.availableMetadata(options);
    }

    @JsonRpcMethod("get_metadata_details")
    public Map<String, Object> metadataDetails(@JsonRpcParam("metadata_type") String metadataType,
                                               @JsonRpcParam("options") ExternalFSOptionsRepresentation options,
                                               @JsonRpcOptional @JsonRpcParam("template_id") @Nullable String templateId) {
        // templateId is null when the caller omits template_id, and this method always passes null
        // as the fourth argument.
        return this.externalFileSystemManager.metadataDetails(metadataType, options, templateId, null);
    }

}
