package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * One object of a store as the browser shows it.
 */
@Data
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"name", "path", "size", "lastModified", "objectType"}))
public class ObjectStoreObjectMetadataRepresentation {
    private String name;
    private String path;
    private long size;
    private Date lastModified;
    private ObjectType objectType;
}
