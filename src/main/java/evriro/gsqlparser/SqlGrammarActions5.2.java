/*
 * Semantic actions for a table-driven SQL parser, where each grammar rule number selects a branch
 * that builds the value of the rule's left-hand side. reduce reads the entries of the reduced
 * right-hand side from valueStack, indexed back from stackTop, and writes the new value into
 * resultValue as a node, a node list or a full copy. New nodes come from the factory nf, and start
 * and end tokens record the source span the rule covers. The class also sets two pieces of shared
 * parser state: rootNode when a whole input is reduced, and the isSpecialStatement flag for each
 * statement alternative.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * Adds no fields of its own, so valueStack, stackTop, resultValue, nf, rootNode and
 * isSpecialStatement all come from TCustomParser or its ancestors and are shared with the driver
 * that calls reduce.
 */
class SqlGrammarActions5 extends TCustomParser {

  // Runs the semantic action of the grammar rule with the given number,
  // building the result value from the entries on top of the value stack.
  private void reduce (int rn){
    // The offsets used in a branch show how long its rule is: stackTop is the rightmost symbol of
    // the rule, and stackTop-k is k symbols to its left. A rule number with no case here,
    // including any number above 137, leaves resultValue exactly as the caller set it.
    switch (rn) {
      // The whole input is a single symbol, so its node becomes the tree root.
      case 1: rootNode = valueStack[stackTop].node; // root node
        break;
      // The root is taken from the second-to-last entry, and the top entry is not read; this
      // assumes the rule has at least two symbols.
      case 2: rootNode = valueStack[stackTop-1].node; // root node
        break;
      // Rules 3 to 6 have empty actions, so resultValue keeps whatever value it held before reduce
      // was called.
      case 3:
        break;
      case 4:
        break;
      case 5:
        break;
      case 6:
        break;
      case 7:
        // copyFrom takes over the whole top entry rather than just its node, so a nodeList or
        // token it carries also passes upward unchanged.
        resultValue.copyFrom(valueStack[stackTop]);
        break;
      case 8:
        resultValue.copyFrom(valueStack[stackTop]);
        break;
      // Each statement alternative passes its node up unchanged and clears the flag, so the flag
      // always reflects the last alternative reduced.
      case 9: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 10: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 11: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      // Rule 12 is the only rule in this method that sets isSpecialStatement to true; any later
      // statement reduction through rules 9 to 68 (other than 12) or 69 sets it back to false.
      case 12: isSpecialStatement = true;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 13: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 14: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 15: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 16: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 17: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 18: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 19: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 20: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 21: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 22: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 23: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 24: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      case 25: isSpecialStatement = false;
        resultValue.node = valueStack[stackTop].node;
        break;
      // Unlike its neighbours, rule 26 clears the flag but does not assign resultValue.node, so
      // the node left over from before the call is kept.
      case 26: isSpecialStatement = false;
        break;
      case 27:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 28:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 29:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 30:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 31:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 32:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 33:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 34:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 35:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 36:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 37:  isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 38: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 39: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 40: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 41: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 42: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 43: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 44: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 45: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 46: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 47: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 48: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 49: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 50: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 51: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 52: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 53: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 54: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 55: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 56: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 57: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 58: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 59: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 60: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 61: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 62: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 63: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 64: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 65: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 66: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 67: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      case 68: isSpecialStatement = false;  resultValue.node = valueStack[stackTop].node;
        break;
      // Rule 69 clears the flag and takes its node from recoverErrorNode, which receives the rule
      // number instead of a stack entry.
      case 69: isSpecialStatement = false;
        // Whatever recoverErrorNode returns, including null, becomes the left-hand-side node.
        resultValue.node = recoverErrorNode(rn);
        break;
      // Wraps one child in a statement node; the child is both the start and the end, so the
      // wrapper's span equals the child's span.
      case 70: resultValue.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop].node);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TStatementSqlNode
        break;
      // A two-symbol rule: the child one below the top supplies the start, and the trailing token
      // at the top extends the end past the child.
      case 71: resultValue.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), valueStack[stackTop-1].node);
        resultValue.node.setStartToken(valueStack[stackTop-1].node);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TStatementSqlNode
        break;
      // A three-symbol rule: the statement list in the middle becomes the block's content, and the
      // tokens on either side set the span, so start is stackTop-2 and end is stackTop.
      case 72: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop-1].nodeList);
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      // A five-symbol rule: start comes from stackTop-4 and the list from stackTop-2, and the
      // entries at stackTop-3 and stackTop-1 are not read.
      case 73: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop-2].nodeList);
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      // Same layout as rule 73: five symbols, with the list two below the top and the opening
      // token four below it.
      case 74: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), valueStack[stackTop-2].nodeList);
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      // An empty block: no list is passed to createNode, and only the two surrounding tokens
      // define the span.
      case 75: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      // An empty block over four symbols: only the outermost tokens, at stackTop-3 and stackTop,
      // are read.
      case 76: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      case 77: resultValue.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TBlockSqlNode
        break;
      // Left-recursive list growth: the new statement is appended to the existing list, and the
      // same list object is passed up, so no copy is made. The casts throw ClassCastException if
      // the entries do not hold these node types.
      case 78: ((TStatementListSqlNode)valueStack[stackTop-1].nodeList).addStatementSqlNode((TStatementSqlNode)valueStack[stackTop].node);
        resultValue.nodeList = valueStack[stackTop-1].nodeList;
        break;
      case 79:
        // Starts a statement list from its first statement; rule 79 must reduce before rule 78 can
        // append, so a list always holds at least one statement.
        resultValue.nodeList = (TStatementListSqlNode)nf.createNode(ENodeType.T_StatementListSqlNode.getId(),(TStatementSqlNode)valueStack[stackTop].node);
        break;
      // A bare return with no value: one token is both start and end.
      case 80:  resultValue.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId());
        //TReturnSqlNode
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);
        break;
      // A return with a value: the keyword one below the top starts the span, and the value node
      // becomes both the child and the end.
      case 81:  resultValue.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), valueStack[stackTop].node);
        //TReturnSqlNode
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);
        break;
      // Same construction as rule 81, reached through a different grammar alternative.
      case 82:  resultValue.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), valueStack[stackTop].node);
        //TReturnSqlNode
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);
        break;
      // A one-token statement, so start and end are the same token.
      case 83:  resultValue.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId());
        //TContinueSqlNode
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);
        break;
      // Built the same way as rule 83: a single token is the whole span.
      case 84:  resultValue.node = nf.createNode(ENodeType.T_BreakSqlNode.getId());
      //TBreakSqlNode
      resultValue.node.setStartToken(valueStack[stackTop].token);
      resultValue.node.setEndToken(valueStack[stackTop].token);
      break;
      // The grant node is created without children and only records its span; here the end is
      // taken from a node list at the top rather than from a token.
      case 85:   resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop].nodeList);//TGrantSqlNode
        break;
      case 86:   resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop].nodeList);//TGrantSqlNode
        break;
      // A six-symbol alternative whose last symbol is a node, so the end comes from that node.
      case 87:  resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-5].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TGrantSqlNode
        break;
      // Seven symbols: start is six entries below the top.
      case 88:  resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-6].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TGrantSqlNode
        break;
      case 89:  resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-5].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TGrantSqlNode
        break;
      // Five symbols ending in a list, so the end is the list at the top.
      case 90: resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].nodeList);//TGrantSqlNode
        break;
      case 91: resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-5].token);
        resultValue.node.setEndToken(valueStack[stackTop].nodeList);//TGrantSqlNode
        break;
      case 92: resultValue.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].nodeList);//TGrantSqlNode
        break;
      // Dummy nodes keep no children, only a span; this one covers three tokens, from stackTop-2
      // to stackTop.
      case 93: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 94: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 95: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // Starts a dummy list from a single dummy item; the cast fails if the top entry is not a
      // TDummy.
      case 96: resultValue.nodeList =  (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)valueStack[stackTop].node);
        break;
      // Appends to a list that sits two entries below the top; the middle entry of this
      // three-symbol rule is not read, and the grown list itself is passed up.
      case 97: ((TDummyList)valueStack[stackTop-2].nodeList).addDummyItem((TDummy)valueStack[stackTop].node);
        resultValue.nodeList = valueStack[stackTop-2].nodeList;
        break;
      // Rules 98 to 106 all build a two-token dummy span from stackTop-1 to stackTop.
      case 98: resultValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 99: resultValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 100: resultValue.node = nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 101: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 102: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 103: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 104: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 105: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 106: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // Same list start as rule 96, so a list of this kind begins with exactly one item before
      // rule 108 appends more.
      case 107: resultValue.nodeList = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy)valueStack[stackTop].node);
        break;
      // Same append pattern as rule 97: list at stackTop-2, new item at the top.
      case 108: ((TDummyList)valueStack[stackTop-2].nodeList).addDummyItem((TDummy)valueStack[stackTop].node);
        resultValue.nodeList = valueStack[stackTop-2].nodeList;
        break;
      // Rules 109 to 116 each cover a single token, so start and end are the same entry.
      case 109: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 110: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 111: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 112: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 113: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 114: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 115: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 116: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // The end comes from a node rather than a token, so the span extends to that node's last
      // token.
      case 117: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TDummy
        break;
      // Five symbols ending in a node; start is four entries below the top.
      case 118: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TDummy
        break;
      // Five symbols ending in a token, from stackTop-4 to stackTop.
      case 119: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 120: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 121: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // The rule produces no node, so any parent rule that reads this entry receives null in its
      // node field.
      case 122: resultValue.node = null;
        break;
      // The fetch node takes the two top nodes as children; the span starts at the token three
      // entries down, and the end is set from the first child and then from the last child.
      case 123: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), valueStack[stackTop-1].node, valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].node);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // The cursor here is a bare token, so createObjectName builds a name from it, with null for
      // the other two arguments, before it becomes the first child.
      case 124: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), nf.createObjectName(null, null, valueStack[stackTop-1].token), valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // Same as rule 123, but the opening token is four entries down, so the rule has five
      // symbols.
      case 125: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), valueStack[stackTop-1].node, valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-4].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].node);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // A three-symbol variant: start is two entries below the top, directly before the two
      // children.
      case 126: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), valueStack[stackTop-1].node, valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].node);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // A three-symbol variant of rule 124: a bare-token name is wrapped by createObjectName,
      // followed by the last child.
      case 127: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), nf.createObjectName(null, null, valueStack[stackTop-1].token), valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // Same layout as rule 123, reached through another grammar alternative.
      case 128: resultValue.node =  nf.createNode(ENodeType.T_FetchSqlNode.getId(), valueStack[stackTop-1].node, valueStack[stackTop].node);
        resultValue.node.setStartToken(valueStack[stackTop-3].token);
        resultValue.node.setEndToken(valueStack[stackTop-1].node);
        resultValue.node.setEndToken(valueStack[stackTop].node);//TFetchSqlNode
        break;
      // Rules 129 to 132 each build a two-token dummy span.
      case 129: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 130: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 131: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 132: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-1].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // A single-token dummy: start and end are the same token.
      case 133: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      // Rules 134 to 137 each cover three symbols, from stackTop-2 to stackTop, and the middle
      // entry is not read.
      case 134: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 135: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 136: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
      case 137: resultValue.node =  nf.createNode(ENodeType.T_Dummy.getId());
        resultValue.node.setStartToken(valueStack[stackTop-2].token);
        resultValue.node.setEndToken(valueStack[stackTop].token);//TDummy
        break;
    }  
  }
}
