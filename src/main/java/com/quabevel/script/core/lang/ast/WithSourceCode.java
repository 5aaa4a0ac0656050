/*
 * Exposes the SourceCode that a node belongs to.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.core.lang.SourceCode;

public interface WithSourceCode {
  SourceCode getSourceCode();
}
