/*
 * Runs QuabevelScriptParser directly on in-memory text, with a fresh scope, sql as the language
 * and a minimal error position factory. It then inspects the declarations of the resulting Script,
 * or walks the Script with NodeInspectorVisitor to collect parameter or #+if nodes. Each test
 * parses one string and asserts on counts, names, defaults, raw text or error messages.
 */
package com.quabevel.script.core.lang.ast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.expression.ParameterExpr;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules of the hand-written script parser that its callers rely on and the server tests don't reach:
 * comments hide directives, expressions and parameters and keep the statement text whole, the parameter
 * syntax follows the parsing mode, a broken declaration is skipped to its end, and branches of "#+if".
 */
class QuabevelScriptParserTest {
    /**
     * Every overload ends in forSourceCodeAndHint, which builds an ErrorPosition from the source's
     * scheme, id and path plus the position; a node contributes the start of its coordinates, and
     * the plain form passes a null hint.
     */
    private static final ErrorPositionFactory POSITIONS = new ErrorPositionFactory() {
        @Override
        public <N extends WithSourceCode & WithCoordinates> ErrorPosition forNode(final N node) {
            return forSourceCode(node.getSourceCode(), node.getCoordinates().begin());
        }

        @Override
        public ErrorPosition forSourceCode(final SourceCode sourceCode, final Position position) {
            return forSourceCodeAndHint(sourceCode, position, null);
        }

        @Override
        public ErrorPosition forSourceCodeAndHint(final SourceCode sourceCode, final Position position, final String hint) {
            return new ErrorPosition(sourceCode.scheme(), sourceCode.id(), sourceCode.path(), position, hint);
        }
    };

    private static Script parse(final String text, final ParameterParsing parsing) throws Exception {
        // Scheme inmemory, id t and path p; the text is passed twice and the three middle
        // arguments are null.
        final SourceCode source = new SourceCode("inmemory", "t", "p", null, null, null, text, text);
        // A new Scope for each parse, so nothing declared in one test is visible to another; the
        // parameters context carries the parsing mode and a null second argument.
        return new QuabevelScriptParser(source, Scope.create(), "sql", new ParametersContext(parsing, null), POSITIONS)
                .parseScript();
    }

    /**
     * Collects every ParameterExpr the visitor reaches, in visiting order, returning each node
     * unchanged so the tree is not altered.
     */
    private static List<ParameterExpr> parameters(final Script script) {
        final List<ParameterExpr> found = new ArrayList<>();
        script.visit(new NodeInspectorVisitor() {
            @Override
            public ParameterExpr visitParameterExpr(final ParameterExpr node) {
                found.add(node);
                return node;
            }
        });
        return found;
    }

    @Test
    void commentsHideDirectivesExpressionsAndParametersAndTheStatementsKeepTheirText() throws Exception {
        // Inside the -- comment sit a parameter, an expression and a directive, and inside the
        // block comment another parameter and #+end; only $a and $e are outside comments.
        final String text = "select $a -- $b {{ c }} #+if\n/* $d #+end */ from t where x = $e;\nselect 2;";
        final Script script = parse(text, ParameterParsing.REGULAR);

        // The whole text, including both statements, forms a single declaration.
        assertEquals(1, script.getDecls().size());
        // rawText returns the source exactly, comments included, character for character.
        assertEquals(text, script.getDecls().get(0).rawText());
        // $b and $d sit inside comments and produce no parameter nodes.
        assertEquals(List.of("$a", "$e"), parameters(script).stream().map(ParameterExpr::getName).toList());
    }

    @Test
    void theParameterSyntaxFollowsTheParsingMode() throws Exception {
        // In REGULAR mode a single dollar starts a parameter, and {5} directly after the name
        // gives its default.
        final List<ParameterExpr> regular = parameters(parse("select $reg{5}, $other", ParameterParsing.REGULAR));
        assertEquals(List.of("$reg", "$other"), regular.stream().map(ParameterExpr::getName).toList());
        // The default is kept as the text between the braces, as a string.
        assertEquals("5", regular.get(0).getDefaultValue());

        // In ALTERNATIVE mode only the double-dollar form becomes a parameter; $x yields none.
        assertEquals(List.of("$$alt"), parameters(parse("select $$alt, $x", ParameterParsing.ALTERNATIVE)).stream()
                .map(ParameterExpr::getName).toList());
        // SKIP_REGULAR yields no parameter for the single-dollar form.
        assertEquals(List.of(), parameters(parse("select $x", ParameterParsing.SKIP_REGULAR)));
    }

    @Test
    void aBrokenDeclarationIsSkippedToItsEndAndTheNextOneIsParsed() throws Exception {
        final Script script = parse("#+src sql a()\n#+begin\n  select 1\n#+end\n#+src sql b(\n#+begin\n  select 2\n#+end\n"
                + "#+src sql c()\n#+begin\n  select * from {{ a() }}\n#+end\n", ParameterParsing.REGULAR);

        // The broken block is kept as a BadDecl rather than dropped, so there are still three
        // declarations and a and c keep their positions.
        assertEquals(3, script.getDecls().size());
        assertEquals("a", ((CodeBlock) script.getDecls().get(0)).name());
        final BadDecl bad = (BadDecl) script.getDecls().get(1);
        // The full message is also the assertion message, so a failing run shows the parser's
        // actual error.
        assertTrue(bad.getException().getMessage().contains("Encountered \"#+begin\" at line 6, column 1"),
                bad.getException().getMessage());
        // Parsing resumed after b's #+end, so c comes out as a normal CodeBlock.
        assertEquals("c", ((CodeBlock) script.getDecls().get(2)).name());
    }

    @Test
    void anIfDirectiveHoldsOneBranchPerCondition() throws Exception {
        final List<BodyIf> ifs = new ArrayList<>();
        // One #+if directive with an #+elseif and an #+else inside a select.
        parse("select\n#+if $x == 1 then\n  1\n#+elseif $x == 2 then\n  2\n#+else\n  3\n#+end\n", ParameterParsing.REGULAR)
                .visit(new NodeInspectorVisitor() {
                    @Override
                    public BodyIf visitBodyIf(final BodyIf node) {
                        ifs.add(node);
                        return node;
                    }
                });

        assertEquals(1, ifs.size());
        // Three branches: the if, the elseif and the else.
        assertEquals(3, ifs.get(0).getBranches().size());
        // The final branch is represented by the Else variant, not a conditional branch.
        assertTrue(ifs.get(0).getBranches().get(2) instanceof BodyIf.Branch.Else);
    }
}
