/*
 * Walks a parsed script package in batch mode, where the source being run must be one implicit
 * code block that executes as a single unit. Imports and references to other code blocks are
 * rejected with exceptions. Declarations are checked, their parameters go into the shared list,
 * and a block from the context's resource is handed to the accumulator. For SQL code blocks, all
 * SQL statements in the body are merged into one statement.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;

import java.util.List;

public record BatchNodeVisitor(ParseContext parseContext, Package pack,
                               BlocksAccumulator blocksAccumulator, List<Parameter> parameters)
    implements DbBrowserQuabevelScriptNodeVisitor {

  @Override
  public Import visitImport(final Import imp) {
    throw QuabevelScriptException.batchIsNotSupportedForImports();
  }

  @Override
  public Script visitScript(Script script) {
    script.setImports(visitImports(script.getImports()));

    // Declarations are visited only when this script's source is the context's resource. Other
    // scripts pass through with only their imports visited.
    if (parseContext.resource().isEqual(script.getSourceCode())) {
      script.setDecls(visitDecls(script.getDecls()));
    }
    return script;
  }

  @Override
  public List<Decl> visitDecls(final List<? extends Decl> nodes) {
    final List<Decl> decls = DbBrowserQuabevelScriptNodeVisitor.super.visitDecls(nodes);
    if (decls.isEmpty()) {
      return decls;
    }

    // Batch mode accepts exactly one declaration, and it must be an implicit code block. Two
    // declarations, or a single block that is not implicit, both throw.
    if (decls.size() > 1 || !(decls.get(0) instanceof CodeBlock codeBlock) || !codeBlock.isImplicit()) {
      throw QuabevelScriptException.batchIsNotSupportedForCodeBlocks();
    }

    // collect parameters
    ParamsCollectorVisitor.collectParams(parseContext().parametersContext(), pack(), codeBlock, parameters);

    // Parameters were collected above whatever the source, but the block is queued for execution
    // only when it comes from the context's resource.
    if (parseContext.resource().isEqual(codeBlock.getSourceCode())) {
      blocksAccumulator().addBlock(codeBlock, false);
    }
    return decls;
  }

  @Override
  public CodeBlock visitCodeBlock(final CodeBlock node) {
    final CodeBlock block = (CodeBlock) DbBrowserQuabevelScriptNodeVisitor.super.visitCodeBlock(node);
    // The type is compared case-insensitively, so "SQL" and "Sql" also take this path.
    if ("sql".equalsIgnoreCase(block.getType().getValue())) {
      // build new simple SQL body - merge to one SQL where possible
      CodeBlockBody body = block.getBody();
      List<BodySqlStatement> bodySqlStatements = body.getBodyParts().stream()
          .filter(BodySqlStatement.class::isInstance)
          .map(BodySqlStatement.class::cast)
          .toList();

      // When at least one SQL statement exists, the body is replaced by a single statement, so any
      // non-SQL body parts are dropped. A body with no SQL statements is left as it was.
      if (!bodySqlStatements.isEmpty()) {
        BodySqlStatement first = bodySqlStatements.get(0);
        BodySqlStatement last = bodySqlStatements.get(bodySqlStatements.size() - 1);
        // The merged statement takes the first statement's source and coordinates merged from the
        // first to the last statement. Its parts are the inner parts of every statement in order,
        // and the context's SQL processor prepares the query for executing.
        body.setBodyParts(List.of(new BodySqlStatement(first.getSourceCode(),
                                                       first.getCoordinates().mergeToEnd(last.getCoordinates()),
                                                       bodySqlStatements.stream()
                                                           .flatMap(stmt -> stmt.getBodyParts().stream())
                                                           .toList(),
                                                       parseContext.sqlProcessor()::processQueryForExecuting)));
      }
    }

    return block;
  }

  @Override
  public CallCodeBlockExpr visitCallCodeBlockExpr(final CallCodeBlockExpr node) {
    // A call to another code block cannot run in a batch, so every such expression fails with an
    // error positioned at that node.
    throw QuabevelScriptException.batchIsNotSupportedForCodeBlockReferences(parseContext().errorPositionFactory()
        .forNode(node));
  }
}
