/*
 * Converts script-level file output options into execution-side options, choosing the CSV or
 * Parquet holder by the runtime subclass of the input. Both holders get the path, overwrite flag
 * and compression filled in the same way. When an object store connection name is set, the path is
 * split into a root directory, a middle path and a filename, and the named connection is looked up
 * through the injected service. That connection supplies the file system type, its properties and
 * a string-valued context. Null input yields null, and any other subclass throws
 * IllegalArgumentException.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.common.utils.MapUtils;
import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.execution.common.api.representations.FileCompression;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.HeaderCaseStrategy;
import com.quabevel.pro.execution.common.api.representations.ObjectStoreOptions;
import com.quabevel.pro.execution.common.api.representations.ParquetFileOptions;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.sql.ExecutionOptions;

import jakarta.inject.Inject;

import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public class FileOptionsMapper {
    /**
     * Used to resolve connections by name and to build their context on every call that names a
     * connection; nothing is cached here.
     */
    private final ObjectStoreConnectionInfoApplicationService objectStoreService;

    @Inject
    public FileOptionsMapper(ObjectStoreConnectionInfoApplicationService objectStoreService) {
        this.objectStoreService = objectStoreService;
    }

    @Nullable
    public FileOptions fromAS(@Nullable ExecutionOptions.FileOptions fileOpts) {
        if (fileOpts == null) {
            return null;
        }
        // Read only for the error message thrown when neither subclass matches.
        var type = fileOpts.getType();
        if (fileOpts instanceof ExecutionOptions.CsvFileOptions csvOpts) {
            // The header case strategy is fixed to LOWERCASE, whatever the script options say.
            return new CsvFileOptions.CsvFileOptionsHolder(fileOpts.getPath(),
                    toObjectStoreOptions(fileOpts.getPath(), fileOpts.getObjectStoreConnectionName()),
                    fileOpts.isForceOverwrite(),
                    csvOpts.isIncludeHeader(),
                    csvOpts.getCharset(),
                    convertCompression(fileOpts),
                    csvOpts.getFieldDelimiter(),
                    csvOpts.getNullValue(),
                    csvOpts.getQuoteChar(),
                    csvOpts.getRowDelimiter(),
                    csvOpts.getEscapeChar(),
                    HeaderCaseStrategy.LOWERCASE);
        }
        if (fileOpts instanceof ExecutionOptions.ParquetFileOptions parquetOpts) {
            return new ParquetFileOptions.ParquetFileOptionsHolder(fileOpts.getPath(),
                    toObjectStoreOptions(fileOpts.getPath(), fileOpts.getObjectStoreConnectionName()),
                    fileOpts.isForceOverwrite(),
                    convertCompression(fileOpts),
                    parquetOpts.getRowGroupSize(),
                    parquetOpts.getPageSize());
        }
        // Reached for any ExecutionOptions.FileOptions subclass other than the CSV and Parquet
        // ones.
        throw new IllegalArgumentException("Unknown file type: " + type);
    }

    /**
     * Returns null when no object store connection name is given, so the file options then carry
     * no object store settings. An unknown connection name throws QuabevelScriptException.
     */
    private ObjectStoreOptions toObjectStoreOptions(String fullPath, @Nullable String name) {
        if (name == null) {
            return null;
        }
        String rootDirectory = "";
        String filepath = "";
        String filename = "";

        // The path is split by the default file system. For example, "bucket/dir/sub/data.csv" has
        // four names and gives root "bucket", filepath "dir/sub" and filename "data.csv". A path
        // with a single name, such as "data.csv", is rejected because it leaves no filename after
        // the root.
        Path path = Path.of(fullPath);
        int nameCount = path.getNameCount();
        if (nameCount == 0) {
            throw new IllegalArgumentException("no path");
        } else if (nameCount == 1) {
            throw new IllegalArgumentException("filename is not provided");
        } else if (nameCount == 2) {
            rootDirectory = path.getName(0).toString();
            filename = path.getName(1).toString();
        } else {
            rootDirectory = path.getName(0).toString();
            // The middle names are joined with the default file system's separator by subpath.
            filepath = path.subpath(1, nameCount - 1).toString();
            filename = path.getName(nameCount - 1).toString();
        }

        // Path checks run before the connection lookup, so a bad path fails with
        // IllegalArgumentException even when the connection name is also unknown.
        ObjectStoreConnectionInfoRepresentation connection = objectStoreService.getByName(name)
                .orElseThrow(() -> new QuabevelScriptException("Unknown object store connection: " + name));

        // The complete context's values are turned into strings so that ObjectStoreOptions gets a
        // string-to-string map.
        Map<String, String> context = MapUtils.castValuesToString(
                objectStoreService.createCompleteContext(connection).getValuesMap());

        FileSystemType type = FileSystemType.from(connection.getPlatform());
        // Connection property values are converted with toString into a new map.
        var properties = connection.getConnectionProperties().entrySet()
                .stream().collect(Collectors.toMap(Map.Entry::getKey, e -> e.getValue().toString()));
        return new ObjectStoreOptions(type, properties, context, rootDirectory, filepath, filename);
    }

    /**
     * Maps the compression one-to-one by constant name. The switch expression has no default, so
     * every source constant must be covered, and a null compression throws NullPointerException.
     */
    private static FileCompression convertCompression(ExecutionOptions.FileOptions fileOpts) {
        return switch (fileOpts.getCompression()) {
            case NONE -> FileCompression.NONE;
            case ZIP -> FileCompression.ZIP;
            case GZIP -> FileCompression.GZIP;
            case SNAPPY -> FileCompression.SNAPPY;
        };
    }
}
