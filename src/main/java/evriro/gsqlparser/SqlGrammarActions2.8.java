/*
 * Turns reductions of grammar rules 866 to 998 of an SQL parser into parse-tree values: type
 * names, qualified object names, array bounds, placeholder nodes and operator expressions. When a
 * rule is reduced, applyRule2 receives its number and reads that rule's symbols from the inherited
 * stack, where stack[top] is the last symbol and stack[top - k] lies k symbols before it. Each
 * case creates or reuses a node through the factory nf, fills its parts, and sets start and end
 * tokens so the node covers its source text. The case then leaves that node in
 * actionRunner.result, or a token in actionRunner.token. The method must run while the rule's
 * symbols are still on the stack, and it reuses the shared indices field as scratch space.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * Holds the semantic actions for this block of rules as a final subclass of the parser base class,
 * from which it gets the symbol stack, the top index, the node factory nf, the actionRunner result
 * holder and the indices scratch field.
 */
final class SqlGrammarActions2 extends evriro.gsqlparser.TCustomParser {
    private static int[] actionTable;

    // Semantic action run when the given grammar rule is reduced.
    private void applyRule2(int ruleNo) {
        // Dispatches on the rule number, and the switch has no default branch, so a number outside
        // 866 to 998 leaves actionRunner unchanged. Offsets always count back from the rule's last
        // symbol: in a three-symbol rule, stack[top - 2] is the first symbol, stack[top - 1] the
        // second and stack[top - 0] the third.
        switch (ruleNo) {
            // Single-keyword type rule: the node is created with its data-type kind, given type
            // code 42, and both its start and end token are the one token at stack[top], so the
            // node spans exactly that keyword. Rules 867 to 869 follow the same pattern with their
            // own kind and code.
            case 866: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);
                ((TTypeName) actionRunner.result).setType(42);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Same single-token pattern as rule 866, with float_t and type code 4.
            case 867: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t);
                ((TTypeName) actionRunner.result).setType(4);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Same single-token pattern, with numeric_t and type code 11.
            case 868: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t);
                ((TTypeName) actionRunner.result).setType(11);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Same single-token pattern, with bool_t and type code 23.
            case 869: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bool_t);
                ((TTypeName) actionRunner.result).setType(23);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Rules 870 to 879 build a one-token TTypeName from the data-type kind alone and make
            // no setType call, unlike rules 866 to 869.
            case 870: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bit_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 871: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 872: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 873: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Rule 874 yields the same nchar_t node as rule 872; only the grammar rule that
            // matched differs.
            case 874: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 875: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 876: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.time_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 877: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 878: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            case 879: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.dec_t);
                actionRunner.result.setStartToken(stack[top].token);
                actionRunner.result.setEndToken(stack[top].token);
                break;
            }

            // Two-symbol rule: reuses the type node already built at stack[top - 1] instead of
            // creating a new one, attaches the list of array bounds from stack[top - 0], and moves
            // the end of the node to the end of that list. For a type followed by two bound pairs,
            // the node keeps its start and ends where the second pair ends.
            case 880: {
                actionRunner.result = stack[top - 1].result;
                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        (TPTNodeList) stack[top - 0].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Three-symbol form of rule 880: the type node sits at stack[top - 1] and the bounds
            // list at stack[top - 0]. The start token is moved back to the leading token at
            // stack[top - 2], so the span also covers that token.
            case 881: {
                actionRunner.result = stack[top - 1].result;
                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        (TPTNodeList) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Five-symbol rule with a single bound: type at stack[top - 4], bound tokens at
            // stack[top - 3] and stack[top - 0], constant at stack[top - 1]. The constant is
            // wrapped as a simple expression inside a new TIndices, which becomes the only entry
            // of a new list. The cast to TConstant relies on the grammar putting a constant there;
            // any other node type raises ClassCastException.
            case 882: {
                actionRunner.result = stack[top - 4].result;
                indices = nf.createNode(ENodeType.T_Indices.getId(),
                        null, nf.createSimpleExpression(
                                (TConstant) stack[top - 1].result), null);
                // The TIndices spans from the token after the symbol at stack[top - 4] through the
                // closing token at stack[top - 0]; the symbol at stack[top - 2] is not read.
                indices.setStartToken(stack[top - 3].token);
                indices.setEndToken(stack[top - 0].token);

                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        nf.createPTNodeList(
                                (TIndices) indices));
                // The type node's end is moved to the bound's closing token, so the type now
                // covers its single bound.
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Same construction as rule 882 for a different five-symbol rule: one bound holding
            // the constant at stack[top - 1], wrapped in a one-element list on the type node from
            // stack[top - 4].
            case 883: {
                actionRunner.result = stack[top - 4].result;
                indices = nf.createNode(ENodeType.T_Indices.getId(),
                        null, nf.createSimpleExpression(
                                (TConstant) stack[top - 1].result), null);
                indices.setStartToken(stack[top - 3].token);
                indices.setEndToken(stack[top - 0].token);

                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        nf.createPTNodeList(
                                (TIndices) indices));
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Two-symbol rule: the type node at stack[top - 1] gets a TIndices with no expression.
            // That TIndices starts and ends on the single token at stack[top - 0], which also
            // becomes the type's new end.
            case 884: {
                actionRunner.result = stack[top - 1].result;
                indices = nf.createNode(ENodeType.T_Indices.getId(), null, null, null);
                indices.setStartToken(stack[top - 0].token);
                indices.setEndToken(stack[top - 0].token);

                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        nf.createPTNodeList(
                                (TIndices) indices));
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Same as rule 884: an expression-free bound made from the one token at stack[top -
            // 0], attached as a one-element list.
            case 885: {
                actionRunner.result = stack[top - 1].result;
                indices = nf.createNode(ENodeType.T_Indices.getId(), null, null, null);
                indices.setStartToken(stack[top - 0].token);
                indices.setEndToken(stack[top - 0].token);

                ((TTypeName) actionRunner.result).setDataTypeInTokens();
                ((TTypeName) actionRunner.result).setArrays(
                        nf.createPTNodeList(
                                (TIndices) indices));
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Chain rule: hands the topmost stack entry to copyFrom and builds nothing new.
            case 886: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // Ends with a null result rather than a node, so whichever rule later reads this
            // symbol from the stack gets null.
            case 887: {
                actionRunner.result = null;
                break;
            }

            // Left-recursive append: the list built so far sits at stack[top - 2], and this rule
            // adds one more expression-free bound made from the two tokens at stack[top - 1] and
            // stack[top - 0]. For three bound pairs, rule 890 or 891 builds a list of one, then
            // two appends bring it to three entries in source order.
            case 888: {
                indices = nf.createNode(ENodeType.T_Indices.getId(), null, null, null);
                indices.setStartToken(stack[top - 1].token);
                indices.setEndToken(stack[top - 0].token);

                // The same list object becomes the result, so it grows in place rather than being
                // copied.
                actionRunner.result = stack[top - 2].result;
                ((TPTNodeList) actionRunner.result).addNode(
                        (TIndices) indices);
                break;
            }

            // Left-recursive append of a bound with a constant: list at stack[top - 3], opening
            // token at stack[top - 2], constant at stack[top - 1] and closing token at stack[top -
            // 0]. The constant becomes a simple expression inside the new TIndices.
            case 889: {
                indices = nf.createNode(ENodeType.T_Indices.getId(),
                        null, nf.createSimpleExpression(
                                (TConstant) stack[top - 1].result), null);
                indices.setStartToken(stack[top - 2].token);
                indices.setEndToken(stack[top - 0].token);

                actionRunner.result = stack[top - 3].result;
                ((TPTNodeList) actionRunner.result).addNode(
                        (TIndices) indices);
                break;
            }

            // First bound of a list with no expression: a new one-element list is created around a
            // TIndices spanning the two tokens at stack[top - 1] and stack[top - 0]. Rules 888 and
            // 889 later add to this list.
            case 890: {
                indices = nf.createNode(ENodeType.T_Indices.getId(), null, null, null);
                indices.setStartToken(stack[top - 1].token);
                indices.setEndToken(stack[top - 0].token);

                actionRunner.result = nf.createPTNodeList(
                        (TIndices) indices);
                break;
            }

            // First bound of a list that holds a constant: three symbols, with the constant at
            // stack[top - 1] between the tokens at stack[top - 2] and stack[top - 0], wrapped into
            // a new one-element list.
            case 891: {
                indices = nf.createNode(ENodeType.T_Indices.getId(),
                        null, nf.createSimpleExpression(
                                (TConstant) stack[top - 1].result), null);
                indices.setStartToken(stack[top - 2].token);
                indices.setEndToken(stack[top - 0].token);

                actionRunner.result = nf.createPTNodeList(
                        (TIndices) indices);
                break;
            }

            // Rules 892 to 895 are chain rules that pass the topmost stack entry up through
            // copyFrom.
            case 892: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 893: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 894: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 895: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // Two-symbol rule: keeps the node at stack[top - 1] as the result and extends its end
            // to the node at stack[top - 0].
            case 896: {
                actionRunner.result = stack[top - 1].result;
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Five-symbol rule: keeps the node at stack[top - 4]. Its end is set first from the
            // token at stack[top - 1] and then from the node at stack[top - 0], the last symbol of
            // the rule.
            case 897: {
                actionRunner.result = stack[top - 4].result;
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Rules 898 to 902 are chain rules that pass the topmost stack entry up unchanged
            // through copyFrom.
            case 898: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 899: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 900: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 901: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 902: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // Generic type named by another node: the node at stack[top - 1] gives both the start
            // and the first end. The end is then set again from the node at stack[top - 0], and
            // type code 3 is set.
            case 903: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.generic_t);
                ((TTypeName) actionRunner.result).setType(3);
                actionRunner.result.setStartToken(stack[top - 1].result);
                actionRunner.result.setEndToken(stack[top - 1].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Three-symbol rule that builds only a T_Dummy placeholder with no content. The
            // placeholder spans from the token at stack[top - 2] to the token at stack[top - 0].
            case 904: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Null result rather than a node.
            case 905: {
                actionRunner.result = null;
                break;
            }

            // One-part object name: only the last part, the token at stack[top - 0], is given, and
            // the two leading parts are null.
            case 906: {
                actionRunner.result = nf.createObjectName(
                        null, null, stack[top - 0].token);
                break;
            }

            // Two-part object name: tokens at stack[top - 2] and stack[top - 0], with the symbol
            // between them skipped and the first part null.
            case 907: {
                actionRunner.result = nf.createObjectName(
                        null, stack[top - 2].token, stack[top - 0].token);
                break;
            }

            // Three-part object name over five symbols: the name parts are at stack[top - 4],
            // stack[top - 2] and stack[top - 0], and the separators at stack[top - 3] and
            // stack[top - 1] are not passed. For a name of parts p, q, r, the factory receives p,
            // q, r in that order.
            case 908: {
                actionRunner.result = nf.createObjectName(
                        stack[top - 4].token, stack[top - 2].token, stack[top - 0].token);
                break;
            }

            // One-token integer type with type code 40; rule 910 builds the same int_t kind with
            // code 14 instead.
            case 909: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
                ((TTypeName) actionRunner.result).setType(40);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            case 910: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
                ((TTypeName) actionRunner.result).setType(14);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // One-token smallint_t type with type code 41.
            case 911: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
                ((TTypeName) actionRunner.result).setType(41);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // One-token bigint_t type with type code 45.
            case 912: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
                ((TTypeName) actionRunner.result).setType(45);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Builds the same real_t node with code 42 as rule 866, for a different rule.
            case 913: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.real_t);
                ((TTypeName) actionRunner.result).setType(42);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Two-symbol float type: the node at stack[top - 0] is passed to createNode as an
            // argument, and the span runs from the keyword token at stack[top - 1] to the end of
            // that node.
            case 914: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.float_t, stack[top - 0].result);
                ((TTypeName) actionRunner.result).setType(4);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // One-token double_t type with type code 8.
            case 915: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
                ((TTypeName) actionRunner.result).setType(8);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Two-token double_t type with code 8, spanning from stack[top - 1] to stack[top - 0].
            case 916: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.double_t);
                ((TTypeName) actionRunner.result).setType(8);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Two-symbol numeric type with code 11: starts at the keyword token at stack[top - 1]
            // and ends at the node at stack[top - 0]. Unlike rule 914, that node is not passed to
            // createNode.
            case 917: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.numeric_t);
                ((TTypeName) actionRunner.result).setType(11);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // One-token bool_t type with code 23, as in rule 869.
            case 918: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bool_t);
                ((TTypeName) actionRunner.result).setType(23);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Three-symbol rule that wraps the node at stack[top - 1] in a T_Dummy. The wrapper
            // spans from the token at stack[top - 2] to the token at stack[top - 0].
            case 919: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 1].result);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Null result.
            case 920: {
                actionRunner.result = null;
                break;
            }

            // Rules 921 to 924 pass the topmost stack entry up through copyFrom.
            case 921: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 922: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 923: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 924: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // Five-symbol bit type with code 22: the token at stack[top - 3] is recorded through
            // setVarying. The span runs from stack[top - 4] to stack[top - 0], and the other inner
            // symbols are not read.
            case 925: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bit_t);
                ((TTypeName) actionRunner.result).setType(22);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 3].token);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Two-token bit type with code 22, where the second token, at stack[top - 0], is
            // passed to setVarying. The end is set to the first token and then to the second.
            case 926: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.bit_t);
                ((TTypeName) actionRunner.result).setType(22);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 0].token);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Six-symbol character type: stack[top - 5] is the first keyword and stack[top - 4] is
            // the token given to setVarying. The node at stack[top - 2] goes to createNode, and
            // stack[top - 1] and stack[top - 0] close the span. stack[top - 3] is not read.
            case 927: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t, stack[top - 2].result);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 4].token);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same layout as rule 927 for nchar_t: length node at stack[top - 2], setVarying token
            // at stack[top - 4], start at stack[top - 5].
            case 928: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top - 2].result);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 4].token);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Five-symbol varchar_t: the node at stack[top - 2] goes to createNode, and setVarying
            // is not called. The span runs from the token at stack[top - 4] to the node at
            // stack[top - 0].
            case 929: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t, stack[top - 2].result);
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same six-symbol nchar_t layout as rule 928, for another rule.
            case 930: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top - 2].result);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 4].token);
                actionRunner.result.setStartToken(stack[top - 5].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Seven-symbol nchar_t: same offsets as rule 928 for the argument node and the
            // setVarying token, but the start moves back to stack[top - 6] to cover one more
            // leading token.
            case 931: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top - 2].result);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 4].token);
                actionRunner.result.setStartToken(stack[top - 6].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same seven-symbol nchar_t layout as rule 931.
            case 932: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t, stack[top - 2].result);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 4].token);
                actionRunner.result.setStartToken(stack[top - 6].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Three-symbol char type with no argument node: the keyword at stack[top - 2] starts
            // the span, and the token at stack[top - 1] goes to setVarying. The end moves forward
            // step by step to the node at stack[top - 0].
            case 933: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 1].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same three-symbol layout as rule 933 for nchar_t.
            case 934: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 1].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Two-symbol varchar_t: the span runs from the token at stack[top - 1] to the node at
            // stack[top - 0], and setVarying is not called.
            case 935: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.varchar_t);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same three-symbol char_t layout as rule 933.
            case 936: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.char_t);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 1].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Four-symbol nchar_t: starts at stack[top - 3], takes its setVarying token from
            // stack[top - 1], and ends at the node at stack[top - 0].
            case 937: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 1].token);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Same four-symbol nchar_t layout as rule 937.
            case 938: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.nchar_t);
                ((TTypeName) actionRunner.result).setVarying(
                        stack[top - 1].token);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Passes a token up instead of a node: actionRunner.token receives the single symbol's
            // token, and actionRunner.result is not set.
            case 939: {
                actionRunner.token = stack[top - 0].token;
                break;
            }

            // Token form of an empty result: actionRunner.token is null.
            case 940: {
                actionRunner.token = null;
                break;
            }

            // Three-symbol T_Dummy that stores the token at stack[top - 2] and spans from that
            // token to the one at stack[top - 0].
            case 941: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(), stack[top - 2].token);
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Null result.
            case 942: {
                actionRunner.result = null;
                break;
            }

            // One-token date_t type with code 63.
            case 943: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.date_t);
                ((TTypeName) actionRunner.result).setType(63);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // One-token time_t type with code 68.
            case 944: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.time_t);
                ((TTypeName) actionRunner.result).setType(68);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Four-symbol timestamp with code 64: the node at stack[top - 1] is passed to
            // createNode, and the span runs from the token at stack[top - 3] to the token at
            // stack[top - 0].
            case 945: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
                ((TTypeName) actionRunner.result).setType(64);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            case 946: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, stack[top - 1].result);
                ((TTypeName) actionRunner.result).setType(64);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Four-token timestamp_with_time_zone_t with code 65, spanning stack[top - 3] to
            // stack[top - 0].
            case 947: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t);
                ((TTypeName) actionRunner.result).setType(65);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Seven-symbol timestamp_with_time_zone_t with code 65: the node at stack[top - 4]
            // goes to createNode, and the span runs from stack[top - 6] to stack[top - 0].
            case 948: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_with_time_zone_t, stack[top - 4].result);
                ((TTypeName) actionRunner.result).setType(65);
                actionRunner.result.setStartToken(stack[top - 6].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Four-token timestamp_t node that is given code 65.
            case 949: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t);
                ((TTypeName) actionRunner.result).setType(65);
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Seven-symbol timestamp_t with code 65: argument node at stack[top - 4], span from
            // stack[top - 6] to stack[top - 0].
            case 950: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.timestamp_t, stack[top - 4].result);
                ((TTypeName) actionRunner.result).setType(65);
                actionRunner.result.setStartToken(stack[top - 6].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // One-token interval_t type with code 181.
            case 951: {
                actionRunner.result = nf.createNode(ENodeType.T_Typename.getId(), EDataType.interval_t);
                ((TTypeName) actionRunner.result).setType(181);
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Rules 952 to 969 are chain rules, each passing the topmost stack entry up through
            // copyFrom.
            case 952: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 953: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 954: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 955: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 956: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 957: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 958: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 959: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 960: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 961: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 962: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 963: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 964: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 965: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 966: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 967: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 968: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 969: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // One-token T_Dummy whose span is the single token at stack[top - 0].
            case 970: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Four-symbol T_Dummy spanning from the token at stack[top - 3] to the token at
            // stack[top - 0]; no inner symbol is stored.
            case 971: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 3].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Rules 972 to 974 each build an empty T_Dummy spanning five symbols, from stack[top -
            // 4] to stack[top - 0].
            case 972: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            case 973: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            case 974: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 4].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // One-token T_Dummy, the same as rule 970.
            case 975: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 0].token);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Three-symbol T_Dummy that ends on a node rather than a token: start from the token
            // at stack[top - 2], end from the node at stack[top - 0].
            case 976: {
                actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId());
                actionRunner.result.setStartToken(stack[top - 2].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Chain rule through copyFrom.
            case 977: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            // Typecast expression: the operand at stack[top - 2] becomes the left side with no
            // right side, and the target type at stack[top - 0] is attached through setTypeName.
            // The span runs from the operand to the type node.
            case 978: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.typecast_t,
                        (TExpression) stack[top - 2].result,
                        null);
                ((TExpression) actionRunner.result).setTypeName(
                        (TTypeName) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Collate expression: operator token at stack[top - 1], operand expression at
            // stack[top - 2]. The collation name at stack[top - 0] is wrapped as a simple
            // expression so that it can sit on the right side.
            case 979: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.collate_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        nf.createSimpleExpression((TObjectName) stack[top - 0].result));
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Five-symbol compound expression whose two operands are at stack[top - 4] and
            // stack[top - 0]. The three symbols between them are not stored, and the span runs
            // from the first operand to the second.
            case 980: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.at_time_zone_t,
                        (TExpression) stack[top - 4].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 4].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Prefix unary plus: the operator token at stack[top - 1] is kept, the left operand is
            // null and the right operand is the expression at stack[top - 0]. The span starts at
            // the operator.
            case 981: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_plus_t, stack[top - 1].token
                        , null, (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Prefix unary minus, with the same layout as rule 981.
            case 982: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_minus_t, stack[top - 1].token
                        , null, (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary operator pattern shared by rules 983 to 990: left operand at stack[top - 2],
            // operator token at stack[top - 1], right operand at stack[top - 0]. For a + b, the
            // node holds a's expression, the plus token and b's expression, and spans from the
            // start of a to the end of b.
            case 983: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_plus_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary subtraction node, with the same layout as rule 983.
            case 984: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_minus_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary multiplication node, with the same layout as rule 983.
            case 985: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_times_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary division node, with the same layout as rule 983.
            case 986: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_divide_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary exponentiation node, with the same layout as rule 983.
            case 987: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Builds the same exponentiate_t node as rule 987; only the grammar rule that matched
            // differs.
            case 988: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.exponentiate_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary modulo node, with the same layout as rule 983.
            case 989: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.arithmetic_modulo_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary concatenation node, with the same layout as rule 983.
            case 990: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.concatenate_t, stack[top - 1].token
                        , (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Binary expression whose operator is a parsed node, not a token. The kind is
            // unknown_t, and the operator token is taken as the start token of the node at
            // stack[top - 1]. The operands come from stack[top - 2] and stack[top - 0].
            case 991: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.unknown_t,
                        (TExpression) stack[top - 2].result,
                        (TExpression) stack[top - 0].result);
                ((TExpression) actionRunner.result).setOperatorToken(
                        stack[top - 1].result.getStartToken());
                actionRunner.result.setStartToken(stack[top - 2].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Prefix form with a parsed operator node: the left side is null, the operand is at
            // stack[top - 0], and the operator token is the start token of the node at stack[top -
            // 1]. The span begins at that operator node.
            case 992: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.unary_left_unknown_t,
                        null,
                        (TExpression) stack[top - 0].result);
                ((TExpression) actionRunner.result).setOperatorToken(
                        stack[top - 1].result.getStartToken());
                actionRunner.result.setStartToken(stack[top - 1].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Postfix form with a parsed operator node: the operand at stack[top - 1] is the left
            // side, and the operator token is the start token of the node at stack[top - 0]. The
            // span ends at that operator node.
            case 993: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.unary_right_unknown_t,
                        (TExpression) stack[top - 1].result,
                        null);
                ((TExpression) actionRunner.result).setOperatorToken(
                        stack[top - 0].result.getStartToken());
                actionRunner.result.setStartToken(stack[top - 1].result);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Postfix factorial: the operator is the plain token at stack[top - 0], used both as
            // the operator token and as the end of the span. The operand is at stack[top - 1].
            case 994: {
                actionRunner.result = nf.createCompoundExpression(EExpressionType.unary_factorial_t,
                        (TExpression) stack[top - 1].result,
                        null);
                ((TExpression) actionRunner.result).setOperatorToken(
                        stack[top - 0].token);
                actionRunner.result.setStartToken(stack[top - 1].result);
                actionRunner.result.setEndToken(stack[top - 0].token);
                break;
            }

            // Prefix absolute-value node: operator token at stack[top - 1], operand at stack[top -
            // 0], left side null, as in rule 981.
            case 995: {
                actionRunner.result = nf.createNode(ENodeType.T_Expression.getId(), EExpressionType.unary_absolutevalue_t, stack[top - 1].token
                        , null, (TExpression) stack[top - 0].result);
                actionRunner.result.setStartToken(stack[top - 1].token);
                actionRunner.result.setEndToken(stack[top - 0].result);
                break;
            }

            // Rules 996 to 998 are chain rules that pass the topmost stack entry up through
            // copyFrom.
            case 996: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 997: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }

            case 998: {
                actionRunner.copyFrom(stack[top - 0]);
                break;
            }
        }
    }
}
