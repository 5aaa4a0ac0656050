package com.quabevel.pro.objectstore.browser.core.model;

import java.beans.ConstructorProperties;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * The part of an object store connection the browser needs: id, platform and connection
 * properties.
 */
@Data
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"id", "platform", "properties"}))
public class ObjectStoreConnectionModel {
    private String id;
    private String platform;
    private LinkedHashMap<String, Object> properties;
}
