/*
 * Names the kind of caller a metadata reader is requested for.
 */
package com.quabevel.pro.platform.commonapi;

public enum MetadataReaderCall {
  DB_TREE, SCRIPT_GENERATION, INDEXING, DROPDOWN, CONNECTED_PRODUCT;
}
