/*
 * Evaluates a two-operand operator expression over runtime values. OR and AND go through
 * evalLogical, which evaluates the right side only when the left boolean does not settle the
 * result. Every other operator evaluates left then right and hands both results to evalCommon.
 * evalCommon picks a handler by the pair of runtime types (numbers, strings, booleans, then
 * matchable objects), and each handler picks a computation by operator. Type and operator
 * combinations that no handler accepts raise unknownOperator positioned at the operator node, and
 * failing arithmetic is rewrapped with the same position.
 */
package com.quabevel.script.core.lang.ast.expression;

import static com.quabevel.script.api.QuabevelScriptException.unknownOperator;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.MatchableObject;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.function.BiFunction;
import java.util.function.Predicate;

public class BinaryExpr extends Expr {
  private Expr left;
  /**
   * The operator is kept as a node rather than a bare enum so error positions can point at the
   * operator's own coordinates through forNode(op).
   */
  private BinaryOpNode op;
  private Expr right;

  public BinaryExpr(
      final SourceCode sourceCode,
      final Coordinates coordinates,
      final Expr left,
      final BinaryOpNode op,
      final Expr right) {
    super(sourceCode, coordinates);
    this.left = left;
    this.op = op;
    this.right = right;
  }

  @Override
  protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {
    if (op.getOp() == BinaryOp.OR) {
      return evalOr(evaluator, scope);
    }
    if (op.getOp() == BinaryOp.AND) {
      return evalAnd(evaluator, scope);
    }

    // Both sides are evaluated eagerly, left before right, so side effects of the left operand
    // happen first.
    return evalCommon(evaluator, left.eval(evaluator, scope), right.eval(evaluator, scope));
  }

  private RuntimeObject evalOr(final Evaluator evaluator, final Scope scope) {
    // Short-circuits when the left side is true, so true or x yields true and x is never
    // evaluated.
    return evalLogical(evaluator, scope, b -> b);
  }

  private RuntimeObject evalAnd(final Evaluator evaluator, final Scope scope) {
    // Short-circuits when the left side is false, so false and x yields false and x is never
    // evaluated.
    return evalLogical(evaluator, scope, b -> !b);
  }

  private RuntimeObject evalLogical(
      final Evaluator evaluator,
      final Scope scope,
      final Predicate<Boolean> shortCircuitCondition) {
    final var leftObj = left.eval(evaluator, scope);
    // A non-boolean left side is rejected before the right side runs, which is why the error
    // describes the right side through inferType instead of an evaluated value.
    if (leftObj instanceof RuntimeBoolean leftB) {
      if (shortCircuitCondition.test(leftB.isValue())) {
        // The result is a new boolean tied to this expression, not the left operand's object.
        return new RuntimeBoolean(leftB.isValue(), this);
      }
      final var rightObj = right.eval(evaluator, scope);
      // Without a short circuit the result comes from evalCommon, so a boolean right side reaches
      // evalBooleans with logicalOr or logicalAnd.
      return evalCommon(evaluator, leftObj, rightObj);
    } else {
      throw unknownOperator(
          leftObj.typeName(), op.getOp(), inferType(right), evaluator.errorPositionFactory().forNode(op));
    }
  }

  private static String inferType(Expr expr) {
    // Only expressions implementing TypedExpr know their type without evaluation, e.g. a
    // BooleanLiteralExpr gives boolean; anything else is reported as not evaluated.
    if (expr instanceof TypedExpr typedExpr) {
      return typedExpr.typeName();
    }
    return "<not evaluated>";
  }

