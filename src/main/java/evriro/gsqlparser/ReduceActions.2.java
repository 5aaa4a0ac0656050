/*
 * Supplies the grammar-specific part of a table-driven parser: two lookups over static per-state
 * tables, and a reduce step that builds the value for a grammar rule. findTarget and findSource
 * each scan an inclusive index range chosen by the state and hand back the value paired with the
 * token through a one-element array. reduce reads the inherited value stack downward from its top
 * entry and writes the rule's value into actionRunner or rootNode. Many rules clear the
 * pendingExec flag, and one rule reads it. Most later rules build T_Dummy nodes that record an
 * object type and the first and last tokens they span.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExecuteSqlNode;

/**
 * The lookup tables are static, so every instance shares one copy. The per-parse state used here
 * (valueStack, top, actionRunner, rootNode, pendingExec, nf, currentToken) comes from
 * TCustomParser.
 */
class ReduceActions extends TCustomParser {

  /**
   * Token numbers of the action entries. Entry i pairs with actActions[i], and each state owns the
   * slice from actLowIndex[state] to actHighIndex[state], both ends included.
   */
  private static int[] actSymbols;

  /**
   * Action numbers that findTarget returns, taken from the index where actSymbols matched.
   */
  private static int[] actActions;

  /**
   * Keys that findSource searches, paired by index with altValues. A state's keys lie between
   * altStart[state] and altEnd[state], both ends included.
   */
  private static int[] altKeys;

  /**
   * Values that findSource returns, taken from the index where altKeys matched.
   */
  private static int[] altValues;

  /**
   * First index of each state's slice in actSymbols and actActions. If it is greater than
   * actHighIndex for that state, the slice is empty and findTarget finds nothing.
   */
  private static int[] actLowIndex;

  /**
   * Last index of each state's action slice, included in the scan. It must stay below the length
   * of actSymbols, or the scan reads past the array.
   */
  private static int[] actHighIndex;

  /**
   * First index of each state's slice in altKeys and altValues.
   */
  private static int[] altStart;

  /**
   * Last index of each state's slice in altKeys and altValues, included in the scan.
   */
  private static int[] altEnd;

  // Scans the state's range in the alternative tables for the given token.
  @Override
  final boolean findSource(int state, int token, int[] resultNo)
  {
    // Stays false when the token has no entry. resultNo is then left as the caller passed it, so
    // callers must check the return value before reading it.
    boolean result = false;
    int currentNo = altStart[state];

    // The upper bound is inclusive. Example: altStart[5]=10, altEnd[5]=12, altKeys[10..12]={7,9,9}
    // and token 9. Index 10 misses, index 11 matches, resultNo[0] becomes altValues[11], and index
    // 12 is never compared.
    while (currentNo <= altEnd[state]) {
      if (altKeys[currentNo] == token) {
        // Java has no out parameters, so the value goes into the caller's array, which must have
        // length at least 1.
        resultNo[0] = altValues[currentNo];
        result = true;
        // Stopping at the first hit means a later duplicate key in the same range has no effect.
        break;
      }

      currentNo++;
    }

    return result;
  }

  // Scans the state's range in the action tables for the given token.
  @Override
  final boolean findTarget(int state, int token, int[] actionNo)
  {
    boolean result = false;
    // A state outside the bounds of actLowIndex throws ArrayIndexOutOfBoundsException here instead
    // of returning false.
    int currentNo = actLowIndex[state];

    // Example: with actLowIndex[2]=4 and actHighIndex[2]=3 the body never runs and the method
    // returns false. With both set to 4, only actSymbols[4] is compared. Cost grows linearly with
    // the slice length.
    while (currentNo <= actHighIndex[state]) {
      if (actSymbols[currentNo] == token) {
        // actionNo[0] is written only on a match, so its old value survives a miss.
        actionNo[0] = actActions[currentNo];
        result = true;
        break;
      }

      currentNo++;
    }

    return result;
  }

