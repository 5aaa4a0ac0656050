/*
 * Exposes two JSON-RPC methods, connect and transfer, and each passes an OutboundTransferRequest
 * straight to the injected OutboundTransferService and returns nothing. Errors from that service
 * are mapped to RPC error types. The mapping table is built once in the constructor and handed to
 * the AbstractJsonRpcService superclass, and each of its four entries keeps only the original
 * message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.transfer.outbound.api.AuthenticationException;
import com.quabevel.pro.transfer.outbound.api.ConnectException;
import com.quabevel.pro.transfer.outbound.api.InsufficientPermissionsException;
import com.quabevel.pro.transfer.outbound.api.OutboundTransferRequest;
import com.quabevel.pro.transfer.outbound.api.OutboundTransferService;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

@JsonRpcService
public class TransferService extends AbstractJsonRpcService {

    private final OutboundTransferService outboundTransferService;

    @Inject
    public TransferService(OutboundTransferService outboundTransferService) {
        // The mapping comes from a static method because it is needed in the super constructor
        // call, which must be the first statement, so no instance field or method can be used yet.
        super(exceptionMapping().build());
        this.outboundTransferService = outboundTransferService;
    }

    private static RpcExceptionsMappingBuilder exceptionMapping() {
        // Each put pairs a domain exception class with a factory that builds an RPC exception from
        // its message, for example ConnectException to TransferConnectRpcException.
        return new RpcExceptionsMappingBuilder()
            .put(ValidationException.class, t -> new ValidationRpcException(t.getMessage()))
            .put(AuthenticationException.class, t -> new TransferAuthenticationRpcException(t.getMessage()))
            .put(ConnectException.class, t -> new TransferConnectRpcException(t.getMessage()))
            .put(InsufficientPermissionsException.class, t -> new TransferInsufficientPermissionsRpcException(t.getMessage()));
    }

    @JsonRpcMethod("connect")
    public void connect(@JsonRpcParam("connect") OutboundTransferRequest outboundTransferRequest) {
        outboundTransferService.connect(outboundTransferRequest);
    }

    @JsonRpcMethod("transfer")
    public void transfer(@JsonRpcParam("transfer") OutboundTransferRequest outboundTransferRequest) {
        outboundTransferService.transfer(outboundTransferRequest);
    }
}
