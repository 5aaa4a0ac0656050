/*
 * Lists a package's connection entries and says whether sensitive fields are included.
 */
package com.quabevel.pro.importexport.api.representation;

import java.util.List;

public interface ConnectionsPackage<P extends ConnectionInfoPackage> {
    List<P> getConnections();

    boolean isIncludeSensitiveFields();
}
