/*
 * Regroups the body of each sql code block and test code block into BodySqlStatement nodes, one
 * per executable statement, while the visitor walks the tree. Text parts are lexed into statement
 * tokens, and each token gets fresh offset and line/column coordinates. A statement stays open
 * until a token ends with a semicolon and is flagged complete, and parts met while it is open,
 * including if and for nodes, are appended to it. Nested if branches and for bodies are regrouped
 * recursively and inherit whether a statement is open and any unterminated string quote.
 * Statements made only of blank, comment-only or processor-emptied text are dropped afterwards.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.api.Token;
import com.quabevel.lexer.api.TokenizerOptions;
import com.quabevel.lexer.core.model.CommentBlockToken;
import com.quabevel.lexer.core.model.StatementToken;
import com.quabevel.lexer.core.model.StringToken;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeInPlaceModificationVisitor;
import com.quabevel.script.api.OffsetCoordinates;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.body.BodyText;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

public record SqlCodeBlockBodyNodeVisitor(
        CodeLexer codeLexer,
        UnaryOperator<String> processQueryForExecuting
) implements NodeInPlaceModificationVisitor {
    @Override
    public CodeBlock visitCodeBlock(CodeBlock codeBlock) {
        // The type check ignores case, so SQL and Sql blocks are regrouped too, while blocks of
        // any other type come back unchanged.
        if ("sql".equalsIgnoreCase(codeBlock.getType().getValue())) {
            codeBlock.setBody(transformCodeBlockBody(codeBlock.getBody()));

            // Implicit blocks take their span from their body parts after regrouping, and if no
            // part survived, null is returned in place of the block.
            if (codeBlock.isImplicit()) {
                adjustImplicitCoords(codeBlock);

                if (codeBlock.getBody().isEmpty()) {
                    return null;
                }
            }

            return codeBlock;
        }

        return codeBlock;
    }

    /**
     * Sets the body and block coordinates to run from the first part's begin to the last part's
     * end. With one part its coordinates are copied as they are, and with no parts the body keeps
     * its old coordinates, which the block then adopts.
     */
    private static void adjustImplicitCoords(final CodeBlock codeBlock) {
        var body = codeBlock.getBody();
        var bodyParts = body.getBodyParts();
        var size = bodyParts.size();
        if (size == 1) {
            body.setCoordinates(bodyParts.getFirst().getCoordinates());
        } else if (size > 1) {
            var first = bodyParts.getFirst().getCoordinates();
            var last = bodyParts.getLast().getCoordinates();
            body.setCoordinates(new Coordinates(first.begin(), last.end()));
        }

        codeBlock.setCoordinates(body.getCoordinates());
    }

    @Override
    public TestCodeBlock visitTestCodeBlock(final TestCodeBlock node) {
        if ("sql".equalsIgnoreCase(node.getType().getValue())) {
            node.setBody(transformCodeBlockBody(node.getBody()));
        }

        return node;
    }

    /**
     * Regroups into a fresh list, starting with no open statement and no pending string, then puts
     * the result back into the same body object and returns it.
     */
    private CodeBlockBody transformCodeBlockBody(CodeBlockBody codeBlockBody) {
        final var res = new ArrayList<BodyPart>();
        transformBody(res, codeBlockBody, false, null);

        // A statement is dropped only if each of its parts is non-executable text, so one holding
        // any non-text part, such as an interpolation or an if node, is kept. allMatch is true on
        // an empty list, so a statement with no parts is dropped as well.
        res.removeIf(part -> part instanceof BodySqlStatement stmt && isEmptyStatement(stmt));

        codeBlockBody.setBodyParts(res);
        return codeBlockBody;
    }

    private boolean isEmptyStatement(BodySqlStatement stmt) {
        return stmt.getBodyParts().stream().allMatch(bp -> bp instanceof BodyText text && isNonExecutable(codeLexer, text, processQueryForExecuting));
    }

    /**
     * Only the first token the lexer yields decides. Its comment blocks are removed, the text is
     * stripped and a trailing semicolon removed, and it is non-executable if it is blank before or
     * after processQueryForExecuting. Empty text, or text that yields no token at all, is
     * non-executable.
     */
    public static boolean isNonExecutable(CodeLexer codeLexer, BodyText text, UnaryOperator<String> processQueryForExecuting) {
        if (text.isEmpty()) {
            return true;
        }

        return codeLexer.scan(text.getValue()).stream()
                .findFirst()
                .map(t -> {
                    var withoutComments = t.removeTokensFromBody(CommentBlockToken.class::isInstance);
                    return isNonExecutable(CommonStringUtils.removeEnding(withoutComments.strip(), ";"), processQueryForExecuting);
                })
                .orElse(true);
    }

    /**
     * Appends regrouped parts to res. insideSqlStmt and the pending string delimiter are
     * parameters, so updates made while walking a branch or loop body stay in that call and never
     * reach the caller.
     */
    private void transformBody(
            final List<BodyPart> res,
            final CodeBlockBody codeBlockBody,
            boolean insideSqlStmt,
            @Nullable String currentSqlStmtIncompleteStringDelimiter
    ) {
        // Statement opened at this level. In a call that starts inside a statement opened by the
        // caller, it stays null until text closes that statement.
        BodySqlStatement currentStmt = null;
        // The preprocessed script is what Position.fromOffset walks to turn new offsets into lines
        // and columns.
        var script = codeBlockBody.getSourceCode().preprocessedCode();
        for (BodyPart part : codeBlockBody.getBodyParts()) {
            if (part instanceof BodyText bodyText) {
                var currentStatementBodyAbove = "";
                var currentStatementBodyAboveLength = 0;
                // While a statement is open, its text so far is lexed again in front of the new
                // text, so the lexer sees where a string or statement began. Each non-text part
                // becomes one space; for example, parts "select 'a", an interpolation and "b'"
                // give a prefix "select 'a " of length 10 ahead of "b'".
                if (currentStmt != null) {
                    currentStatementBodyAbove = currentStmt.getBodyParts().stream()
                            .map(p -> p instanceof BodyText bt ? bt.getValue() : " ")
                            .collect(Collectors.joining(""));
                    currentStatementBodyAboveLength = currentStatementBodyAbove.length();
                }
                var tokens = codeLexer.scan(
                        currentStatementBodyAbove + bodyText.getValue(),
                        new TokenizerOptions()
                                .withIncompleteStringLiteralQuote(currentStatementBodyAboveLength > 0 ? null : currentSqlStmtIncompleteStringDelimiter)
                );
                var firstToken = true;
                for (var sqlStmtToken : tokens) {
                    // Tokens that are blank, hold only comments, or that processQueryForExecuting
                    // turns blank produce nothing and do not affect the open state.
                    if (isNonExecutable(sqlStmtToken.removeTokensFromBody(CommentBlockToken.class::isInstance), processQueryForExecuting)) {
                        continue;
                    }

                    if (currentStatementBodyAboveLength != 0) {
                        // A token that ends within the prefix covers text that already belongs to
                        // the statement.
                        if (sqlStmtToken.getEndPos() <= currentStatementBodyAboveLength) {
                            continue;
                        }

                        // The first surviving token straddles the prefix boundary, so its body is
                        // cut at the prefix length and it is rebuilt from position 0 with
                        // filtered, shifted children. The cast relies on that token being a
                        // StatementToken. Later tokens only need their positions moved back.
                        if (firstToken) {
                            StatementToken statementToken = (StatementToken) sqlStmtToken;
                            var newBody = statementToken.getBody().substring(currentStatementBodyAboveLength);
                            sqlStmtToken = new StatementToken(
                                    statementToken.getBody().substring(currentStatementBodyAboveLength),
                                    0,
                                    newBody.length(),
                                    correctStatementTokenChildrenWithCurrentStatementBodyAbove(
                                            statementToken.getChildren(),
                                            currentStatementBodyAboveLength
                                    ),
                                    statementToken.isComplete()
                            );
                        } else {
                            sqlStmtToken.shiftPos(-currentStatementBodyAboveLength);
                        }
                    }

                    firstToken = false;
                    var coordinates = part.getCoordinates();
                    var offsetCoordinates = part.getOffsetCoordinates();
                    var startOffset = offsetCoordinates.begin();
                    var startLine = coordinates.begin().line() - 1;
                    var startColumn = coordinates.begin().column() - 1;
                    // Token positions are relative to the lexed text, so the part's start offset
                    // is added, and the end is made inclusive by subtracting one. Example: a part
                    // at offset 100 and a token spanning 5 to 12 give offsets 105 to 111.
                    var newStartPos = offsetCoordinates.begin() + sqlStmtToken.getStartPos();
                    var newEndPos = offsetCoordinates.begin() + sqlStmtToken.getEndPos() - 1;
                    var offsetCoordinatesNew = new OffsetCoordinates(
                            newStartPos,
                            newEndPos
                    );
                    // Both positions are resolved against the script, counting from the part's own
                    // start offset and its line and column less one.
                    var coordinatesNew = new Coordinates(
                            Position.fromOffset(script, newStartPos, startOffset, startLine, startColumn),
                            Position.fromOffset(script, newEndPos, startOffset, startLine, startColumn)
                    );
                    BodyText bodyTextNew = new BodyText(
                            part.getSourceCode(),
                            coordinatesNew,
                            offsetCoordinatesNew,
                            sqlStmtToken.getBody()
                    );

                    if (insideSqlStmt) {
                        if (currentStmt != null) {
                            addPartToCurrentSqlStatement(res, bodyTextNew);
                        } else {
                            // Here the statement belongs to the caller, so the original part is
                            // kept instead of the per-token text.
                            res.add(part);
                        }

                        // The string opened in an earlier part has ended if the token's last child
                        // is a closed string with the same delimiter.
                        if (isStringClosed(currentStmt, sqlStmtToken, currentSqlStmtIncompleteStringDelimiter)) {
                            currentSqlStmtIncompleteStringDelimiter = null;
                        }

                        // The semicolon alone does not end the statement; the lexer must also mark
                        // the token complete.
                        if (sqlStmtToken.getBody().endsWith(";")
                                && sqlStmtToken instanceof StatementToken statementToken
                                && statementToken.isComplete()) {
                            insideSqlStmt = false;
                            currentSqlStmtIncompleteStringDelimiter = null;
                        }
                    } else {
                        // Outside a statement, each token starts a new statement whose only part
                        // is the new text, placed at the token's coordinates.
                        var sqlStmt = new BodySqlStatement(
                                part.getSourceCode(),
                                coordinatesNew,
                                List.of(bodyTextNew),
                                processQueryForExecuting
                        );
                        res.add(sqlStmt);
                        if (sqlStmtToken.getBody().endsWith(";")
                                && sqlStmtToken instanceof StatementToken statementToken
                                && statementToken.isComplete()) {
                            currentStmt = null;
                            currentSqlStmtIncompleteStringDelimiter = null;
                        } else {
                            // The statement stays open for the parts that follow. If its last
                            // child is an unclosed string, that delimiter is kept so a branch or
                            // loop body after the next non-text part is lexed as still inside the
                            // string.
                            insideSqlStmt = true;

                            //determine incomplete string delimiter
                            List<Token> children = sqlStmtToken.getChildren();
                            if (!children.isEmpty() && children.getLast() instanceof StringToken stringToken) {
                                if (!stringToken.isClosed()) {
                                    currentSqlStmtIncompleteStringDelimiter = stringToken.getDelimiter();
                                } else {
                                    currentSqlStmtIncompleteStringDelimiter = null;
                                }
                            } else {
                                currentSqlStmtIncompleteStringDelimiter = null;
                            }

                            currentStmt = sqlStmt;
                        }
                    }
                }
            } else if (part instanceof BodyIf bodyIf) {
                // Each branch body is regrouped with this level's open state and pending
                // delimiter. The if node then joins the statement opened at this level, or is
                // added on its own.
                for (BodyIf.Branch branch : bodyIf.getBranches()) {
                    var bodyRes = new ArrayList<BodyPart>();
                    var branchBody = branch.getBody();
                    transformBody(
                            bodyRes,
                            branchBody,
                            insideSqlStmt,
                            currentSqlStmtIncompleteStringDelimiter
                    );
                    branchBody.setBodyParts(bodyRes);
                }

                if (insideSqlStmt && currentStmt != null) {
                    addPartToCurrentSqlStatement(res, bodyIf);
                } else {
                    res.add(bodyIf);
                }
            } else if (part instanceof BodyForLoop bodyFor) {
                // Loop bodies are regrouped like a single if branch, and the loop node is placed
                // by the same rule.
                final var bodyRes = new ArrayList<BodyPart>();
                transformBody(bodyRes, bodyFor.getBody(), insideSqlStmt, currentSqlStmtIncompleteStringDelimiter);
                bodyFor.getBody().setBodyParts(bodyRes);
                if (insideSqlStmt && currentStmt != null) {
                    addPartToCurrentSqlStatement(res, bodyFor);
                } else {
                    res.add(bodyFor);
                }
            } else {
                // Any other part kind joins an open statement of this level. Otherwise it opens a
                // new statement with no pending string, so the text that follows continues that
                // statement.
                if (insideSqlStmt) {
                    if (currentStmt != null) {
                        addPartToCurrentSqlStatement(res, part);
                    } else {
                        res.add(part);
                    }
                } else {
                    var sqlStmt = new BodySqlStatement(
                            part.getSourceCode(),
                            part.getCoordinates(),
                            List.of(part),
                            processQueryForExecuting
                    );
                    res.add(sqlStmt);
                    insideSqlStmt = true;
                    currentStmt = sqlStmt;
                    currentSqlStmtIncompleteStringDelimiter = null;
                }
            }
        }
    }

    /**
     * Keeps only children that start at or after the prefix end and shifts them to count from the
     * cut, so a child straddling the boundary is dropped. Example: with prefix length 10, a child
     * at 8 to 14 is dropped and one at 12 to 15 becomes 2 to 5. shiftPos changes the token objects
     * in place.
     */
    private static List<Token> correctStatementTokenChildrenWithCurrentStatementBodyAbove(
            List<Token> tokens,
            int currentStatementBodyAboveLength
    ) {
        return tokens.stream().filter(t -> {
            if (t.getEndPos() <= currentStatementBodyAboveLength) {
                return false;
            }

            if (t.getStartPos() < currentStatementBodyAboveLength) {
                return false;
            }

            t.shiftPos(-currentStatementBodyAboveLength);
            return true;
        }).toList();
    }

    /**
     * Returns false when this level has no statement, when no delimiter is pending, or when the
     * token has no children.
     */
    private static boolean isStringClosed(
            BodySqlStatement currentStatement,
            Token token,
            String currentDelimiter
    ) {
        if (Objects.isNull(currentStatement) || Objects.isNull(currentDelimiter) || token.getChildren().isEmpty()) {
            return false;
        }

        return token.getChildren().getLast() instanceof StringToken stringToken
                && (stringToken.isClosed() && stringToken.getDelimiter().equals(currentDelimiter));
    }

    /**
     * Relies on the last entry of res being the open statement. The parts list is copied before
     * the new part is appended, and the statement's end moves to the end of the new part.
     */
    private static void addPartToCurrentSqlStatement(List<BodyPart> res, BodyPart part) {
        var sqlStmt = (BodySqlStatement) res.getLast();
        List<BodyPart> bodyParts = new ArrayList<>(sqlStmt.getBodyParts().size() + 1);
        bodyParts.addAll(sqlStmt.getBodyParts());

        bodyParts.add(part);
        sqlStmt.setBodyParts(bodyParts);
        sqlStmt.setCoordinates(
                new Coordinates(sqlStmt.getCoordinates().begin(), part.getCoordinates().end())
        );
    }

    /**
     * A query counts as non-executable when it is blank itself or when processQueryForExecuting
     * turns it blank.
     */
    private static boolean isNonExecutable(String query, UnaryOperator<String> processQueryForExecuting) {
        return CommonStringUtils.isBlank(query) ||
                CommonStringUtils.isBlank(processQueryForExecuting.apply(query));
    }
}
