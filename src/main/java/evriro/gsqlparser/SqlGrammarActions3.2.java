/*
 * Holds the LR parser's action and goto tables and the semantic actions run when a grammar
 * production is reduced. lookupAction and lookupGoto both search a per-state slice of parallel
 * symbol/value arrays and return the match through a one-element output array. applyReduction
 * switches on the production number and reads the right-hand-side symbols from the frames stack,
 * counting back from top. It writes the left-hand-side value into runner and sometimes into
 * rootNode. The static table arrays are never assigned here, so they must be filled before any
 * lookup runs. execFlag carries state from one reduction to a later one.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExecuteSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TStatementSqlNode;

/**
 * Parse-table lookups and semantic actions of the grammar productions.
 */
class SqlGrammarActions3 extends TCustomParser {

	/**
	 * Parallel with actionValues: position idx pairs the lookahead symbol actionSymbols[idx] with
	 * the action code actionValues[idx].
	 */
	private static int[] actionSymbols;
	private static int[] actionValues;
	/**
	 * Parallel with gotoValues in the same way, pairing a grammar symbol with its goto target.
	 */
	private static int[] gotoSymbols;
	private static int[] gotoValues;
	/**
	 * Per-state inclusive bounds into actionSymbols/actionValues, so the entries for state s lie
	 * at indices actionLowIndex[s] through actionHighIndex[s].
	 */
	private static int[] actionLowIndex;
	private static int[] actionHighIndex;
	/**
	 * Per-state inclusive bounds into gotoSymbols/gotoValues, laid out the same way as the action
	 * bounds.
	 */
	private static int[] gotoLowIndex;
	private static int[] gotoHighIndex;

	@Override
	final boolean lookupGoto(int i1, int i2, int[] out) {
		{
			// Linear scan of state i1's slice for symbol i2. If low is greater than high the slice
			// is empty, the loop never runs and the method returns false. For low=10, high=12 and
			// gotoSymbols[11]==i2, the scan stops at 11 and out[0] becomes gotoValues[11].
			int idx = gotoLowIndex[i1];
			while (idx <= gotoHighIndex[i1]) {
				if (gotoSymbols[idx] == i2) break;
				idx++;
			}
			// The index only passes the high bound when no entry matched. If a symbol appears
			// twice in a slice, the first one wins. On false, out[0] keeps its old value.
			if (idx > gotoHighIndex[i1]) return false;
			out[0] = gotoValues[idx];
			return true;
		}
	}

	@Override
	final boolean lookupAction(int i1, int i2, int[] out) {
		{
			// Same inclusive-bounds scan as lookupGoto, over the action tables. An i1 outside the
			// bound arrays throws ArrayIndexOutOfBoundsException rather than returning false.
			int idx = actionLowIndex[i1];
			while (idx <= actionHighIndex[i1]) {
				if (actionSymbols[idx] == i2) break;
				idx++;
			}
			if (idx > actionHighIndex[i1]) return false;
			out[0] = actionValues[idx];
			return true;
		}
	}

