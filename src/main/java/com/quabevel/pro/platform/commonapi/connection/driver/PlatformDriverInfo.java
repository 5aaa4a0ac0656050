/*
 * Record grouping a driver's order index with its file descriptors and the driver classes it
 * provides.
 */
package com.quabevel.pro.platform.commonapi.connection.driver;

import java.util.Collection;

public record PlatformDriverInfo(int orderIndex, Collection<PlatformDriverFileInfo> files,
                                 ProvidedDriverClasses classes) {

}