  private RuntimeObject evalCommon(
      final Evaluator evaluator, final RuntimeObject leftObj, final RuntimeObject rightObj) {
    // Both operands must share one of these kinds, and the first matching pair wins; mixed pairs
    // that are not both MatchableObject reach the throw below.
    if (leftObj instanceof RuntimeNumber leftN && rightObj instanceof RuntimeNumber rightN) {
      return evalNumbers(evaluator, leftN, rightN);
    }
    if (leftObj instanceof RuntimeString leftS && rightObj instanceof RuntimeString rightS) {
      return evalStrings(evaluator, leftS, rightS);
    }
    if (leftObj instanceof RuntimeBoolean leftB && rightObj instanceof RuntimeBoolean rightB) {
      return evalBooleans(evaluator, leftB, rightB);
    }
    if (leftObj instanceof MatchableObject leftM && rightObj instanceof MatchableObject rightM) {
      return evalMatchable(evaluator, leftM, rightM);
    }

    throw unknownOperator(
        leftObj.typeName(), op.getOp(), rightObj.typeName(), evaluator.errorPositionFactory().forNode(op));
  }

  private RuntimeObject evalNumbers(final Evaluator evaluator, final RuntimeNumber l, final RuntimeNumber r) {
    RuntimeObject object;
    switch (op.getOp()) {
      case ADD:
      case SUB:
      case MUL:
      case DIV:
      case MOD:
        // All five arithmetic operators share one path through numbersFunc, and the result is
        // wrapped as a new number tied to this expression.
        object = new RuntimeNumber(applyArithmetic(evaluator, l.getValue(), r.getValue()), this);
        break;
      case EQ:
      case NEQ:
      case GT:
      case GTE:
      case LT:
      case LTE:
        // BigDecimal.compareTo ignores scale, so 2.0 == 2.00 is true here even though
        // BigDecimal.equals would report them as different.
        object = evalComparableToBoolean(op.getOp(), l.getValue(), r.getValue());
        break;
      default:
        throw unknownOperator(l.typeName(), op.getOp(), r.typeName(), evaluator.errorPositionFactory().forNode(op));
    }
    return object;
  }
  private BigDecimal applyArithmetic(final Evaluator evaluator, final BigDecimal l, final BigDecimal r) {
    try {
      // Division or remainder by zero throws ArithmeticException from BigDecimal, which is turned
      // into a script error at the operator's position.
      return numbersFunc(op.getOp()).apply(l, r);
    } catch (ArithmeticException e) {
      throw new QuabevelScriptException(e.getMessage(), e, evaluator.errorPositionFactory().forNode(op));
    }
  }

  private RuntimeObject evalStrings(final Evaluator evaluator, final RuntimeString l, final RuntimeString r) {
    RuntimeObject object;
    switch (op.getOp()) {
      case ADD:
        // Plus on two strings concatenates; the other arithmetic operators on strings fall to the
        // default branch and throw.
        object = new RuntimeString(l.getValue() + r.getValue(), this);
        break;
      case EQ:
      case NEQ:
      case GT:
      case GTE:
      case LT:
      case LTE:
        // String.compareTo orders by UTF-16 code unit, so "B" < "a" is true because uppercase
        // letters sort before lowercase ones.
        object = evalComparableToBoolean(op.getOp(), l.getValue(), r.getValue());
        break;
      default:
        throw unknownOperator(l.typeName(), op.getOp(), r.typeName(), evaluator.errorPositionFactory().forNode(op));
    }
    return object;
  }

  private RuntimeObject evalBooleans(
      final Evaluator evaluator, final RuntimeBoolean l, final RuntimeBoolean r) {
    switch (op.getOp()) {
      case EQ:
      case NEQ:
      // OR and AND arrive here only when evalLogical did not short-circuit, so the right side has
      // already been evaluated.
      case OR:
      case AND:
        return new RuntimeBoolean(
            boolFunc(op.getOp()).apply(l.isValue(), r.isValue()),
            this);
      default:
        // Ordering operators such as GT are not defined on booleans, so they are reported as
        // unknown.
        throw unknownOperator(l.typeName(), op.getOp(), r.typeName(), evaluator.errorPositionFactory().forNode(op));
    }
  }

