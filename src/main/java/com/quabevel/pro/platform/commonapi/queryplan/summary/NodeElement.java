package com.quabevel.pro.platform.commonapi.queryplan.summary;

import lombok.Value;

/**
 * A link to one plan node inside a multiple-node summary entry: the node's name, its value and id.
 */
@Value
public class NodeElement {
  String title;
  String value;
  String nodeId;
}
