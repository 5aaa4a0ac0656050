/*
 * Common type of plan nodes, each identified by its id.
 */
package com.quabevel.pro.dbbrowser.core.service.planner;

public interface QueryNode {

    String id();
}
