/*
 * Decides what kind of output a code block produces, based on its metadata map. resolve looks for
 * a :publication entry whose value is a map literal. Inside that map, a string :type naming a file
 * publication, with no :connection key, yields a FILE output with a path and a suggested zip name.
 * Every other combination falls back to the default output. A :type value that is not a string
 * literal raises a type-mismatch error positioned at that value. Keys are matched only when they
 * are keywords, and the first match wins.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockOutputRepresentation;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockMeta;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.KeyValueExpr;
import com.quabevel.script.core.lang.ast.expression.KeywordExpr;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.RuntimeTypes;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

final class CodeBlockOutputResolver {

  private CodeBlockOutputResolver() {}

  /**
   * Null or empty metadata, a missing :publication key, and a :publication value that is not a map
   * literal all give the default output.
   */
  static BlockOutputRepresentation resolve(CodeBlock codeBlock, ErrorPositionFactory errorPositionFactory) {
    CodeBlockMeta meta = codeBlock.getMeta();
    if (meta != null && !meta.isEmpty()) {
      return findByKey(meta.getMeta(), ":publication")
          .flatMap(kv -> {
            Expr expr = kv.getValue();
            if (expr instanceof MapLiteral pubMap) {
              return resolvePublicationOutput(pubMap, errorPositionFactory);
            }
            return Optional.empty();
          })
          .orElseGet(BlockOutputRepresentation::createDefault);
    }
    return BlockOutputRepresentation.createDefault();
  }

  private static Optional<BlockOutputRepresentation> resolvePublicationOutput(
      MapLiteral pubMap, ErrorPositionFactory errorPositionFactory) {
    return findByKey(pubMap, ":type").map(typeEntry -> {
      Expr expr = typeEntry.getValue();
      if (expr instanceof StringLiteralExpr typeVal) {
        // A file type with a :connection key present gets the default output, not FILE.
        if (isFilePublication(typeVal) && isLocalPublication(pubMap)) {
          return createFileBlockOutput(pubMap);
        }
        return BlockOutputRepresentation.createDefault();
      }
      throw QuabevelScriptException.typeMismatch(errorPositionFactory.forNode(typeEntry.getValue()),
          RuntimeTypes.typeName(RuntimeString.class));
    });
  }

  private static boolean isLocalPublication(MapLiteral pubMap) {
    return findByKey(pubMap, ":connection").isEmpty();
  }

  @Nonnull
  private static BlockOutputRepresentation createFileBlockOutput(final MapLiteral pubMap) {
    // The path is null when :path is absent, and the suggested name then stays null as well.
    String path = resolvePath(pubMap);

    String suggestedName = null;
    if (path != null) {
      // Uses the last '/' and falls back to '\' only when there is no '/'. For example, "out/data"
      // gives "data.zip", "C:\exp\rep" gives "rep.zip", and "report" (index -1) gives
      // "report.zip".
      int lastSeparatorIndex = path.lastIndexOf('/') == -1
                               ? path.lastIndexOf('\\')
                               : path.lastIndexOf('/');
      suggestedName = String.format("%s.%s", path.substring(lastSeparatorIndex + 1), "zip");
    }
    return new BlockOutputRepresentation(QueryOutputType.FILE, path, suggestedName);
  }

  @Nullable
  private static String resolvePath(final MapLiteral pubMap) {
    // A string literal yields its value. Any other expression yields its raw source text, which is
    // not evaluated.
    return findByKey(pubMap, ":path").map(p -> {
      Expr expr = p.getValue();
      if (expr instanceof StringLiteralExpr s) {
        return s.getValue();
      } else {
        // non-literal path: fall back to the raw expression text
        return p.getValue().rawText();
      }
    }).orElse(null);
  }

  @Nonnull
  private static Boolean isFilePublication(final StringLiteralExpr typeVal) {
    // An unrecognised type name gives false rather than an error.
    return PublicationType.fromName(typeVal.getValue())
        .map(PublicationType::isFile)
        .orElse(false);
  }

  @Nonnull
  private static Optional<KeyValueExpr> findByKey(MapLiteral map, String value) {
    return map.getPairs().stream()
        .filter(kv -> {
          Expr expr = kv.getKey();
          return expr instanceof KeywordExpr key && Objects.equals(value, key.getValue());
        })
        .findFirst();
  }
}
