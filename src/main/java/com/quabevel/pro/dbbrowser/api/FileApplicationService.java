/*
 * Handles files for a connection: it makes presigned URIs for a batch of file paths and checks
 * whether a named file exists.
 */
package com.quabevel.pro.dbbrowser.api;

import com.quabevel.pro.dbbrowser.api.representations.ExternalFileInfo;

import java.util.Collection;

public interface FileApplicationService {

    Collection<ExternalFileInfo> getPresignedUriForFile(String connectionId, Collection<String> filePath);

    boolean exists(String connectionId, String fileName);

}
