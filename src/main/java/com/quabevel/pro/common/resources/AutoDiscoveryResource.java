package com.quabevel.pro.common.resources;

/**
 * A Jersey resource that a module adds to the Guice multibinder set; the app registers every one.
 */
public interface AutoDiscoveryResource {
}
