/*
 * JSON-RPC service with one method, perform_indexing, that starts indexing in the application
 * service; it registers no exception mappings of its own.
 */
package com.quabevel.pro.dbbrowser.infrastructure.resource;

import com.quabevel.pro.dbbrowser.api.IndexApplicationService;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

@JsonRpcService
public class IndexService extends AbstractJsonRpcService {

    private final IndexApplicationService applicationService;

    @Inject
    public IndexService(IndexApplicationService applicationService) {
        super(new RpcExceptionsMappingBuilder().build());
        this.applicationService = applicationService;
    }

    @JsonRpcMethod("perform_indexing")
    public void performIndexing() {
        applicationService.performIndexing();
    }
}
