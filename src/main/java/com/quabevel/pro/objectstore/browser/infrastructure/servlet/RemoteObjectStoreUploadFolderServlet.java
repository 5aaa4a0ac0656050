/*
 * Uploads a folder whose files arrive as parts of the multipart request itself. consume joins the
 * part already opened by the base class with the parts still on the iterator. The mapper builds
 * the folder request from these parts together with the form fields read before the first file
 * part.
 */
package com.quabevel.pro.objectstore.browser.infrastructure.servlet;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreBrowserService;
import com.quabevel.pro.objectstore.browser.api.ObjectStoreUploadFolderRequestRepresentation;
import com.quabevel.pro.objectstore.browser.core.RequestItemIterator;
import com.quabevel.pro.objectstore.browser.core.UploadRequestMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.io.Serial;
import java.util.Map;

import org.apache.commons.fileupload2.core.FileItemInputIterator;

public class RemoteObjectStoreUploadFolderServlet extends AbstractObjectStoreFolderUploadServlet {

    @Serial
    protected static final long serialVersionUID = -601062452496217783L;

    private final UploadRequestMapper mapper;
    private final ObjectStoreBrowserService objectStoreBrowserService;

    @Inject
    protected RemoteObjectStoreUploadFolderServlet(ObjectMapper objectMapper,
                                                   UploadRequestMapper mapper,
                                                   ObjectStoreBrowserService objectStoreBrowserService,
                                                   ExceptionReportingService exceptionReportingService) {
        super(objectMapper, exceptionReportingService);
        this.mapper = mapper;
        this.objectStoreBrowserService = objectStoreBrowserService;
    }

    @Override
    protected void consume(final FileItemInputIterator iterator,
                           final Map<String, String> fields,
                           final InputStream pendedStream) throws JsonProcessingException {
        // The pending stream is passed in separately because the base class has already taken it
        // off the iterator. It is null when the request held no file part. The base class closes
        // it once this method returns, so it is usable only while mapping and uploadFolder run
        // here.
        var itemIterator = new RequestItemIterator(iterator, pendedStream);
        ObjectStoreUploadFolderRequestRepresentation parameters = mapper
                        .<ObjectStoreUploadFolderRequestRepresentation>map(itemIterator, fields);
        objectStoreBrowserService.uploadFolder(parameters);
    }

}
