/*
 * Narrows a list of script body parts to those a selected coordinate range covers.
 * collectBodyPartsWithinRange dispatches on each part's type. A part wholly inside the range is
 * kept as a unit, and a handled part the range misses is skipped. A partly covered part is either
 * descended into (loops, if branches, SQL statements), trimmed (text) or rejected through an
 * exception supplied by the caller. Trimming and descending change the AST nodes in place, and
 * results are appended to the caller's list in source order.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.range;

import com.quabevel.pro.dbbrowser.core.service.aginityscript.AstUtil;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.body.BodyExpr;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyParameter;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.body.BodyText;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class RangeUtil {
    private RangeUtil() {
    }

    /**
     * True when the range lies entirely inside the node; used to ask whether a selection falls
     * within a loop body or an if branch.
     */
    public static boolean rangeWithinNode(Coordinates range, Node node) {
        return node.getCoordinates()
                .containsCoordinates(range);
    }

    public static boolean nodeFullyInRange(Coordinates range, Node node) {
        return range.containsCoordinates(node.getCoordinates());
    }

    /**
     * True when node and range share any coordinates, including when one contains the other;
     * paired with nodeFullyInRange to spot a node that straddles a range edge.
     */
    public static boolean nodePartiallyInRange(Coordinates range, Node node) {
        return node.getCoordinates().overlap(range).isPresent();
    }

    public static boolean nodeOverlapRange(Coordinates range, Node node) {
        return range.overlap(node.getCoordinates()).isPresent();
    }

    /**
     * Throws only for a node cut by the range boundary: a node wholly inside the range, or one the
     * range misses, passes. For a range from 5 to 15, a node at 10 to 20 overlaps without being
     * contained and throws, while nodes at 6 to 9 or 20 to 30 do not.
     */
    public static void validateRange(Coordinates range, Node node, Supplier<QuabevelScriptException> exceptionFactory) {
        if (!nodeFullyInRange(range, node) && nodePartiallyInRange(range, node)) {
            throw exceptionFactory.get();
        }
    }

    /**
     * Appends to result, in the order of bodyParts, the parts the range selects, recursing through
     * the process methods for nested bodies; a part of any type not matched below is appended
     * whatever the range.
     */
    public static void collectBodyPartsWithinRange(ErrorPositionFactory errorPositionFactory,
                                                   Coordinates range,
                                                   List<BodyPart> bodyParts, List<BodyPart> result) {
        for (BodyPart part : bodyParts) {
            switch (part) {
                case BodySqlStatement bodySqlStmt -> processSqlStmt(errorPositionFactory, range, bodySqlStmt, result);
                case BodyText bodyText -> processBodyText(errorPositionFactory, range, bodyText, result);
                case BodyIf bodyIf -> processBodyIf(errorPositionFactory, range, bodyIf, result);
                case BodyForLoop bodyFor -> processBodyFor(errorPositionFactory, range, bodyFor, result);
                case BodyExpr bodyExpr -> processBodyExpr(errorPositionFactory, range, bodyExpr, result);
                case BodyParameter bodyParam -> processBodyParameter(errorPositionFactory, range, bodyParam, result);
                default -> result.add(part);
            }
        }
    }

    /**
     * A wholly selected loop is kept as a unit; a partly selected one is allowed only when the
     * range sits inside its body, and then the loop node is dropped and the selected body parts
     * are added flat to res.
     */
    private static void processBodyFor(ErrorPositionFactory errorPositionFactory,
                                       Coordinates range, BodyForLoop bodyFor, List<BodyPart> res) {
        if (nodeFullyInRange(range, bodyFor)) {
            res.add(bodyFor);
        } else if (nodePartiallyInRange(range, bodyFor)) {
            boolean rangeFullyWithinBody = rangeWithinNode(range, bodyFor.getBody());
            // The range reaches past the body, so the loop straddles the range edge and
            // validateRange always throws here.
            if (!rangeFullyWithinBody) {
                validateRange(range, bodyFor, () -> QuabevelScriptException.partialFor(
                        errorPositionFactory.forNode(bodyFor)));
            }

            ArrayList<BodyPart> bodyParts = new ArrayList<>();
            collectBodyPartsWithinRange(errorPositionFactory, range, bodyFor.getBody().getBodyParts(), bodyParts);
            res.addAll(bodyParts);
        }
    }

    /**
     * A partly selected expression cannot be split, so nothing is added; the branches below only
     * choose which error to raise.
     */
    private static void processBodyExpr(ErrorPositionFactory errorPositionFactory,
                                        Coordinates range, BodyExpr bodyExpr, List<BodyPart> res) {
        if (nodeFullyInRange(range, bodyExpr)) {
            res.add(bodyExpr);
        } else if (nodePartiallyInRange(range, bodyExpr)) {
            // For a code block call the check uses the call node's own coordinates and the error
            // names the block by its qualident text; if that node is not cut by the range, nothing
            // is thrown and nothing is added.
            if (bodyExpr.getExpr() instanceof CallCodeBlockExpr callBlock) {
                validateRange(range, callBlock,
                        () -> QuabevelScriptException.partialCallBlock(callBlock.getQualident().rawText(),
                                                                     errorPositionFactory.forNode(callBlock)));
            } else {
                // The expression is already known to overlap without being contained, so this
                // always throws.
                validateRange(range, bodyExpr, () -> QuabevelScriptException.partialExpr(
                        errorPositionFactory.forNode(bodyExpr)));
            }
        }
    }

    private static void processBodyParameter(ErrorPositionFactory errorPositionFactory,
                                             Coordinates range, BodyParameter bodyParameter, List<BodyPart> res) {
        // Kept only when wholly selected; a parameter the range misses is skipped and one it cuts
        // throws.
        if (nodeFullyInRange(range, bodyParameter)) {
            res.add(bodyParameter);
        } else {
            validateRange(range, bodyParameter, () -> QuabevelScriptException.partialParameter(
                    errorPositionFactory.forNode(bodyParameter)));
        }
    }

    private static void processBodyIf(ErrorPositionFactory errorPositionFactory,
                                      Coordinates range, BodyIf bodyIf, List<BodyPart> res) {
        if (nodeFullyInRange(range, bodyIf)) {
            res.add(bodyIf);
        } else if (nodePartiallyInRange(range, bodyIf)) {
            // A partial selection is accepted only if it sits entirely within the body of some
            // branch; a range touching a condition or spanning two branches throws.
            boolean rangeFullyWithinAnyBranch = bodyIf.getBranches()
                    .stream().anyMatch(c -> rangeWithinNode(range, c.getBody()));
            if (!rangeFullyWithinAnyBranch) {
                validateRange(range, bodyIf, () -> QuabevelScriptException.partialIf(
                        errorPositionFactory.forNode(bodyIf)));
            }

            // Collects from each branch whose body contains the range; the if node itself is left
            // out of the result.
            for (BodyIf.Branch branch : bodyIf.getBranches()) {
                if (rangeWithinNode(range, branch.getBody())) {
                    ArrayList<BodyPart> bodyParts = new ArrayList<>();
                    collectBodyPartsWithinRange(errorPositionFactory, range,
                                                branch.getBody().getBodyParts(), bodyParts);

                    res.addAll(bodyParts);
                }
            }
        }
    }

    private static void processBodyText(ErrorPositionFactory errorPositionFactory,
                                        Coordinates range, BodyText text, List<BodyPart> res) {
        if (nodeFullyInRange(range, text)) {
            res.add(text);
        } else if (nodePartiallyInRange(range, text)) {
            // Text is the one node that can be cut, so the range is converted to character offsets
            // in the preprocessed source to compare with the text's own offsets.
            String sourceCode = text.getSourceCode().preprocessedCode();
            OffsetCoordinates offsetRange = range.asOffset(sourceCode);
            OffsetCoordinates offsetTextCoords = text.getOffsetCoordinates();

            // Mutates the node in place: its value is cut to the overlapping characters and its
            // coordinates recomputed from the overlap; if the offsets do not overlap, the text is
            // added unchanged.
            offsetRange.overlap(offsetTextCoords).ifPresent(overlap -> {
                // adjust range
                text.setValue(overlap.within(offsetTextCoords).substringOf(text.getValue()));
                text.setCoordinates(Coordinates.fromOffset(overlap, sourceCode));
            });
            res.add(text);
        }
    }

    private static void processSqlStmt(ErrorPositionFactory errorPositionFactory,
                                       Coordinates range, BodySqlStatement stmt, List<BodyPart> res) {
        if (nodeFullyInRange(range, stmt)) {
            res.add(stmt);
        } else if (nodePartiallyInRange(range, stmt)) {
            // Statements are rebuilt rather than rejected: nested parts are filtered by the same
            // rules, replaced on the node, and the statement's coordinates recomputed from the
            // surviving parts.
            ArrayList<BodyPart> stmtParts = new ArrayList<>();
            collectBodyPartsWithinRange(errorPositionFactory, range, stmt.getBodyParts(), stmtParts);
            stmt.setBodyParts(stmtParts);
            AstUtil.adjustContainerCoordinates(stmt, stmtParts);
            res.add(stmt);
        }
    }

}
