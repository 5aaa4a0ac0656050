package com.quabevel.pro.common.resources;

import jakarta.servlet.Filter;

import java.util.List;

/**
 * A servlet filter that a module adds to the Guice multibinder set; the app maps every one to its URL patterns.
 */
public interface AutoDiscoveryFilter extends Filter {

  String name();

  List<String> urlPatterns();
}