	// Semantic action of the reduced production, building the result value from the stack frames.
	private void applyReduction(int prodIndex) {
		// frames[top] holds the last symbol of the reduced right-hand side, and frames[top - k]
		// the symbol k places before it. runner receives the value that stands for the left-hand
		// side. Cases 1 and 2 set rootNode from the last or the second-to-last symbol.
		switch (prodIndex) {
		case 1:
			rootNode = frames[top].node;
			break;
		case 2:
			rootNode = frames[top - 1].node;
			break;
		case 3:
			// Cases 3 through 6 do nothing, so runner keeps whatever it already held.
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			// copyFrom passes the whole frame up unchanged, so the node, token and list all travel
			// together.
			runner.copyFrom(frames[top]);
			break;
		case 8:
			runner.copyFrom(frames[top]);
			break;
		case 9:
			// Cases 9 through 75 pass the single child node up and clear execFlag. Case 12 is the
			// one exception: it sets the flag, and case 76 checks it later.
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 10:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 11:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 12:
			execFlag = true;
			runner.node = frames[top].node;
			break;
		case 13:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 14:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 15:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 16:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 17:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 18:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 19:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 20:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 21:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 22:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 23:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 24:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 25:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 26:
			// Case 26 clears the flag but leaves runner.node unassigned.
			execFlag = false;
			break;
		case 27:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 28:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 29:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 30:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 31:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 32:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 33:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 34:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 35:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 36:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 37:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 38:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 39:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 40:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 41:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 42:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 43:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 44:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 45:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 46:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 47:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 48:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 49:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 50:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 51:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 52:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 53:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 54:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 55:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 56:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 57:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 58:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 59:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 60:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 61:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 62:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 63:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 64:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 65:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 66:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 67:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 68:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 69:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 70:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 71:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 72:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 73:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 74:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 75:
			execFlag = false;
			runner.node = frames[top].node;
			break;
		case 76:
			// Builds an execute node with exec type 3 only when the reduction that last touched
			// execFlag was case 12. Otherwise it reports a recoverable error with code 10022 at
			// the current lookahead token's text, line and column, and assigns no node.
			if (execFlag) {
				runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId());
				((TExecuteSqlNode) runner.node).setExecType(3);
			}
			else {
				reportError(EErrorType.spmssqlrecover, " ", token.astext, token.lineNo, token.columnNo, 10022);
			}
			// The flag is reset on both paths, so one case-12 reduction enables at most one
			// execute node.
			execFlag = false;
			break;
		case 77:
			// Wraps the single child in a statement node.
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(), frames[top].node);
			break;
		case 78:
			// Wraps the second-to-last symbol and ends the statement at the last symbol's token,
			// for a two-symbol right-hand side.
			runner.node = nf.createNode(ENodeType.T_StatementSqlNode.getId(),  frames[top - 1].node);
			runner.node.setEndToken(frames[top].token);
			break;
		case 79:
			runner.copyFrom(frames[top]);
			break;
		case 80:
			// Produces a value with no token, as the result of an empty or discarded form.
			runner.token = null;
			break;
		case 81:
			// Seven-symbol production: the children are the third-to-last and last symbols, the
			// span starts at the first symbol (top - 6), and the span ends at the last child node
			// rather than at a token.
			runner.node = nf.createNode(ENodeType.T_MssqlCreateXmlSchemaCollectionSqlNode.getId(),
					frames[top - 2].node, frames[top].node);
			runner.node.setStartToken(frames[top - 6].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 82:
			// The block variants differ only in right-hand-side length. Cases 82 (4 symbols), 83
			// and 84 (6 symbols) take the statement list from inside the span, while 85 (3
			// symbols), 86 and 87 (5 symbols) build an empty block. Each block spans from its
			// first symbol to its last token.
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 1].list);
			runner.node.setStartToken(frames[top - 3].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 83:
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 2].list);
			runner.node.setStartToken(frames[top - 5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 84:
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId(), frames[top - 2].list);
			runner.node.setStartToken(frames[top - 5].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 85:
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
			runner.node.setStartToken(frames[top - 2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 86:
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 87:
			runner.node = nf.createNode(ENodeType.T_BlockSqlNode.getId());
			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 88:
			((TStatementListSqlNode) frames[top - 1].list).addStatementSqlNode((TStatementSqlNode) frames[top].node);
			runner.list = frames[top - 1].list;
			break;
		case 89:
			// Starts a statement list from a single statement; later case-88 reductions append to
			// it.
			runner.list = (TStatementListSqlNode) nf.createNode(ENodeType.T_StatementListSqlNode.getId(),
					(TStatementSqlNode) frames[top].node);
			break;
		case 90:
			// A bare keyword form: start and end are the same token.
			runner.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId());
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 91:
			// Cases 91 through 93 take the keyword at top - 1 as the start and the operand node as
			// both child and end.
			runner.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), frames[top].node);
			runner.node.setStartToken(frames[top - 1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 92:
			runner.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), frames[top].node);
			runner.node.setStartToken(frames[top - 1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 93:
			runner.node = nf.createNode(ENodeType.T_ReturnSqlNode.getId(), frames[top].node);
			runner.node.setStartToken(frames[top - 1].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 94:
			// Single-keyword statements: the start and end token are the same.
			runner.node = nf.createNode(ENodeType.T_ContinueSqlNode.getId());
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 95:
			runner.node = nf.createNode(ENodeType.T_BreakSqlNode.getId());
			runner.node.setStartToken(frames[top].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 96:
			// The grant cases create a node with no children and record only its span. The span
			// starts at the first symbol, whose offset (3, 4 or 5) is the right-hand-side length
			// minus one. It ends at the trailing list or node.
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 3].token);
			runner.node.setEndToken(frames[top].list);
			break;
		case 97:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].list);
			break;
		case 98:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 5].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 99:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 3].token);
			runner.node.setEndToken(frames[top].list);
			break;
		case 100:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 3].token);
			runner.node.setEndToken(frames[top].list);
			break;
		case 101:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].list);
			break;
		case 102:
			runner.node = nf.createNode(ENodeType.T_GrantSqlNode.getId());
			runner.node.setStartToken(frames[top - 5].token);
			runner.node.setEndToken(frames[top].node);
			break;
		case 103:
			runner.copyFrom(frames[top]);
			break;
		case 104:
			// Case 104 keeps the second-to-last symbol and drops the final one.
			runner.copyFrom(frames[top - 1]);
			break;
		case 105:
			// Dummy nodes record only a span: cases 105, 106 and 107 cover 3, 2 and 5 symbols.
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			runner.node.setStartToken(frames[top - 2].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 106:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			runner.node.setStartToken(frames[top - 1].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 107:
			runner.node = nf.createNode(ENodeType.T_Dummy.getId());
			runner.node.setStartToken(frames[top - 4].token);
			runner.node.setEndToken(frames[top].token);
			break;
		case 108:
			// Starts a dummy list with one item; case 109 extends it.
			runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
			break;
		case 109:
			((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
			runner.list = frames[top - 2].list;
			break;
		case 110:
			// Cases 110 through 168 each pass one right-hand-side frame up whole and discard the
			// rest. The offset picks which one: top - 3 is the fourth-to-last symbol, so in a
			// five-symbol production case 110 keeps the second symbol.
			runner.copyFrom(frames[top - 3]);
			break;
		case 111:
			runner.copyFrom(frames[top - 2]);
			break;
		case 112:
			runner.copyFrom(frames[top - 3]);
			break;
		case 113:
			runner.copyFrom(frames[top - 2]);
			break;
		case 114:
			runner.copyFrom(frames[top - 2]);
			break;
		case 115:
			runner.copyFrom(frames[top - 3]);
			break;
		case 116:
			runner.copyFrom(frames[top - 4]);
			break;
		case 117:
			runner.copyFrom(frames[top - 4]);
			break;
		case 118:
			runner.copyFrom(frames[top - 4]);
			break;
		case 119:
			runner.copyFrom(frames[top - 2]);
			break;
		case 120:
			runner.copyFrom(frames[top - 3]);
			break;
		case 121:
			runner.copyFrom(frames[top - 3]);
			break;
		case 122:
			runner.copyFrom(frames[top - 4]);
			break;
		case 123:
			runner.copyFrom(frames[top - 2]);
			break;
		case 124:
			runner.copyFrom(frames[top - 2]);
			break;
		case 125:
			runner.copyFrom(frames[top - 2]);
			break;
		case 126:
			runner.copyFrom(frames[top - 2]);
			break;
		case 127:
			runner.copyFrom(frames[top - 3]);
			break;
		case 128:
			runner.copyFrom(frames[top]);
			break;
		case 129:
			// An offset of 1 keeps the second-to-last symbol, which drops a trailing token such as
			// a closing delimiter from the value.
			runner.copyFrom(frames[top - 1]);
			break;
		case 130:
			runner.copyFrom(frames[top - 1]);
			break;
		case 131:
			runner.copyFrom(frames[top]);
			break;
		case 132:
			runner.copyFrom(frames[top]);
			break;
		case 133:
			runner.copyFrom(frames[top - 1]);
			break;
		case 134:
			runner.copyFrom(frames[top - 1]);
			break;
		case 135:
			runner.copyFrom(frames[top - 1]);
			break;
		case 136:
			runner.copyFrom(frames[top - 2]);
			break;
		case 137:
			runner.copyFrom(frames[top - 1]);
			break;
		case 138:
			runner.copyFrom(frames[top - 1]);
			break;
		case 139:
			runner.copyFrom(frames[top - 1]);
			break;
		case 140:
			runner.copyFrom(frames[top - 4]);
			break;
		case 141:
			runner.copyFrom(frames[top - 1]);
			break;
		case 142:
			runner.copyFrom(frames[top - 2]);
			break;
		case 143:
			runner.copyFrom(frames[top - 1]);
			break;
		case 144:
			runner.copyFrom(frames[top - 2]);
			break;
		case 145:
			runner.copyFrom(frames[top - 1]);
			break;
		case 146:
			runner.copyFrom(frames[top - 1]);
			break;
		case 147:
			runner.copyFrom(frames[top - 3]);
			break;
		case 148:
			runner.copyFrom(frames[top - 1]);
			break;
		case 149:
			runner.copyFrom(frames[top - 1]);
			break;
		case 150:
			runner.copyFrom(frames[top - 1]);
			break;
		case 151:
			runner.copyFrom(frames[top - 1]);
			break;
		case 152:
			runner.copyFrom(frames[top - 1]);
			break;
		case 153:
			runner.copyFrom(frames[top - 2]);
			break;
		case 154:
			runner.copyFrom(frames[top - 1]);
			break;
		case 155:
			runner.copyFrom(frames[top - 1]);
			break;
		case 156:
			runner.copyFrom(frames[top - 1]);
			break;
		case 157:
			runner.copyFrom(frames[top - 1]);
			break;
		case 158:
			runner.copyFrom(frames[top - 3]);
			break;
		case 159:
			runner.copyFrom(frames[top - 2]);
			break;
		case 160:
			// Offset 0 keeps the last symbol, the same pass-through as cases 7, 8, 79, 103, 128,
			// 131 and 132.
			runner.copyFrom(frames[top]);
			break;
		case 161:
			runner.copyFrom(frames[top - 2]);
			break;
		case 162:
			runner.copyFrom(frames[top - 2]);
			break;
		case 163:
			runner.copyFrom(frames[top - 2]);
			break;
		case 164:
			runner.copyFrom(frames[top - 1]);
			break;
		case 165:
			runner.copyFrom(frames[top - 3]);
			break;
		case 166:
			runner.copyFrom(frames[top - 3]);
			break;
		case 167:
			runner.copyFrom(frames[top - 3]);
			break;
		case 168:
			// Case 168 is the last production in the table. Any number outside 1 to 168 falls
			// through the switch and leaves runner and rootNode unchanged.
			runner.copyFrom(frames[top - 1]);
			break;
		}
	}

}
