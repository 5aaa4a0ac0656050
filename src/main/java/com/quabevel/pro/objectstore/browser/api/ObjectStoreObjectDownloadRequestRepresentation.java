package com.quabevel.pro.objectstore.browser.api;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Which object to download: the connection, the root directory (bucket) and the object's path.
 */
@Data
@AllArgsConstructor(onConstructor_ = @ConstructorProperties({"connectionId", "rootDirectory", "name"}))
public class ObjectStoreObjectDownloadRequestRepresentation {
    private String connectionId;
    private String rootDirectory;
    private String name;
}