  /**
   * Applies the semantic action for one rule number. valueStack[top] is the newest entry and
   * valueStack[top - k] lies k entries below it. Entries carry a node or a token, and each case
   * reads the field it expects. A number with no case matches nothing and changes no state.
   */
  private void reduce(int actionNo) {
    switch (actionNo) {
    case 1:
      // Makes the newest entry's node the root of the parse tree.
      rootNode = valueStack[top].node; break;
    case 2:
      // Takes the root from the entry just below the top, so the top entry's node is not used as
      // the root.
      rootNode = valueStack[top - 1].node; break;
    case 3:
      //do nothing
      break;
    case 4:
      //do nothing;
      break;
    case 5:
      //do nothing
      break;
    case 6:
      //do nothing
      break;
    case 7:
      // Cases 7 and 8 hand the whole top entry to actionRunner.copyFrom, so the value comes from
      // that single entry rather than from a new node.
      actionRunner.copyFrom(valueStack[top]); break;
    case 8:
      actionRunner.copyFrom(valueStack[top]); break;
    case 9:
      // Cases 9 to 104 all clear pendingExec and pass the top node up unchanged. They differ only
      // in the rule number that selects them.
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 10:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 11:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 12:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 13:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 14:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 15:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 16:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 17:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 18:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 19:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 20:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 21:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 22:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 23:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 24:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 25:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 26:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 27:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 28:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 29:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 30:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 31:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 32:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 33:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 34:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 35:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 36:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 37:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 38:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 39:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 40:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 41:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 42:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 43:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 44:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 45:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 46:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 47:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 48:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 49:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 50:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 51:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 52:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 53:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 54:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 55:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 56:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 57:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 58:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 59:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 60:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 61:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 62:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 63:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 64:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 65:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 66:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 67:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 68:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 69:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 70:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 71:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 72:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 73:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 74:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 75:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 76:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 77:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 78:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 79:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 80:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 81:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 82:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 83:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 84:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 85:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 86:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 87:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 88:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 89:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 90:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 91:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 92:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 93:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 94:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 95:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 96:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 97:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 98:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 99:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 100:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 101:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 102:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 103:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 104:
      pendingExec = false;
      actionRunner.result = valueStack[top].node;
      break;
    case 105:
      // The outcome depends on pendingExec, which cases 9 to 104 reset. While it is still set, an
      // execute node with exec type 3 becomes the result. Otherwise no node is made, and an error
      // is reported at the current token's text, line and column with code 10022.
      if (pendingExec) {
        actionRunner.result = nf.createNode(ENodeType.T_ExecuteSqlNode.getId());
        ((TExecuteSqlNode)actionRunner.result).setExecType(3);
      } else {
        reportError(EErrorType.spmssqlrecover, " ", currentToken.astext,
            currentToken.lineNo, currentToken.columnNo, 10022);
      }

      // Cleared on both paths, so reducing this rule again reports the error unless something sets
      // pendingExec in between.
      pendingExec = false;

      break;
    case 106:
      // Wraps the top node in a T_Dummy. Its span starts at the token three entries down and ends
      // at that same node, so the start entry must hold a token and the top entry a node.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 107:
      // Offsets traced: the child is the node at top-3 and the start is the token at top-6. With
      // top at 20, the start token comes from entry 14, the child from entry 17, and the end from
      // entry 20.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top - 3].node);
      actionRunner.result.setStartToken(valueStack[top - 6].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 108:
      // The child node sits two entries below the top. Here the span ends at the top entry's token
      // rather than at a node.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top - 2].node);
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    // Makes no child node and records only the span from top-4 to the top token.
    case 109:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    // Tags the dummy with an object type and ends the span at lastToken() instead of at a stack
    // entry.
    case 110:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.pse;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    // Cases 111 and 112 both tag a session and end at the top token. They differ only in whether
    // the start token is one or two entries down.
    case 111:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.session;
      actionRunner.result.setStartToken(valueStack[top - 1].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 112:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.session;
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 113:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.systemLicense;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 114:
      // The child is the node at top-1 and the start token is at top-2, so this reduction reads
      // three entries: token, node, node.
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 1].node
          );

      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top - 1].node);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 115:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 116:
      // This rule yields no node, so whatever reads this result must accept null.
      actionRunner.result = null;
      break;
    case 117:
      // Same shape as case 128 below: child and end node both at the top, with the start token two
      // entries down.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 118:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.historySession;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    case 119:
      // Like case 110, but it also keeps the node at top-1 as a child.
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 1].node
          );
      ((TDummy)actionRunner.result).objectType = EDbObjectType.pse;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    case 120:
      // Tags the wrapped top node as a schema, with the span starting two entries down.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      ((TDummy)actionRunner.result).objectType = EDbObjectType.schema;
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    // createObjectName turns the bare token at top-1 into an object name, which becomes the
    // dummy's child.
    case 121:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          nf.createObjectName(null,null,valueStack[top - 1].token));
      ((TDummy)actionRunner.result).objectType = EDbObjectType.systemLicense;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 122:
      // Ends at lastToken() with the start just one entry below the top.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId());
      ((TDummy)actionRunner.result).objectType = EDbObjectType.transaction;
      actionRunner.result.setStartToken(valueStack[top - 1].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    case 123:
      // Cases 123 to 127 share one shape and differ only in objectType. The node at top-2 is the
      // child, the node at top goes into node2, and the span runs from the token at top-4 to the
      // top node.
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 2].node
          );
      ((TDummy)actionRunner.result).node2



         = valueStack[top].node;
      ((TDummy)actionRunner.result).objectType = EDbObjectType.collection;
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 124:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 2].node
          );
      ((TDummy)actionRunner.result).node2



         = valueStack[top].node;
      ((TDummy)actionRunner.result).objectType = EDbObjectType.column;
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 125:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 2].node
          );
      ((TDummy)actionRunner.result).node2



         = valueStack[top].node;
      ((TDummy)actionRunner.result).objectType = EDbObjectType.database;
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 126:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 2].node
          );
      ((TDummy)actionRunner.result).node2




         = valueStack[top].node;
      ((TDummy)actionRunner.result).objectType = EDbObjectType.index;
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 127:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          valueStack[top - 2].node
          );
      ((TDummy)actionRunner.result).node2

         = valueStack[top].node;
      ((TDummy)actionRunner.result).objectType = EDbObjectType.table;
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 128:
      // Untagged wrapper of the top node, with the span starting two entries down.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 129:
      // Unlike case 108, this starts at top-4 with the child at top-2, ending on the top entry's
      // token.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top - 2].node);
      actionRunner.result.setStartToken(valueStack[top - 4].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 130:
      // Tags the top node as an audit policy, with the start token three entries down.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      ((TDummy)actionRunner.result).objectType = EDbObjectType.auditPolicy;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 131:
      // Builds an object name from the top token itself, and ends the span on that same token.
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          nf.createObjectName(null,null,valueStack[top].token));
      ((TDummy)actionRunner.result).objectType = EDbObjectType.certificate;
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].token);
      break;
    case 132:
      // Cases 132 and 133 both tag a collection around the top node. Only the start offset
      // differs, top-2 versus top-3.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      ((TDummy)actionRunner.result).objectType = EDbObjectType.collection;
      actionRunner.result.setStartToken(valueStack[top - 2].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 133:
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      ((TDummy)actionRunner.result).objectType = EDbObjectType.collection;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].node);
      break;
    case 134:
      // Cases 134 and 135 differ only in how far down the start token sits, top-5 versus top-7. In
      // both, the name token is at top-1 and the span ends at lastToken().
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          nf.createObjectName(null,null,valueStack[top - 1].token));
      ((TDummy)actionRunner.result).objectType = EDbObjectType.credential;
      actionRunner.result.setStartToken(valueStack[top - 5].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    case 135:
      actionRunner.result = nf.createNode(ENodeType.T_Dummy.getId(),
          nf.createObjectName(null,null,valueStack[top - 1].token));
      ((TDummy)actionRunner.result).objectType = EDbObjectType.credential;
      actionRunner.result.setStartToken(valueStack[top - 7].token);

      actionRunner.result.setEndToken(lastToken());
      break;
    case 136:
      // Tags the top node as a fulltext index, with the start token three entries down.
      actionRunner.result = nf
          .createNode(ENodeType.T_Dummy.getId(), valueStack[top].node);
      ((TDummy)actionRunner.result).objectType = EDbObjectType.fulltextIndex;
      actionRunner.result.setStartToken(valueStack[top - 3].token);

      actionRunner.result.setEndToken(valueStack[top].node); break;
    } // end switch
  }

} // end of class ReduceActions
