/*
 * Turns the string fields of an upload request into typed request objects by parsing their JSON
 * values with the injected ObjectMapper. Single-file requests read the file config and object
 * store config. Folder requests combine a stream iterator with the folder config, the object store
 * config and all indexed file configs. A missing object store or file config key raises
 * NullPointerException. Malformed JSON raises JsonProcessingException, except in the indexed file
 * configs, where it is wrapped as an upload exception.
 */
package com.quabevel.pro.objectstore.browser.core;

import com.quabevel.pro.objectstore.browser.api.FileInputStreamIterator;
import com.quabevel.pro.objectstore.browser.api.FolderConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadFolderRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.exception.ObjectStoreUploadException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jakarta.inject.Inject;

public class UploadRequestMapper {
    private static final String FILE_CONFIG_KEY = "file_config";
    /**
     * Stripped from indexed keys such as file_config_2 to leave the array index.
     */
    private static final String FILE_CONFIG_KEY_PATTERN = "file_config_";
    private static final String OBJECT_STORE_CONFIG_KEY = "object_store_config";
    private static final String FOLDER_KEY = "folder_config";

    private final ObjectMapper objectMapper;

    @Inject
    public UploadRequestMapper(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public ObjectStoreUploadRequestRepresentation map(Map<String, String> parameters)
            throws JsonProcessingException {
        // Reads only the file_config and object_store_config keys and ignores any other fields.
        return ObjectStoreUploadRequestRepresentation.builder()
                .fileConfig(mapFileConfig(parameters))
                .objectStoreConfig(mapObjectStoreConfig(parameters))
                .build();
    }

    public ObjectStoreConfigRepresentation mapObjectStoreConfig(Map<String, String> parameters)
            throws JsonProcessingException {
        return objectMapper.readValue(Objects.requireNonNull(parameters.get(OBJECT_STORE_CONFIG_KEY)),
                ObjectStoreConfigRepresentation.class);
    }

    public ObjectConfigRepresentation mapFileConfig(Map<String, String> parameters)
            throws JsonProcessingException {
        return objectMapper.readValue(Objects.requireNonNull(parameters.get(FILE_CONFIG_KEY)),
                ObjectConfigRepresentation.class);
    }

    public FolderConfigRepresentation mapFolderParams(Map<String, String> folderParams)
            throws JsonProcessingException {
        return objectMapper.readValue(folderParams.get(FOLDER_KEY), FolderConfigRepresentation.class);
    }

    public List<ObjectConfigRepresentation> mapFileConfigs(Map<String, String> fields) {
        // guarantees original order of file config items
        var fileConfigs = new ObjectConfigRepresentation[fields.size()];

        fields.entrySet().stream()
                .filter(entry -> entry.getKey().startsWith(FILE_CONFIG_KEY))
                .forEach(entry -> {
                    // For key file_config_2 the index is 2; it must be below fields.size(),
                    // because the array has one slot per field, not per config.
                    var index = Integer.parseInt(entry.getKey().replace(FILE_CONFIG_KEY_PATTERN, ""));
                    try {
                        var config = objectMapper.readValue(entry.getValue(), ObjectConfigRepresentation.class);
                        fileConfigs[index] = config;
                    } catch (JsonProcessingException e) {
                        // Rethrown unchecked because the lambda cannot throw the checked parsing
                        // exception, so the first bad value aborts the whole mapping.
                        throw ObjectStoreUploadException.uploadOperationAborted(e);
                    }
                });

        // Empty slots are dropped, so configs at indices 0 and 2 among five fields give a
        // two-element list in index order; List.of makes it unmodifiable.
        return List.of(Arrays.stream(fileConfigs).filter(Objects::nonNull)
                .toArray(ObjectConfigRepresentation[]::new));
    }

    public ObjectStoreUploadFolderRequestRepresentation map(FileInputStreamIterator iterator, Map<String, String> fields)
            throws JsonProcessingException {
        return ObjectStoreUploadFolderRequestRepresentation.builder()
                .filesIterator(iterator)
                .folderConfig(mapFolderParams(fields))
                .objectStoreConfig(mapObjectStoreConfig(fields))
                .fileConfigs(mapFileConfigs(fields))
                .build();
    }

}
