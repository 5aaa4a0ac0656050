/*
 * Transaction modes, each carrying the tmode string that is parsed from input and sent as TMODE.
 */
package com.quabevel.pro.platform.teradata.core.connection.info;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
@Getter
public enum TeradataTransactionMode {
    DEFAULT("DEFAULT"),
    ANSI("ANSI"),
    TERA("TERA");

    private final String tmode;
}