  private RuntimeObject evalMatchable(final Evaluator evaluator, final MatchableObject leftObj, final MatchableObject rightObj) {
    RuntimeBoolean rb;
    switch (op.getOp()) {
      case EQ:
        // Equality for these objects is delegated to their own match method rather than compareTo
        // or equals.
        rb = new RuntimeBoolean(leftObj.match(rightObj), this);
        break;
      case NEQ:
        rb = new RuntimeBoolean(!leftObj.match(rightObj), this);
        break;
      default:
        throw unknownOperator(leftObj.typeName(), op.getOp(), rightObj.typeName(),
            evaluator.errorPositionFactory().forNode(op));
    }
    return rb;
  }

  private <T extends Comparable<T>> RuntimeObject evalComparableToBoolean(
      final BinaryOp op,
      final T leftObj,
      final T rightObj) {
    RuntimeObject object;
    switch (op) {
      case EQ:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) == 0, this);
        break;
      case NEQ:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) != 0, this);
        break;
      case GT:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) > 0, this);
        break;
      case GTE:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) >= 0, this);
        break;
      case LT:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) < 0, this);
        break;
      case LTE:
        object = new RuntimeBoolean(leftObj.compareTo(rightObj) <= 0, this);
        break;
      default:
        // Not reached from the current callers, which pass only the six comparison operators;
        // unhandledOp throws, so no null result escapes.
        object = unhandledOp(op);
        break;
    }
    return object;
  }

  private static BiFunction<Boolean, Boolean, Boolean> boolFunc(final BinaryOp op) {
    BiFunction function;
    switch (op) {
      case EQ:
        function = (BiFunction<Boolean, Boolean, Boolean>) Boolean::equals;
        break;
      case NEQ:
        function = (BiFunction<Boolean, Boolean, Boolean>) (a, b) -> !a.equals(b);
        break;
      case OR:
        function = (BiFunction<Boolean, Boolean, Boolean>) Boolean::logicalOr;
        break;
      case AND:
        function = (BiFunction<Boolean, Boolean, Boolean>) Boolean::logicalAnd;
        break;
      default:
        function = unhandledOp(op);
        break;
    }
    return function;
  }

  private static BiFunction<BigDecimal, BigDecimal, BigDecimal> numbersFunc(final BinaryOp op) {
    BiFunction function;
    switch (op) {
      case ADD:
        function = (BiFunction<BigDecimal, BigDecimal, BigDecimal>) BigDecimal::add;
        break;
      case SUB:
        function = (BiFunction<BigDecimal, BigDecimal, BigDecimal>) BigDecimal::subtract;
        break;
      case MUL:
        function = (BiFunction<BigDecimal, BigDecimal, BigDecimal>) BigDecimal::multiply;
        break;
      case DIV:
        function =
            (BiFunction<BigDecimal, BigDecimal, BigDecimal>)
                (a, b) -> a.divide(b, MathContext.DECIMAL128);
        break;
      case MOD:
        // The remainder keeps the sign of the dividend: -7 % 3 truncates the quotient to -2 and
        // yields -1.
        function = (BiFunction<BigDecimal, BigDecimal, BigDecimal>) BigDecimal::remainder;
        break;
      default:
        function = unhandledOp(op);
        break;
    }
    return function;
  }

  /**
   * Generic in its return type so a call can stand in any assignment; it never returns and marks
   * an operator outside the cases of the calling switch.
   */
  private static <T> T unhandledOp(final BinaryOp op) {
    throw new IllegalStateException("Unexpected value: " + op);
  }

  @Override
  public BinaryExpr visit(final NodeVisitor visitor) {
    return visitor.visitBinaryExpr(this);
  }

  @Override
  public String toString() {
    return "BinaryExpr("
        + "left="
        + this.getLeft()
        + ", "
        + "op="
        + this.getOp()
        + ", "
        + "right="
        + this.getRight()
        + ")";
  }

  public Expr getLeft() {
    return this.left;
  }

  public BinaryOpNode getOp() {
    return this.op;
  }

  public Expr getRight() {
    return this.right;
  }

  public void setLeft(final Expr left) {
    this.left = left;
  }

  public void setOp(final BinaryOpNode op) {
    this.op = op;
  }

  public void setRight(final Expr right) {
    this.right = right;
  }
}
