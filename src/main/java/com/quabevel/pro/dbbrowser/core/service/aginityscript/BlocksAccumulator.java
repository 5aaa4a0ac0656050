/*
 * Converts parsed script declarations into BlockRepresentation entries and collects them in the
 * order they arrive, with a separate list for declarations that callers flag as eligible but not
 * valid. addBlock picks a conversion by the declaration's runtime type. Code blocks and test
 * blocks may first pass through the SQL sanitize visitor with the injected stripLeading function,
 * and their text is then stripped. Bad declarations keep their raw text. A block whose script ends
 * up blank is dropped, and addBlock then returns false. Both getters return unmodifiable views of
 * the live lists, so blocks added later still show up through them.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.dbbrowser.api.representations.Fqn;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockOutputRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.execute.sql.BodySqlStatementSanitizeVisitor;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public class BlocksAccumulator {
  private final List<BlockRepresentation> blocks = new ArrayList<>();
  private final List<Decl> eligibleButNotValidDecls = new ArrayList<>();
  private final ErrorPositionFactory errorPositionFactory;
  private final UnaryOperator<String> stripLeading;

  public BlocksAccumulator(ErrorPositionFactory errorPositionFactory, UnaryOperator<String> stripLeading) {
    this.errorPositionFactory = errorPositionFactory;
    this.stripLeading = stripLeading;
  }

  public List<BlockRepresentation> getBlocks() {
    return Collections.unmodifiableList(blocks);
  }

  public List<Decl> getEligibleButNotValidDecls() {
    return Collections.unmodifiableList(eligibleButNotValidDecls);
  }

  /**
   * Sanitizes by default; delegates to the two-argument overload with sanitize set to true.
   */
  public boolean addBlock(Decl decl) {
    return addBlock(decl, true);
  }

  public void addNotValidDecl(Decl decl) {
    eligibleButNotValidDecls.add(decl);
  }

  /**
   * Returns true only when the block was stored. Any Decl other than CodeBlock, TestCodeBlock or
   * BadDecl throws UnsupportedOperationException, so callers must pass only those kinds.
   */
  public boolean addBlock(Decl block, boolean sanitize) {
    BlockRepresentation processedBlock;

    if (block instanceof CodeBlock cb) {
      processedBlock = toBlock(cb, CodeBlock::rawText, sanitize);
    } else if (block instanceof TestCodeBlock tcb) {
      processedBlock = toBlock(tcb, TestCodeBlock::rawText, sanitize);
    } else if (block instanceof BadDecl badDecl) {
      processedBlock = toBlock(badDecl);
    } else {
      throw new UnsupportedOperationException();
    }

    // The blank check runs after sanitizing and stripping, so a block whose text sanitizes down to
    // nothing is not recorded.
    if (!CommonStringUtils.isBlank(processedBlock.script())) {
      blocks.add(processedBlock);
      return true;
    }

    return false;
  }

  private BlockRepresentation toBlock(CodeBlock block, Function<CodeBlock, String> scriptGetter, boolean sanitize) {
    // The id, fqn and script come from the possibly sanitized copy, but the output kind is
    // resolved from the original block's metadata.
    CodeBlock maybeSanitized = sanitize
                               ? new BodySqlStatementSanitizeVisitor(stripLeading).visitCodeBlock(block)
                               : block;
    String script = scriptGetter.apply(maybeSanitized).strip();
    return new BlockRepresentation(maybeSanitized.id(),
        fqn(maybeSanitized),
        script,
        CodeBlockOutputResolver.resolve(block, errorPositionFactory));
  }

  private BlockRepresentation toBlock(TestCodeBlock block,
                                      Function<TestCodeBlock, String> scriptGetter,
                                      boolean sanitize) {
    TestCodeBlock maybeSanitized =
        sanitize ? new BodySqlStatementSanitizeVisitor(stripLeading).visitTestCodeBlock(block) : block;
    String script = scriptGetter.apply(maybeSanitized).strip();
    // Test blocks always get the TEST output type, whatever their metadata says.
    return new BlockRepresentation(maybeSanitized.id(),
        fqn(maybeSanitized),
        script,
        new BlockOutputRepresentation(QueryOutputType.TEST));
  }

  /**
   * Bad declarations are neither sanitized nor stripped, and they always get the default output.
   */
  private static BlockRepresentation toBlock(BadDecl badDecl) {
    return new BlockRepresentation(badDecl.id(), fqn(badDecl), badDecl.rawText(),
        BlockOutputRepresentation.createDefault());
  }

  /**
   * Copies the four parts of the script-level qualified name (full, package, file, name) into the
   * API Fqn type.
   */
  private static Fqn fqn(NamedDecl executableBlock) {
    DeclFqn fqnRepresentation = executableBlock.fqn();
    return new Fqn(fqnRepresentation.full(),
        fqnRepresentation.pkg(),
        fqnRepresentation.file(),
        fqnRepresentation.name());
  }
}
