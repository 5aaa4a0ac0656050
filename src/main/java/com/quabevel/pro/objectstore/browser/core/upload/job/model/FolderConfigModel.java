package com.quabevel.pro.objectstore.browser.core.upload.job.model;

import com.quabevel.pro.objectstore.browser.api.ExistingFileAction;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The uploaded folder's name and the action when it exists.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class FolderConfigModel {
    private String name;
    private ExistingFileAction action;
}
