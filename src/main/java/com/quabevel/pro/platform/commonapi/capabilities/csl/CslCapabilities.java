/*
 * Single-flag record for CSL; PlatformCapabilities' shorter constructor sets tests to true.
 */
package com.quabevel.pro.platform.commonapi.capabilities.csl;

public record CslCapabilities(boolean tests) {
}
