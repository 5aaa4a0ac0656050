/*
 * Immutable holder for one script run: abort source, data provider, execution options, original
 * script text and output stream, all set through the generated all-arguments constructor and read
 * via getters.
 */
package com.quabevel.pro.scriptexecutor.api;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.io.OutputStream;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
public final class ExecutionContext {
    private final AbortedSource session;
    @Nonnull
    private final DataProvider dataProvider;
    @Nonnull
    private final ExecutionOptions executionOptions;
    @Nonnull
    private final String originalScript;
    @Nonnull
    private final OutputStream output;
}
