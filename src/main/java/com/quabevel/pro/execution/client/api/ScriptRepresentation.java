/*
 * Immutable holder for a script run's text, its list of actual scripts, execution id, thread
 * index, output type and optional file options.
 */
package com.quabevel.pro.execution.client.api;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.OutputType;

import java.util.List;

import javax.annotation.Nullable;

/** Representation of the {@link java.lang.Object} with script */
public final class ScriptRepresentation {
    private final String script;
    private final List<String> actualScripts;
    private final String executionId;
    private final int threadIndex;
    private final OutputType output;

    /**
     * Null when no file options are given; callers must check before use.
     */
    @Nullable
    private final FileOptions fileOptions;

    public ScriptRepresentation(
            String script,
            List<String> actualScripts,
            String executionId,
            int threadIndex,
            OutputType output,
            @Nullable FileOptions fileOptions) {
        this.script = script;
        // List.copyOf takes an unmodifiable copy, so later changes to the caller's list do not
        // show through; it throws NullPointerException if the list or any element is null.
        this.actualScripts = List.copyOf(actualScripts);
        this.executionId = executionId;
        this.threadIndex = threadIndex;
        this.output = output;
        this.fileOptions = fileOptions;
    }

    public String getScript() {
        return script;
    }

    public List<String> getActualScripts() {
        return actualScripts;
    }

    public String getExecutionId() {
        return executionId;
    }

    public int getThreadIndex() {
        return threadIndex;
    }

    public OutputType getOutput() {
        return output;
    }

    @Nullable
    public FileOptions getFileOptions() {
        return fileOptions;
    }
}
