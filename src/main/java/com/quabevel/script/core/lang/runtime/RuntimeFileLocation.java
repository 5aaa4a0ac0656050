/*
 * Holds a file reference as a script runtime value. It keeps a raw path and a path, the file type
 * and compression taken from the execution options, and an optional connection name. The
 * superclass receives null, so instances carry no origin node. Two instances match only when all
 * five fields are equal under Objects.equals, so a location with no connection name never matches
 * one that has a name.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.execution.sql.ExecutionOptions;

import java.util.Objects;

import javax.annotation.Nullable;

@TypeInfo(name = "file")
public final class RuntimeFileLocation extends AbstractRuntimeObject implements MatchableObject {
    private final String rawPath;
    private final String path;
    private final ExecutionOptions.FileOptions.FileType type;
    private final ExecutionOptions.FileOptions.FileCompression compression;
    /**
     * Null when no connection name was given; match counts two nulls as equal.
     */
    @Nullable
    private final String connectionName;

    public RuntimeFileLocation(String rawPath, String path,
                               ExecutionOptions.FileOptions.FileType type,
                               ExecutionOptions.FileOptions.FileCompression compression,
                               @Nullable String connectionName) {
        // There is no source node to record, so the origin is null.
        super(null);
        this.rawPath = rawPath;
        this.path = path;
        this.type = type;
        this.compression = compression;
        this.connectionName = connectionName;
    }

    @Override
    public boolean match(final MatchableObject other) {
        if (other instanceof RuntimeFileLocation f) {
            return Objects.equals(rawPath, f.rawPath)
                    && Objects.equals(path, f.path)
                    && Objects.equals(type, f.type)
                    && Objects.equals(compression, f.compression)
                    && Objects.equals(connectionName, f.connectionName);
        }
        return false;
    }

    public String getRawPath() {
        return rawPath;
    }

    public String getPath() {
        return path;
    }

    public ExecutionOptions.FileOptions.FileType getType() {
        return type;
    }

    public ExecutionOptions.FileOptions.FileCompression getCompression() {
        return compression;
    }

    @Nullable
    public String getConnectionName() {
        return connectionName;
    }
}
