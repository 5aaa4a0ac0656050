/*
 * Entry point to check a remote login or to start a transfer job using one.
 */
package com.quabevel.pro.transfer.outbound.api;

public interface OutboundTransferService {

    void connect(OutboundConnectRequest request);

    void transfer(OutboundTransferRequest request);

}
