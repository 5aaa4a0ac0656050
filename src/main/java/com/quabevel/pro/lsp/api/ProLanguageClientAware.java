/*
 * Attaches and detaches an LSP language client per server id and connection id.
 */
package com.quabevel.pro.lsp.api;

import org.eclipse.lsp4j.services.LanguageClient;

public interface ProLanguageClientAware {
    void connect(String serverId, String connectionId, LanguageClient client);

    void disconnect(String serverId, String connectionId);
}
