/*
 * Modes in which metadata reading can run.
 */
package com.quabevel.amp.platformplugin.enums;

public enum MetadataReadingMode {

  STANDARD,
  INDEXING
}
