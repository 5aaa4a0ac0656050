/*
 * Exposes one JSON-RPC method, get_new_id, which returns the string produced by the injected id
 * generator. Its exception mapping turns OperationNotAllowedException into a ForbiddenException
 * built without the original message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

/**
 * {@link IdService} contains RPC methods which provide generation of ids.
 *
 */
@JsonRpcService
@SuppressWarnings("unused")
public class IdService extends AbstractJsonRpcService {

    private final IdGenerator idGenerator;

    @Inject
    public IdService(IdGenerator idGenerator) {
        super(createRpcExceptionsBuilder().build());
        this.idGenerator = idGenerator;
    }

    private static AbstractJsonRpcService.RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
        return new AbstractJsonRpcService.RpcExceptionsMappingBuilder()
                .put(OperationNotAllowedException.class, t -> new ForbiddenException());
    }

    @JsonRpcMethod("get_new_id")
    public String getNewId() {
        return idGenerator.generate();
    }

}
