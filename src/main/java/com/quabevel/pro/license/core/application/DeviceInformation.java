package com.quabevel.pro.license.core.application;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Name and operating system of this machine, as a licence device is registered with.
 */
final class DeviceInformation {

    private static final String UNKNOWN_HOST = "unknown";

    private DeviceInformation() {
    }

    static String getHostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            return UNKNOWN_HOST;
        }
    }

    static String getOperatingSystem() {
        return System.getProperty("os.name") + " " + System.getProperty("os.version");
    }
}
