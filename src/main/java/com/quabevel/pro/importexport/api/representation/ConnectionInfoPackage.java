/*
 * Exposes the id and platform of one connection inside a package.
 */
package com.quabevel.pro.importexport.api.representation;

public interface ConnectionInfoPackage {
    String getId();

    String getPlatform();
}
