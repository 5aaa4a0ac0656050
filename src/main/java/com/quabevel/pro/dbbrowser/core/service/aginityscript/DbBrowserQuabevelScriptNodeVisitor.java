/*
 * Base for DB browser visitors that rewrite the script tree in place and carry a ParseContext. In
 * explain mode, after the default traversal of a code block body, the body's coordinates are
 * recomputed from its possibly rewritten parts.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.script.api.NodeInPlaceModificationVisitor;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;

public interface DbBrowserQuabevelScriptNodeVisitor extends NodeInPlaceModificationVisitor {
  ParseContext parseContext();

  @Override
  default CodeBlockBody visitCodeBlockBody(final CodeBlockBody node) {
    CodeBlockBody codeBlockBody = NodeInPlaceModificationVisitor.super.visitCodeBlockBody(node);

    if (parseContext().isExplain()) {
      AstUtil.adjustContainerCoordinates(codeBlockBody, codeBlockBody.getBodyParts());
    }

    return codeBlockBody;
  }
}
