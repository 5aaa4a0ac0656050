/*
 * JSON-RPC error with code -3000 for script failures: the message becomes the error message, and
 * the list of positions is sent as the error's data.
 */
package com.quabevel.pro.dbbrowser.infrastructure.resource;

import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.quabevel.script.api.ErrorPosition;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcError;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcErrorData;

import java.util.List;

@JsonRpcError(code = -3000)
public class QuabevelScriptRpcException extends AbstractRpcException {

    /**
     * The list is kept as given, not copied, and is serialized as the error data.
     */
    @JsonRpcErrorData
    private final List<ErrorPosition> positions;

    public QuabevelScriptRpcException(String message, List<ErrorPosition> positions) {
        super(message);
        this.positions = positions;
    }

    public List<ErrorPosition> getPositions() {
        return positions;
    }
}
