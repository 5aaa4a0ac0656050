/*
 * Uploads a folder whose files are read from the server's own file system, using paths taken from
 * the form fields instead of uploaded file parts. The base class calls consume once per request.
 * Here the item iterator and the current stream are not read. The fields alone are mapped into the
 * folder, object store and per-file settings passed to the browser service.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.servlet;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.objectstore.browser.api.ObjectConfigRepresentation;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadFolderRequestRepresentation;
import com.quabevel.pro.objectstore.browser.api.exception.ObjectStoreUploadException;
import com.quabevel.pro.objectstore.browser.core.InputStreamsIterator;
import com.quabevel.pro.objectstore.browser.core.UploadRequestMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serial;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.fileupload2.core.FileItemInputIterator;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalObjectStoreFolderUploadServlet extends AbstractObjectStoreFolderUploadServlet {

    private static final Logger log = LoggerFactory.getLogger(LocalObjectStoreFolderUploadServlet.class);

    @Serial
    private static final long serialVersionUID = 2870704443792847868L;

    private final UploadRequestMapper mapper;
    private final ObjectStoreBrowserService objectStoreBrowserService;

    @Inject
    protected LocalObjectStoreFolderUploadServlet(ObjectMapper objectMapper,
                                                  String servletType,
                                                  UploadRequestMapper mapper,
                                                  ObjectStoreBrowserService objectStoreBrowserService,
                                                  ExceptionReportingService exceptionReportingService) {
        super(objectMapper, servletType, exceptionReportingService);
        this.mapper = mapper;
        this.objectStoreBrowserService = objectStoreBrowserService;
    }

    @Override
    protected void consume(final FileItemInputIterator fileItemIterator,
                           final Map<String, String> fields,
                           final InputStream currentItemStream) throws JsonProcessingException {
        // All parts of the request come from the same field map. A mapping failure surfaces as
        // JsonProcessingException, which the base class answers with a 500 error and reports.
        var requestBuilder = ObjectStoreUploadFolderRequestRepresentation.builder()
                        .folderConfig(mapper.mapFolderParams(fields))
                        .objectStoreConfig(mapper.mapObjectStoreConfig(fields));
        List<ObjectConfigRepresentation> fileConfigs = mapper.mapFileConfigs(fields);
        requestBuilder.fileConfigs(fileConfigs);
        // The stream pipeline is lazy, so each file is opened only when the service pulls the next
        // element. There is one stream per file config, in the same order as the configs. The
        // errors below are therefore thrown while uploadFolder runs, not while the request is
        // built.
        Iterator<BufferedInputStream> filesIterator = fileConfigs
                .stream()
                .map(fileConfig -> {
                    try {
                        // A config without a source path has nothing to open and stops the upload
                        // with an empty-config error.
                        if (Objects.isNull(fileConfig.getSourcePath())) {
                            throw ObjectStoreUploadException.emptyConfig();
                        }
                        return new BufferedInputStream(new FileInputStream(fileConfig.getSourcePath()));
                    } catch (FileNotFoundException exp) {
                        // A path that does not exist or cannot be opened is rethrown as an
                        // aborted-upload error that wraps the original exception.
                        throw ObjectStoreUploadException.uploadOperationAborted(exp);
                    }
                })
                .iterator();
        requestBuilder.filesIterator(new InputStreamsIterator(filesIterator));
        objectStoreBrowserService.uploadFolder(requestBuilder.build());
    }

}
