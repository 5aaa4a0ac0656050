package com.quabevel.pro.lsp.core.documentservice;

import lombok.Value;

/**
 * Holds a catalog reference's FQN (the text inside "@{...}") found in the text, with the line and the
 * start and end columns it spans.
 */
@Value
public class CatalogFqnAtPos {
    String fqn;
    int line;
    int start;
    int end;
}
