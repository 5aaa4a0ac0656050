package com.quabevel.pro.platform.api.infrastructure.reader;

import com.quabevel.pro.platform.api.dbtree.action.ExecutableScriptWithOverrides;

import java.util.List;

/**
 * Reads and constructs the DDL scripts for the given FQNs.
 */
public interface DdlReader {
  /**
   * Reads the DDL scripts.
   *
   * @return the DDL scripts
   */
  List<ExecutableScriptWithOverrides> readScripts();
}
