package com.quabevel.pro.common.resources;

import jakarta.servlet.Servlet;

/**
 * A servlet that a module adds to the Guice multibinder set; the app mounts every one at its path spec.
 */
public interface AutoDiscoveryServlet extends Servlet {

  String pathSpec();
}
