/*
 * Holds the ordered parts of a block body. Evaluating it runs the parts in order, using evalLast
 * for the final part, and collects the results into a single RuntimeBodyParts. Results that are
 * themselves RuntimeBodyParts are unpacked into that list. The body's raw text is the
 * concatenation of the parts' raw text.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBodyParts;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CodeBlockBody extends Node {
  private List<BodyPart> bodyParts;

  public CodeBlockBody(SourceCode sourceCode, Coordinates coordinates, List<BodyPart> bodyParts) {
    super(sourceCode, coordinates);
    // List.copyOf makes an immutable copy, and it throws if any element is null.
    this.bodyParts = List.copyOf(bodyParts);
  }

  public boolean isEmpty() {
    // allMatch is true on an empty list, so a body with no parts counts as empty.
    return bodyParts.stream().allMatch(BodyPart::isEmpty);
  }

  @Override
  public String rawText() {
    return bodyParts.stream().map(Node::rawText).collect(Collectors.joining());
  }

  @Override
  protected RuntimeBodyParts doEval(Evaluator evaluator, Scope scope) {
    // Flatten nested RuntimeBodyParts
    var flattenParts = new ArrayList<RuntimeObject>();
    for (var it = bodyParts.iterator(); it.hasNext(); ) {
      var part = it.next();
      // Only the final part is evaluated with evalLast. With parts P1, P2 and P3, P1 and P2 use
      // eval and P3 uses evalLast. When there are no parts, the loop does nothing and the result
      // is an empty RuntimeBodyParts.
      var obj = it.hasNext() ? part.eval(evaluator, scope, EvalSource.BLOCK_BODY) : part.evalLast(evaluator, scope, EvalSource.BLOCK_BODY);
      // avoid nesting RuntimeBodyParts
      if (obj instanceof RuntimeBodyParts nestedBodyParts) {
        // The values of a nested RuntimeBodyParts are added in its place, so the result is one
        // flat list in source order.
        flattenParts.addAll(nestedBodyParts.getValues());
      } else {
        flattenParts.add(obj);
      }
    }
    return new RuntimeBodyParts(flattenParts, this);
  }

  @Override
  public CodeBlockBody visit(final NodeVisitor visitor) {
    return visitor.visitCodeBlockBody(this);
  }
}
