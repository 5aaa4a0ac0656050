package com.quabevel.amp.platformplugin.view.enums;

/**
 * Characteristic tree criteria.
 */
public enum CharacteristicOption {
  /**
   * If category don't have nodes and empty category node must be present.
   */
  SHOW_EMPTY_CATEGORY_NODE,

  /**
   * If no category node needed.
   */
  NO_CATEGORY_NODE,
  ;
}
