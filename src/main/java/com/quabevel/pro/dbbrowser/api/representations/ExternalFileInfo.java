package com.quabevel.pro.dbbrowser.api.representations;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * Representation of external file.
 * @param id identification of the file
 * @param uri URI of the file
 * @param size size of the file
 * @param lastModified the time the file was last modified
 */
public record ExternalFileInfo(String id, String uri,
        @JsonInclude(JsonInclude.Include.NON_DEFAULT)
        long size,
        @JsonInclude(JsonInclude.Include.NON_EMPTY)
        @Nullable Date lastModified) {
}
