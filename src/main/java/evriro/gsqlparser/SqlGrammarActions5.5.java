/*
 * Builds parse-tree values for one block of grammar reductions. When the parser reduces by a rule
 * number in this range, reduceRule3 reads the rule's right-hand side from the frames stack, where
 * frames[top] is the rightmost symbol and frames[top - n] lies n places to its left. It writes the
 * rule's value into actionRunner as a node, a node list or a token. New nodes come from the
 * factory nf, and most of them get start and end tokens from the first and last symbols of the
 * rule. Lists are built left-recursively: one action creates a list from its first item, and
 * another appends to the list already on the stack and passes that same object up. Optional parts
 * reduce to null or to a copied frame, and later actions either test for that null or cast the
 * value to the node type they expect.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TComputeClause;
import evriro.gsqlparser.nodes.TCreateFunctionSqlNode;
import evriro.gsqlparser.nodes.TCreateTriggerSqlNode;
import evriro.gsqlparser.nodes.TDeleteSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TForUpdate;
import evriro.gsqlparser.nodes.TFromTableList;
import evriro.gsqlparser.nodes.TGroupBy;
import evriro.gsqlparser.nodes.TInsertSqlNode;
import evriro.gsqlparser.nodes.TIntoClause;
import evriro.gsqlparser.nodes.TIsolationClause;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParameterMode;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturnSqlNode;
import evriro.gsqlparser.nodes.TSelectDistinct;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStatementListSqlNode;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.TWhereClause;

class SqlGrammarActions5 extends TCustomParser {

	// Semantic actions for grammar rules 449 to 575: builds parse tree
	// nodes from the value stack into the reduced value.
	private void reduceRule3(int rule) {
		// Each case reads symbols at fixed offsets from top, stores the reduced value in
		// actionRunner and returns at once. The offsets are tied to the symbol count of that
		// rule's alternative, so adding or removing a symbol in a rule means shifting every offset
		// in its case.
		switch (rule) {
		case 449: {
			// The function node is made from the symbol at top-7, with the return type at top-3
			// and the body at top. The start token is taken from top-9, so this alternative has
			// ten symbols, and the end comes from the body node.
			actionRunner.node = nf.createNode(
					ENodeType.T_CreateFunctionSqlNode.getId(),
					frames[top - 7].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnDataType((TTypeName) frames[top - 3].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnSqlNode((TReturnSqlNode) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 9].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 450: {
			// Same as 449 with a parameter list inserted at top-6. That list adds one symbol, so
			// the first factory argument moves from top-7 to top-8 and the start from top-9 to
			// top-10. The return type and body keep their offsets because they lie to the right of
			// the list.
			actionRunner.node = nf.createNode(
					ENodeType.T_CreateFunctionSqlNode.getId(),
					frames[top - 8].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setParameters((TParameterDeclarationList) frames[top - 6].nodeList);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnDataType((TTypeName) frames[top - 3].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnSqlNode((TReturnSqlNode) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 10].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 451: {
			// Variant of 449 where the value at top-3 is stored as a return table, a TDummy,
			// instead of a return data type; every other offset matches 449.
			actionRunner.node = nf.createNode(
					ENodeType.T_CreateFunctionSqlNode.getId(),
					frames[top - 7].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnTable((TDummy) frames[top - 3].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnSqlNode((TReturnSqlNode) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 9].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 452: {
			// Parameter-list form of 451, with the same one-place shift that 450 has over 449.
			actionRunner.node = nf.createNode(
					ENodeType.T_CreateFunctionSqlNode.getId(),
					frames[top - 8].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setParameters((TParameterDeclarationList) frames[top - 6].nodeList);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnTable((TDummy) frames[top - 3].node);
			((TCreateFunctionSqlNode) actionRunner.node)
					.setReturnSqlNode((TReturnSqlNode) frames[top].node);
			actionRunner.node.setStartToken(frames[top - 10].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 453: {
			// One-token alternative: an empty TDummy whose start and end are both that token.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 454: {
			// The TDummy wraps the list at top-1, and its node1 is an object name made from the
			// token at top-4. The node spans from that token to the final token at top, and the
			// symbols at top-3 and top-2 are not stored.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top - 1].nodeList);
			((TDummy) actionRunner.node).node1 = nf.createObjectName(
					null, null, frames[top - 4].token);
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 455: {
			// Passes the single right-hand symbol through unchanged, keeping whichever of node,
			// nodeList or token it carried.
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 456: {
			// Empty alternative: the value is a null token, so an action that reads .token from
			// this frame sees null.
			actionRunner.token = null;
			return;
		}
		case 457: {
			// Starts a parameter list from its first declaration, stored in nodeList; rule 458
			// grows this same object.
			actionRunner.nodeList = (TParameterDeclarationList) nf
					.createNode(
							ENodeType.T_ParameterDeclarationList.getId(),
							frames[top].node);
			return;
		}
		// Left-recursive append: the declaration at top is added to the list at top-2, the symbol
		// at top-1 is not read, and the same list object is passed up. For three declarations a,
		// b, c, the list made by 457 for a is extended twice and passed up three times.
		case 458: {
			((TParameterDeclarationList) frames[top - 2].nodeList)
					.addParameterDeclarationItem((TParameterDeclaration) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 459: {
			// Builds the same list type as 457 but keeps it in node instead of nodeList. Rule 460
			// reads it back and appends to it through node, so these two rules must stay paired on
			// that field.
			actionRunner.node = (TParameterDeclarationList) nf
					.createNode(
							ENodeType.T_ParameterDeclarationList.getId(),
							frames[top].node);
			return;
		}
		case 460: {
			((TParameterDeclarationList) frames[top - 2].node)
					.addParameterDeclarationItem((TParameterDeclaration) frames[top].node);
			actionRunner.node = frames[top - 2].node;
			return;
		}
		case 461: {
			// The declaration is built from the symbols at top-2 and top, with null as the third
			// factory argument; the optional mode sits at top-3.
			actionRunner.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(), frames[top - 2].node, frames[top].node, null);
			// the optional parameter mode decides the mode and the start token
			if (frames[top - 3].node != null)
			{
				((TParameterDeclaration)actionRunner.node).setParameterMode(((TParameterMode) frames[top - 3].node).getParameterMode());
				// Example: with a mode present, the declaration starts at the mode node at top-3.
				// With none, it starts at the symbol at top-2, so the span never begins at the
				// null value.
				actionRunner.node.setStartToken(frames[top - 3].node);
			}else
			{
				((TParameterDeclaration)actionRunner.node).setParameterMode(EParameterMode.notSpecified);
				actionRunner.node.setStartToken(frames[top - 2].node);
			}
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 462: {
			// Four-symbol form of 461 where a third value at top goes to the factory. Every offset
			// moves left by one, so the optional mode is tested at top-4 and the fallback start is
			// top-3.
			actionRunner.node = nf.createNode(
					ENodeType.T_ParameterDeclaration.getId(),
					frames[top - 3].node, frames[top - 1].node, frames[top].node);
			if (frames[top - 4].node != null)
			{
				((TParameterDeclaration)actionRunner.node).setParameterMode(((TParameterMode) frames[top - 4].node).getParameterMode());
				actionRunner.node.setStartToken(frames[top - 4].node);
			}else
			{
				((TParameterDeclaration)actionRunner.node).setParameterMode(EParameterMode.notSpecified);
				actionRunner.node.setStartToken(frames[top - 3].node);
			}
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 463: {
			// Same shape as 461 without the mode symbol. Nothing sets a parameter mode here, and
			// the span runs from top-2 to top.
			actionRunner.node = nf.createNode(
					ENodeType.T_ParameterDeclaration.getId(),
					frames[top - 2].node, frames[top].node, null);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 464: {
			// Like 462 without the mode symbol; no parameter mode is set, and the span runs from
			// top-3 to top.
			actionRunner.node = nf.createNode(
					ENodeType.T_ParameterDeclaration.getId(),
					frames[top - 3].node, frames[top - 1].node, frames[top].node);
			actionRunner.node.setStartToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 465: {
			// Object name from a single token with two null leading parts. No start or end token
			// is set here, unlike most node-building cases.
			actionRunner.node = nf.createObjectName(null, null,
					frames[top].token);
			return;
		}
		case 466: {
			actionRunner.node = nf.createObjectName(null, null,
					frames[top].token);
			return;
		}
		case 467: {
			// Cases 467 to 469 each turn one keyword token into a TParameterMode node carrying one
			// EParameterMode value: in, out or inout. That node is the kind that 461 and 462 read
			// back through getParameterMode.
			actionRunner.node = nf.createNode(ENodeType.T_ParameterMode.getId(), EParameterMode.in);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 468: {
			actionRunner.node = nf.createNode(ENodeType.T_ParameterMode.getId(), EParameterMode.out);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 469: {
			actionRunner.node = nf.createNode(ENodeType.T_ParameterMode.getId(), EParameterMode.inout);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 470: {
			// Absent optional part reduces to a null node.
			actionRunner.node = null;
			return;
		}
		case 471: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 472: {
			actionRunner.node = null;
			return;
		}
		case 473: {
			// Cases 473 to 480 all tag their TDummy with the same vendor constant. They keep
			// tokens in st1 and st2 and a child in node2 as each form has them. This form stores
			// its only token in st2.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).st2 = frames[top].token;
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 474: {
			// st2 keeps the leading token at top-1 and node2 the node at top; the span ends at
			// that node.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).st2 = frames[top - 1].token;
			((TDummy) actionRunner.node).node2 = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 475: {
			// The node at top goes into the factory, int1 is set to 1, and st2 and node2 come from
			// top-3 and top-2; the symbol at top-1 is not read. Within 473 to 480, int1 is set to
			// 1 exactly in the forms that hand a node to createNode: 475, 477, 478 and 479.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top].node);
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).int1 = 1;
			((TDummy) actionRunner.node).st2 = frames[top - 3].token;
			((TDummy) actionRunner.node).node2 = frames[top - 2].node;
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 476: {
			// st1 takes the trailing token at top, while st2 and node2 take top-2 and top-1, so
			// the span runs from token to token.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).st1 = frames[top].token;
			((TDummy) actionRunner.node).st2 = frames[top - 2].token;
			((TDummy) actionRunner.node).node2 = frames[top - 1].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 477: {
			// Combines 475 and 476. The node at top-1 goes into the factory and the trailing token
			// at top into st1, while st2 and node2 come from top-4 and top-3; top-2 is not read.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top - 1].node);
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).int1 = 1;
			((TDummy) actionRunner.node).st1 = frames[top].token;
			((TDummy) actionRunner.node).st2 = frames[top - 4].token;
			((TDummy) actionRunner.node).node2 = frames[top - 3].node;
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 478: {
			// Only the node at top and int1 = 1 are kept; the token at top-1 supplies just the
			// start position.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top].node);
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).int1 = 1;
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 479: {
			// The node at top-1 goes into the factory and the trailing token at top into st1, with
			// int1 = 1; the start comes from the token at top-2.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top - 1].node);
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).int1 = 1;
			((TDummy) actionRunner.node).st1 = frames[top].token;
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 480: {
			// A single token stored in st1, not st2 as in 473, so the two one-token forms stay
			// distinguishable by which field is set.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).dbvendor = EDbVendor.dbvsybase;
			((TDummy) actionRunner.node).st1 = frames[top].token;
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 481: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 482: {
			actionRunner.node = null;
			return;
		}
		case 483: {
			// Wraps the node at top-1 in a TDummy that spans the surrounding tokens at top-2 and
			// top.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top - 1].node);
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 484: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 485: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 486: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 487: {
			// An empty TDummy spanning from the token at top-1 to the end of the list at top; the
			// list itself is not stored in the node.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].nodeList);
			return;
		}
		case 488: {
			actionRunner.node = null;
			return;
		}
		// Appends to the TDummyList at top-2 and passes that same list up, as 458 does for
		// parameters; 490 creates the list from its first item.
		case 489: {
			((TDummyList) frames[top - 2].nodeList)
					.addDummyItem((TDummy) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 490: {
			actionRunner.nodeList = (TDummyList) nf.createNode(
					ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
			return;
		}
		case 491: {
			// Cases 491 to 493 each make an empty TDummy covering one token; only the span is
			// kept.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 492: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 493: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 494: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			// Covers the five symbols from top-4 to top; nothing inside them is stored, only the
			// token range.
			actionRunner.node.setStartToken(frames[top - 4].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 495: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			// Same as 494 over four symbols, top-3 to top.
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 496: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 497: {
			// Cases 497 and 498 cover three symbols. 498 ends on a node at top instead of a token.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 498: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 499: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 500: {
			actionRunner.node = null;
			return;
		}
		case 501: {
			// The trigger node is made from the symbols at top-11 and top-9. The fire mode is read
			// from int1 of the TDummy at top-7, so that symbol must be a non-null TDummy; 506, 507
			// and 508 produce TDummy values with int1 of 0, 1 and 2. The list at top-6 becomes the
			// DML types and the statement list at top the body.
			actionRunner.node = nf.createNode(
					ENodeType.T_CreateTriggerSqlNode.getId(),
					frames[top - 11].node, frames[top - 9].node);
			((TCreateTriggerSqlNode) actionRunner.node)
					.setFireMode(((TDummy) frames[top - 7].node).int1);
			((TCreateTriggerSqlNode) actionRunner.node)
					.setDmlTpyes((TDummyList) frames[top - 6].nodeList);
			((TCreateTriggerSqlNode) actionRunner.node)
					.setStmts((TStatementListSqlNode) frames[top].nodeList);
			// The start at top-13 means this alternative has fourteen symbols; the end follows the
			// statement list at top.
			actionRunner.node.setStartToken(frames[top - 13].token);
			actionRunner.node.setEndToken(frames[top].nodeList);
			return;
		}
		case 502: {
			actionRunner.node = null;
			return;
		}
		case 503: {
			actionRunner.node = null;
			return;
		}
		case 504: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 505: {
			actionRunner.node = null;
			return;
		}
		case 506: {
			// Cases 506 to 508 create TDummy values whose only content besides the span is int1
			// set to 0, 1 or 2; 508 spans two tokens.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).int1 = 0;
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 507: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).int1 = 1;
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 508: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			((TDummy) actionRunner.node).int1 = 2;
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 509: {
			// Starts a TDummyList from its first item; 510 appends to it and passes the same list
			// up.
			actionRunner.nodeList = (TDummyList) nf.createNode(
					ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
			return;
		}
		case 510: {
			((TDummyList) frames[top - 2].nodeList)
					.addDummyItem((TDummy) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 511: {
			// Cases 511 to 513 pass the token at top to the factory as well as using it for the
			// span, unlike 491 to 493.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top].token);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 512: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top].token);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 513: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId(),
					frames[top].token);
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 514: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 515: {
			actionRunner.node = null;
			return;
		}
		case 516: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 517: {
			actionRunner.node = null;
			return;
		}
		case 518: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 519: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		// attach the common table expressions to the statement that follows them
		case 520: {
			((TSelectSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			// The statement node at top is reused, not copied. Its cteList is set from the list at
			// top-1, and then only its start token moves back to the first symbol: top-2 here, and
			// top-3 in the odd-numbered variants 521, 523, 525 and 527. Its end token is left as
			// it was.
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			return;
		}
		case 521: {
			((TSelectSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 3].token);
			return;
		}
		case 522: {
			((TInsertSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			return;
		}
		case 523: {
			((TInsertSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 3].token);
			return;
		}
		case 524: {
			((TDeleteSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			return;
		}
		case 525: {
			((TDeleteSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 3].token);
			return;
		}
		case 526: {
			((TUpdateSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			return;
		}
		case 527: {
			((TUpdateSqlNode) frames[top].node).cteList = (TCTEList) frames[top - 1].nodeList;
			actionRunner.node = frames[top].node;
			actionRunner.node.setStartToken(frames[top - 3].token);
			return;
		}
		// Left-recursive append to the CTE list at top-2, with the symbol at top-1 not read; 529
		// starts the list from the first CTE.
		case 528: {
			((TCTEList) frames[top - 2].nodeList).addCTE((TCTE) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 529: {
			actionRunner.nodeList = (TCTEList) nf.createNode(
					ENodeType.T_CTEList.getId(), (TCTE) frames[top].node);
			return;
		}
		case 530: {
			// A CTE made from the symbols at top-2 and top, spanning from the first to the last of
			// them.
			actionRunner.node = nf.createNode(ENodeType.T_CTE.getId(),
					frames[top - 2].node, frames[top].node);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 531: {
			// Column-list form of 530: the first symbol moves to top-5, and the list at top-3 is
			// attached with setColumnList; the span still ends at top.
			actionRunner.node = nf.createNode(ENodeType.T_CTE.getId(),
					frames[top - 5].node, frames[top].node);
			((TCTE) actionRunner.node)
					.setColumnList((TObjectNameList) frames[top - 3].nodeList);
			actionRunner.node.setStartToken(frames[top - 5].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 532: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 533: {
			// Object name built with createObjectNameWithPart from one token, unlike 465, which
			// uses createObjectName with two null parts.
			actionRunner.node = nf
					.createObjectNameWithPart(frames[top].token);
			return;
		}
		case 534: {
			// Cases 534 to 537 build object-name lists: 534 and 537 start one from its first name,
			// and 535 and 536 append at top and pass the list from top-2 up.
			actionRunner.nodeList = (TObjectNameList) nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					(TObjectName) frames[top].node);
			return;
		}
		case 535: {
			((TObjectNameList) frames[top - 2].nodeList)
					.addObjectName((TObjectName) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 536: {
			((TObjectNameList) frames[top - 2].nodeList)
					.addObjectName((TObjectName) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 537: {
			actionRunner.nodeList = (TObjectNameList) nf.createNode(
					ENodeType.T_ObjectNameList.getId(),
					(TObjectName) frames[top].node);
			return;
		}
		case 538: {
			actionRunner.node = nf
					.createObjectNameWithPart(frames[top].token);
			return;
		}
		// parenthesized select: link the opening token to the closing one
		case 539: {
			// The select at top-1 is reused and widened to the parentheses. Each wrap moves its
			// start and end to the new pair of tokens and calls incParenthesisCount once on the
			// same node. For a select inside two pairs, the inner reduction runs first and the
			// outer one then widens the same node again.
			actionRunner.node = frames[top - 1].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			// Records the closing token at top on the opening token at top-2.
			frames[top - 2].token.setLinkToken(frames[top].token);
			((TSelectSqlNode) actionRunner.node).incParenthesisCount();
			return;
		}
		case 540: {
			actionRunner.node = frames[top - 1].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			frames[top - 2].token.setLinkToken(frames[top].token);
			((TSelectSqlNode) actionRunner.node).incParenthesisCount();
			return;
		}
		case 541: {
			actionRunner.node = frames[top - 1].node;
			actionRunner.node.setStartToken(frames[top - 2].token);
			actionRunner.node.setEndToken(frames[top].token);
			frames[top - 2].token.setLinkToken(frames[top].token);
			((TSelectSqlNode) actionRunner.node).incParenthesisCount();
			return;
		}
		case 542: {
			// Keeps the select at top-1 and only extends its end to the node at top; that node is
			// not attached to the select.
			actionRunner.node = frames[top - 1].node;
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 543: {
			// The value at top is attached as the isolation clause and also ends the select's
			// span.
			actionRunner.node = frames[top - 1].node;
			((TSelectSqlNode) actionRunner.node)
					.setIsolationClause((TIsolationClause) frames[top].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 544: {
			// The select at top-4 receives order by, for update and isolation from top-3, top-2
			// and top-1. The value at top is not attached but is passed as the last end-token
			// candidate.
			actionRunner.node = frames[top - 4].node;
			((TSelectSqlNode) actionRunner.node)
					.setOrderbyClause((TOrderBy) frames[top - 3].node);
			((TSelectSqlNode) actionRunner.node)
					.setForupdateClause((TForUpdate) frames[top - 2].node);
			((TSelectSqlNode) actionRunner.node)
					.setIsolationClause((TIsolationClause) frames[top - 1].node);
			// The end-token calls run from the leftmost clause to the rightmost symbol; keep that
			// order when adding a clause.
			actionRunner.node.setEndToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 545: {
			// Here the compute clause at top-2 sits between order by at top-3 and for update at
			// top-1; the value at top is again used only for the end.
			actionRunner.node = frames[top - 4].node;
			((TSelectSqlNode) actionRunner.node)
					.setOrderbyClause((TOrderBy) frames[top - 3].node);
			((TSelectSqlNode) actionRunner.node)
					.setComputeClause((TComputeClause) frames[top - 2].node);
			((TSelectSqlNode) actionRunner.node)
					.setForupdateClause((TForUpdate) frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 546: {
			// Same as 545 without order by, so the select is one place nearer at top-3.
			actionRunner.node = frames[top - 3].node;
			((TSelectSqlNode) actionRunner.node)
					.setComputeClause((TComputeClause) frames[top - 2].node);
			((TSelectSqlNode) actionRunner.node)
					.setForupdateClause((TForUpdate) frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 547: {
			// Only for update at top-1 is attached; the value at top is used for the end alone.
			actionRunner.node = frames[top - 2].node;
			((TSelectSqlNode) actionRunner.node)
					.setForupdateClause((TForUpdate) frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 548: {
			// Reuses the select at top-4 and moves its end to the final token; the three symbols
			// between are not stored.
			actionRunner.node = frames[top - 4].node;
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 549: {
			// An empty TDummy over four symbols, top-3 to top.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 3].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 550: {
			actionRunner.node = null;
			return;
		}
		case 551: {
			actionRunner.nodeList = (TDummyList) nf.createNode(
					ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
			return;
		}
		case 552: {
			((TDummyList) frames[top - 2].nodeList)
					.addDummyItem((TDummy) frames[top].node);
			actionRunner.nodeList = frames[top - 2].nodeList;
			return;
		}
		case 553: {
			// Cases 553 to 568 each build an empty TDummy from a leading token at top-1 to the
			// symbol at top. Where that symbol is a node, as in 561, 563 and 564, the end is read
			// from .node instead of .token.
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 554: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 555: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 556: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 557: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 558: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 559: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 560: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 561: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 562: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 563: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 564: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 565: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 566: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 567: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 568: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top - 1].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 569: {
			actionRunner.node = nf.createNode(ENodeType.T_Dummy.getId());
			actionRunner.node.setStartToken(frames[top].token);
			actionRunner.node.setEndToken(frames[top].token);
			return;
		}
		case 570: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 571: {
			actionRunner.copyFrom(frames[top]);
			return;
		}
		case 572: {
			// Builds a fresh select from eight symbols: the select token at top-7, then one clause
			// per symbol from top-6 to top. In order these are distinct, top, result columns,
			// into, from, where and group by.
			actionRunner.node = nf.createNode(
					ENodeType.T_SelectSqlNode.getId());
			((TSelectSqlNode) actionRunner.node)
					.setSelectToken(frames[top - 7].token);
			((TSelectSqlNode) actionRunner.node)
					.setSelectDistinct((TSelectDistinct) frames[top - 6].node);
			((TSelectSqlNode) actionRunner.node)
					.setTopClause((TTopClause) frames[top - 5].node);
			((TSelectSqlNode) actionRunner.node)
					.setResultColumnList((TResultColumnList) frames[top - 4].nodeList);
			((TSelectSqlNode) actionRunner.node)
					.setIntoClause((TIntoClause) frames[top - 3].node);
			((TSelectSqlNode) actionRunner.node)
					.setFromTableList((TFromTableList) frames[top - 2].node);
			((TSelectSqlNode) actionRunner.node)
					.setWhereCondition((TWhereClause) frames[top - 1].node);
			((TSelectSqlNode) actionRunner.node)
					.setGroupByClause((TGroupBy) frames[top].node);
			// The start is the select token. The end calls go from the result column list
			// rightward to group by; distinct and top are skipped because the column list lies to
			// their right.
			actionRunner.node.setStartToken(frames[top - 7].token);
			actionRunner.node.setEndToken(frames[top - 4].nodeList);
			actionRunner.node.setEndToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top - 1].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		// set operator depends on whether the optional token is present
		case 573: {
			// A set operation node joining the select at top-3 with the one at top. Example: if
			// the rule for top-1 gave a null token, the operator code is 1; otherwise it is 2. The
			// symbol at top-2 is not read.
			actionRunner.node = nf.createNode(
					ENodeType.T_SelectSqlNode.getId(), frames[top - 3].node,
					frames[top].node);
			if (frames[top - 1].token == null) {
				((TSelectSqlNode) actionRunner.node)
						.setSetOperator(1);
			} else {
				((TSelectSqlNode) actionRunner.node)
						.setSetOperator(2);
			}
			actionRunner.node.setStartToken(frames[top - 3].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 574: {
			// Three-symbol form: left select at top-2, right select at top, and a fixed operator
			// code of 3. The operator symbol at top-1 is not read.
			actionRunner.node = nf.createNode(
					ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node,
					frames[top].node);
			((TSelectSqlNode) actionRunner.node)
					.setSetOperator(3);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}
		case 575: {
			// Same shape as 574 with a fixed operator code of 7.
			actionRunner.node = nf.createNode(
					ENodeType.T_SelectSqlNode.getId(), frames[top - 2].node,
					frames[top].node);
			((TSelectSqlNode) actionRunner.node)
					.setSetOperator(7);
			actionRunner.node.setStartToken(frames[top - 2].node);
			actionRunner.node.setEndToken(frames[top].node);
			return;
		}

		// Any other rule number leaves actionRunner unchanged.
		default:
			break;
		}
	}

}
