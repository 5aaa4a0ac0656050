/*
 * Contributes its features to the server capabilities object passed to register.
 */
package com.quabevel.pro.lsp.core;

import org.eclipse.lsp4j.ServerCapabilities;

public interface CapabilitiesProvider {
    void register(ServerCapabilities serverCapabilities);
}
