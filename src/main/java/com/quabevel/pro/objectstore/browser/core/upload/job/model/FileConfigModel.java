package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.common.utils.FilenameUtils;
import com.quabevel.pro.objectstore.browser.api.ExistingFileAction;
import com.quabevel.pro.objectstore.browser.api.ObjectType;
import com.fasterxml.jackson.annotation.JsonIgnore;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One file of an upload: its path, size, the action when it exists and its type.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FileConfigModel {
    private String path;
    private Long size;
    private ExistingFileAction action;
    private ObjectType type;

    /**
     * The last segment of the path, the name the object is stored under.
     */
    @JsonIgnore
    public String getFilename() {
        return FilenameUtils.getName(path);
    }
}
