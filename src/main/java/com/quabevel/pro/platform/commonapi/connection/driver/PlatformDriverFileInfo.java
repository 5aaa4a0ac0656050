package com.quabevel.pro.platform.commonapi.connection.driver;

/**
 * Represents external driver information: URL (http://) or relative location in driver storage folder
 */
public interface PlatformDriverFileInfo {
}
