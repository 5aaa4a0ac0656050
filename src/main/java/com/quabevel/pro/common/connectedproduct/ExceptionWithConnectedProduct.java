/*
 * Runtime exception that carries a failure together with the ConnectedProduct known at that
 * moment, exposed as a public final field for whoever catches it.
 */
package com.quabevel.pro.common.connectedproduct;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class ExceptionWithConnectedProduct extends QuabevelRuntimeException {

    public final ConnectedProduct connectedProduct;

    public ExceptionWithConnectedProduct(ConnectedProduct connectedProduct, Exception e) {
        super(e.getMessage(), e);
        this.connectedProduct = connectedProduct;
    }
}
