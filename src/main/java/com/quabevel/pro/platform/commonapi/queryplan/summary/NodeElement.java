package com.quabevel.pro.platform.commonapi.queryplan.summary;

/**
 * A link to one plan node inside a multiple-node summary entry: the node's name, its value and id.
 */
public record NodeElement(String title, String value, String nodeId) {
  public String getTitle() {
    return title;
  }

  public String getValue() {
    return value;
  }

  public String getNodeId() {
    return nodeId;
  }
}
