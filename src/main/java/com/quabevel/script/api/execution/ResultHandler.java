/*
 * Receives result streams tagged with a block result type; the one-argument consume forwards with
 * BlockResultType.DEFAULT.
 */
package com.quabevel.script.api.execution;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.BlockResultType;

import java.io.InputStream;

public interface ResultHandler {

    void consume(InputStream inputStream, BlockResultType resultType);

    default void consume(InputStream inputStream) {
        consume(inputStream, BlockResultType.DEFAULT);
    }

    NoThrowsAutoClosable withBlackholeResultConsumer(boolean withBlackholeResultConsumer);
}
