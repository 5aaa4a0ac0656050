package com.quabevel.pro.platform.commonapi.connection.driver;

/**
 * Represents external driver information: URL (http://) or relative location in driver storage folder
 */
public record PlatformDriverUrlFileInfo(String url, boolean isZipped,
                                        String fileName) implements PlatformDriverFileInfo {


}
