/*
 * Exposes one JSON-RPC method, list_file_readers, which returns the readers supported by the
 * injected file processor service. The class does not extend AbstractJsonRpcService, so it
 * declares no exception mapping of its own.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.representation.FileReaderInfoRepresentation;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.beans.ConstructorProperties;
import java.util.Collection;

@JsonRpcService
public class FileProcessorRpcService {

    private final FileProcessorService fileProcessorService;

    @JsonRpcMethod("list_file_readers")
    public Collection<FileReaderInfoRepresentation> listFileProcessors() {
        return fileProcessorService.supportedFileReaders();
    }

    /**
     * ConstructorProperties names the single constructor parameter so that bean tooling can match
     * it to the property of the same name.
     */
    @ConstructorProperties({"fileProcessorService"})
    @Inject
    public FileProcessorRpcService(final FileProcessorService fileProcessorService) {
        this.fileProcessorService = fileProcessorService;
    }
}
