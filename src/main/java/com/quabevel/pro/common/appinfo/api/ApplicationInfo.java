package com.quabevel.pro.common.appinfo.api;

import com.quabevel.pro.common.Product;
import lombok.Value;

/**
 * Which product runs, in which version, on which node.
 */
@Value
public class ApplicationInfo {

  Product product;
  String version;
  String nodeId;
}
