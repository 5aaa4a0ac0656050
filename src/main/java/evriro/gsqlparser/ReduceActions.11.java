/*
 * Builds parse-tree pieces for one block of grammar reductions: order-by item lists, synonym, view
 * and sequence statements, commit and rollback markers, column and table constraints, and delete
 * and update key actions. Each reduction reads the symbols of the rule being reduced from the
 * frames stack, counting back from top, creates nodes through the factory nf, and leaves the
 * result in actionRunner. Source positions are recorded by giving each node start and end tokens
 * taken from its first and last symbols. Lists and constraints built by earlier reductions arrive
 * here already spanned, and are then extended, named or wrapped. Several rules only pass one
 * child's value up, or yield null for an empty optional part.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasClause;

/**
 * Works on the parser's shared state: the symbol stack frames with its top index, the node factory
 * nf, the result holder actionRunner and the scratch field nodeList.
 */
class ReduceActions extends TCustomParser {

    // Semantic actions run when the parser reduces by one of the grammar rules 1356..1481.
    private void reduceDdlRule( int ruleId ) {
        // For a rule of n right-hand symbols, the first symbol is frames[top - n + 1] and the last
        // is frames[top], which is why each start token is read from the lowest index used; the
        // result goes into actionRunner's node, list or token slot.
        switch ( ruleId ) {
            // Three-symbol rule kept only as a T_Dummy placeholder; its span runs from the token
            // at top - 2 to the token at top, so the source text can still be located.
            case 1356: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Same span as 1356, but the last symbol is a node rather than a token, so the end
            // position comes from that node's own span.
            case 1357: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // One-token rule: start and end come from the same frame, giving a span exactly one
            // token wide.
            case 1358: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Wraps the last token as an unqualified object name (both qualifier arguments are
            // null), stores it in node1 and sets int1 to 3; the span covers the two symbols top -
            // 1 and top.
            case 1359: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                ( (TDummy) actionRunner.node ).int1 = 3;
                ( (TDummy) actionRunner.node ).node1 = nf.createObjectName( null, null, frames[top].token );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Identical action to 1359 for a different two-symbol alternative; keep the two in
            // step when changing either.
            case 1360: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                ( (TDummy) actionRunner.node ).int1 = 3;
                ( (TDummy) actionRunner.node ).node1 = nf.createObjectName( null, null, frames[top].token );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Five-symbol rule with the name token at top - 3 and a list from an earlier reduction
            // at top - 1. With top = 20, the span is frames[16] to frames[20], the name is
            // frames[17] and list1 is frames[19].list; frames[18] and frames[20] supply no data,
            // and only frames[20] supplies a position.
            case 1361: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                ( (TDummy) actionRunner.node ).int1 = 3;
                ( (TDummy) actionRunner.node ).node1 = nf.createObjectName( null, null, frames[top - 3].token );
                ( (TDummy) actionRunner.node ).list1 = frames[top - 1].list;
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Pass-through: a rule with a single right-hand symbol takes over that symbol's value
            // through copyFrom.
            case 1362: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Left-recursive growth: the list already reduced at top - 2 receives the new item at
            // top, and that same list object becomes the result, so a long list stays one flat
            // list; frames[top - 1] is not read.
            case 1363: {
                ( (TOrderByItemList) frames[top - 2].list ).addOrderByItem( (TOrderByItem) frames[top].node );
                actionRunner.list = frames[top - 2].list;
                break;
            }
            // Base case of the list rule: starts a new TOrderByItemList holding only the first
            // item, which 1363 then appends to.
            case 1364: {
                actionRunner.list = (TOrderByItemList) nf.createNode( ENodeType.T_OrderByItemList.getId( ), (TOrderByItem) frames[top].node );
                break;
            }
            // Item with no sort direction: wraps the expression node and borrows its span, because
            // no token of its own is involved.
            case 1365: {
                actionRunner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), frames[top].node );
                actionRunner.node.setStartToken( frames[top].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Item followed by a direction token: setSortTypeByToken reads the direction from
            // frames[top].token, and the span stretches from the expression's start to that token.
            case 1366: {
                actionRunner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), frames[top - 1].node );
                ( (TOrderByItem) actionRunner.node ).setSortTypeByToken( frames[top].token );
                actionRunner.node.setStartToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Same steps as 1366 for another direction keyword; which direction is recorded is
            // decided inside setSortTypeByToken from the token itself.
            case 1367: {
                actionRunner.node = nf.createNode( ENodeType.T_OrderByItem.getId( ), frames[top - 1].node );
                ( (TOrderByItem) actionRunner.node ).setSortTypeByToken( frames[top].token );
                actionRunner.node.setStartToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Six-symbol synonym statement: the factory receives the nodes at top - 2 and top in
            // that argument order, and the span starts at the token at top - 5 and ends at the
            // last node.
            case 1368: {
                actionRunner.node = nf.createNode( ENodeType.T_CreateSynonymSqlNode.getId( ), frames[top - 2].node, frames[top].node );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Pass-through of the single right-hand symbol.
            case 1369: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // No assignment, so actionRunner keeps whatever values it held before this call.
            case 1370: {
                break;
            }
            // Nine-symbol view statement (top - 8 to top): the factory gets the nodes at top - 6
            // and top - 3, and the alias clause at top - 5 is attached afterwards; the cast
            // requires that node to be a TViewAliasClause.
            case 1371: {
                actionRunner.node = nf.createNode( ENodeType.T_CreateViewSqlNode.getId( ), frames[top - 6].node, frames[top - 3].node );
                ( (TCreateViewSqlNode) actionRunner.node ).setViewAliasClause( ( (TViewAliasClause) frames[top - 5].node ) );
                actionRunner.node.setStartToken( frames[top - 8].token );
                // The end is assigned from top - 3 through top in left-to-right order, and any
                // call that takes effect replaces the previous end, so the rightmost symbol the
                // setter accepts decides where the span stops.
                actionRunner.node.setEndToken( frames[top - 3].node );
                actionRunner.node.setEndToken( frames[top - 2].node );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Four-symbol placeholder spanning the tokens at top - 3 and top.
            case 1372: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Empty optional part: a null node tells the enclosing reduction that nothing was
            // written.
            case 1373: {
                actionRunner.node = null;
                break;
            }
            // Five-symbol placeholder ending on a node, so the end comes from that node's span.
            case 1374: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Empty alternative yields a null node, as in 1373.
            case 1375: {
                actionRunner.node = null;
                break;
            }
            // Three-token placeholder spanning top - 2 to top.
            case 1376: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Empty alternative yields a null node.
            case 1377: {
                actionRunner.node = null;
                break;
            }
            // Pass-through of the single right-hand symbol; 1379 does the same for another
            // alternative.
            case 1378: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1379: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Single-token commit: the node has no children, only sqlstatementtype marks its kind,
            // and the span is that one token.
            case 1380: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                ( (TDummy) actionRunner.node ).sqlstatementtype = ESqlStatementType.sstmssqlcommit;
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Rollback: node1 keeps the child at top, and the end is set from the keyword token
            // and then from the child, so the child's position is applied last.
            case 1381: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                ( (TDummy) actionRunner.node ).sqlstatementtype = ESqlStatementType.sstmssqlrollback;
                ( (TDummy) actionRunner.node ).node1 = frames[top].node;
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Pass-through of the single right-hand symbol.
            case 1382: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Turns one identifier token into an unqualified object name, with both qualifier
            // arguments null.
            case 1383: {
                actionRunner.node = nf.createObjectName( null, null, frames[top].token );
                break;
            }
            // Empty alternative yields a null node.
            case 1384: {
                actionRunner.node = null;
                break;
            }
            // Named constraint: reuses the constraint already reduced at top instead of creating
            // one (the cast requires it to be a TConstraint), attaches the name at top - 1 and
            // moves the start back to the token at top - 2; the end set by the inner reduction is
            // left as it was.
            case 1385: {
                actionRunner.node = frames[top].node;
                ( (TConstraint) actionRunner.node ).setConstraintName( (TObjectName) frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                break;
            }
            // Pass-through; 1387 below does the same.
            case 1386: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1387: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Two-token not-null constraint; no name is attached here, and a wrapping rule such as
            // 1385 adds one.
            case 1388: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.notnull );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Two-token unique constraint whose second token is kept as the clustered token; the
            // end is set from top - 1 and then from top.
            case 1389: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top].token );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Unique constraint with the clustered token at top - 1; the node at top only supplies
            // the end position and is not stored on the constraint.
            case 1390: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 1].token );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Four-symbol unique constraint: clustered token at top - 2, and the two trailing
            // nodes are used only for the end, applied left to right.
            case 1391: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 2].token );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Three-token primary key; the clustered token is the last one, frames[top].
            case 1392: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top].token );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Four-symbol primary key: clustered token at top - 1, and the node at top only sets
            // the end position.
            case 1393: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 1].token );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Five-symbol primary key: start at top - 4, clustered token at top - 2, and the two
            // trailing nodes only set the end.
            case 1394: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 2].token );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Check constraint: the condition node at top - 1 goes to the factory, and the span
            // runs from the token at top - 3 to the final token, four symbols in all.
            case 1395: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.check );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Reference constraint that names only the target object, found at top.
            case 1396: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.reference );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Adds the referenced column list at top, which moves the object to top - 1.
            case 1397: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.reference );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Object at top - 1 and the key-action list at top; that list comes from 1449 to 1452.
            case 1398: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.reference );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // All three parts: object at top - 2, columns at top - 1 and key actions at top.
            case 1399: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.reference );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Foreign key in its short forms: 1400 to 1403 pass no column list to the factory,
            // only the referenced object and optional parts, while 1442 to 1446 pass a list.
            case 1400: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Five-symbol form: object at top - 1 and key actions at top, with the span starting
            // at top - 4.
            case 1401: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Five-symbol form with the referenced column list at top instead of key actions.
            case 1402: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Six-symbol form carrying object, columns and key actions at top - 2, top - 1 and
            // top.
            case 1403: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Default value whose expression is the last symbol, so its span ends at the
            // expression.
            case 1404: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setDefaultExpression( (TExpression) frames[top].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.default_value );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Default expression at top - 2 followed by two more symbols; the end is taken from
            // the expression, so those two symbols fall outside the span.
            case 1405: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.default_value );
                ( (TConstraint) actionRunner.node ).setDefaultExpression( (TExpression) frames[top - 2].node );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top - 2].node );
                break;
            }
            // Single-token constraint recorded only by its type, fake_null.
            case 1406: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_null );
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Two-token constraint of type fake_collate; neither token is stored, they only give
            // the span.
            case 1407: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_collate );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Bare single-token identity constraint with no seed or increment set.
            case 1408: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_identity );
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Identity with seed and increment in a six-symbol rule: with top = 10 the seed is
            // frames[7], the increment frames[9] and the span frames[5] to frames[10], while the
            // tokens between them carry no data.
            case 1409: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_identity );
                ( (TConstraint) actionRunner.node ).setSeed( (TExpression) frames[top - 3].node );
                ( (TConstraint) actionRunner.node ).setIncrement( (TExpression) frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Single-token constraint of type fake_rowguidcol.
            case 1410: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_rowguidcol );
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Three-token not-null form: same constraint type as 1388, but starting two symbols
            // back.
            case 1411: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.notnull );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Only the constraint kind is recorded; the node at top supplies the span and is not
            // stored. 1413 to 1415 follow the same pattern with other kinds.
            case 1412: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_fuzzy_search_index );
                actionRunner.node.setStartToken( frames[top].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            case 1413: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_load_unit );
                actionRunner.node.setStartToken( frames[top].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            case 1414: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_column_generated_as_expr );
                actionRunner.node.setStartToken( frames[top].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            case 1415: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.fake_column_generated_as_identity );
                actionRunner.node.setStartToken( frames[top].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Four-symbol placeholder whose end is the token at top - 1, so the last symbol lies
            // outside the span.
            case 1416: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                break;
            }
            // Six-symbol placeholder spanning top - 5 to top.
            case 1417: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Seven-symbol placeholder spanning top - 6 to top.
            case 1418: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 6].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Two-token placeholder; 1420 is identical.
            case 1419: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            case 1420: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Same span as 1416: start at top - 3, end at top - 1.
            case 1421: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                break;
            }
            case 1422: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top - 1].token );
                break;
            }
            // Four-token placeholder; 1424 is identical.
            case 1423: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            case 1424: {
                actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ));
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Pass-through; 1426 does the same.
            case 1425: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1426: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Clears only the token slot; the node and list slots are not touched here.
            case 1427: {
                actionRunner.token = null;
                break;
            }
            // No action for 1428 to 1431; actionRunner keeps its previous values.
            case 1428: {
                break;
            }
            case 1429: {
                break;
            }
            case 1430: {
                break;
            }
            case 1431: {
                break;
            }
            // Named constraint built with the same steps as 1385.
            case 1432: {
                actionRunner.node = frames[top].node;
                ( (TConstraint) actionRunner.node ).setConstraintName( (TObjectName) frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                break;
            }
            // Pass-through of the single right-hand symbol.
            case 1433: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // Same steps as 1385 and 1432.
            case 1434: {
                actionRunner.node = frames[top].node;
                ( (TConstraint) actionRunner.node ).setConstraintName( (TObjectName) frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                break;
            }
            // Same construction as 1395: the condition comes from top - 1 and the span from top -
            // 3 to top.
            case 1435: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.check );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Unique constraint with the node at top - 2 passed to the factory and the clustered
            // token at top - 4; the span is top - 5 to top.
            case 1436: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 4].token );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Factory argument at top - 1 and clustered token at top - 3, with the span ending at
            // the final token.
            case 1437: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 3].token );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Seven symbols: factory argument at top - 3 and clustered token at top - 5, while the
            // two trailing nodes extend the end left to right.
            case 1438: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 3].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 5].token );
                actionRunner.node.setStartToken( frames[top - 6].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Primary key over seven symbols: start at top - 6, clustered token at top - 4 and
            // factory argument at top - 2; top - 5, top - 3 and top - 1 are not read.
            case 1439: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 4].token );
                actionRunner.node.setStartToken( frames[top - 6].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Start at top - 5, clustered token at top - 3 and factory argument at top - 1; top -
            // 4 and top - 2 carry no data.
            case 1440: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 3].token );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Eight-symbol primary key: argument at top - 3, clustered token at top - 5, start at
            // top - 7, and the last two nodes only set the end.
            case 1441: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 3].node );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
                ( (TConstraint) actionRunner.node ).setClusteredToken( frames[top - 5].token );
                actionRunner.node.setStartToken( frames[top - 7].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Foreign key whose factory argument is the list slot of frames[top - 1] rather than a
            // node; no referenced object is set in this form.
            case 1442: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 1].list );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // List at top - 3 and referenced object at top; the span covers seven symbols.
            case 1443: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 3].list );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 6].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Nine symbols: list at top - 5, object at top - 2 and columns at top - 1; the node at
            // top only extends the end and is not stored as key actions.
            case 1444: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 5].list );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 8].token );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Same shape as 1444, except that the last node is stored as the key-action list.
            case 1445: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 5].list );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 2].node );
                ( (TConstraint) actionRunner.node ).setReferencedColumnList( (TObjectNameList) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 8].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Without a referenced column list: the list is at top - 4, the object at top - 1 and
            // the key actions at top.
            case 1446: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ), frames[top - 4].list );
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
                ( (TConstraint) actionRunner.node ).setReferencedObject( (TObjectName) frames[top - 1].node );
                ( (TConstraint) actionRunner.node ).setKeyActions( (TPTNodeList) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 7].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Default value with the expression at top - 2 and the span ending at the final token.
            case 1447: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.default_value );
                ( (TConstraint) actionRunner.node ).setDefaultExpression( (TExpression) frames[top - 2].node );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Expression at top - 4 in a six-symbol rule; the symbols after it carry no data, but
            // the span still runs to the last token.
            case 1448: {
                actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId( ));
                ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.default_value );
                ( (TConstraint) actionRunner.node ).setDefaultExpression( (TExpression) frames[top - 4].node );
                actionRunner.node.setStartToken( frames[top - 5].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Wraps a single key action in a TPTNodeList, so the constraint rules receive a list
            // in both the one-action and the two-action forms; 1450 does the same.
            case 1449: {
                actionRunner.node = nf.createPTNodeList( (TKeyAction) frames[top].node );
                break;
            }
            case 1450: {
                actionRunner.node = nf.createPTNodeList( (TKeyAction) frames[top].node );
                break;
            }
            // Two key actions: the list starts with the one at top - 1 and then appends the one at
            // top, keeping source order. nodeList is a shared scratch field that is overwritten by
            // each such reduction, so the result is kept in actionRunner.node.
            case 1451: {
                nodeList = nf.createPTNodeList( (TKeyAction) frames[top - 1].node );
                ( (TPTNodeList) nodeList ).addNode( (TKeyAction) frames[top].node );
                actionRunner.node = nodeList;
                break;
            }
            // Same steps as 1451 for another alternative.
            case 1452: {
                nodeList = nf.createPTNodeList( (TKeyAction) frames[top - 1].node );
                ( (TPTNodeList) nodeList ).addNode( (TKeyAction) frames[top].node );
                actionRunner.node = nodeList;
                break;
            }
            // Delete key action: the reference kind at top comes from 1455 to 1459, and the span
            // starts two symbols back.
            case 1453: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyAction.getId( ));
                ( (TKeyAction) actionRunner.node ).setActionType( EKeyActionType.delete );
                ( (TKeyAction) actionRunner.node ).setKeyReference( (TKeyReference) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Update key action, built in the same way as 1453.
            case 1454: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyAction.getId( ));
                ( (TKeyAction) actionRunner.node ).setActionType( EKeyActionType.update );
                ( (TKeyAction) actionRunner.node ).setKeyReference( (TKeyReference) frames[top].node );
                actionRunner.node.setStartToken( frames[top - 2].token );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            // Two-token reference of kind no_action.
            case 1455: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId( ));
                ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.no_action );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Single-token reference of kind restrict.
            case 1456: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId( ));
                ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.restrict );
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Single-token reference of kind cascade.
            case 1457: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId( ));
                ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.cascade );
                actionRunner.node.setStartToken( frames[top].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Two-token reference of kind set_null.
            case 1458: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId( ));
                ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.set_null );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Two-token reference of kind set_default.
            case 1459: {
                actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId( ));
                ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.set_default );
                actionRunner.node.setStartToken( frames[top - 1].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            // Pass-through of the single right-hand symbol.
            case 1460: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            // No action for 1461 to 1467; actionRunner keeps its previous values.
            case 1461: {
                break;
            }
            case 1462: {
                break;
            }
            case 1463: {
                break;
            }
            case 1464: {
                break;
            }
            case 1465: {
                break;
            }
            case 1466: {
                break;
            }
            case 1467: {
                break;
            }
            case 1468: {
                // Drop sequence: the name node sits at top - 1, and the span covers four symbols,
                // from the token at top - 3 to the final token.
                actionRunner.node = nf.createNode( ENodeType.T_DropSequenceSqlNode.getId( ), frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 3].token );
                actionRunner.node.setEndToken( frames[top].token );
                break;
            }
            case 1469: {
                // Pass-through; 1470 does the same.
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1470: {
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1471: {
                // Clears only the token slot, as 1427 does.
                actionRunner.token = null;
                break;
            }
            case 1472: {
                // The factory arguments are taken as top - 2, top, top - 1, which is not stack
                // order, so the second argument is the last symbol; keep that order if the rule
                // changes. The end is then updated from the three trailing nodes, left to right.
                actionRunner.node = nf.createNode( ENodeType.T_CreateSequenceSqlNode.getId( ), frames[top - 2].node, frames[top].node, frames[top - 1].node );
                actionRunner.node.setStartToken( frames[top - 4].token );
                actionRunner.node.setEndToken( frames[top - 2].node );
                actionRunner.node.setEndToken( frames[top - 1].node );
                actionRunner.node.setEndToken( frames[top].node );
                break;
            }
            case 1473: {
                // Passes up only the node slot, unlike the copyFrom cases.
                actionRunner.node = frames[top].node;
                break;
            }
            case 1474: {
                // Empty alternative yields a null node.
                actionRunner.node = null;
                break;
            }
            case 1475: {
                // Pass-through of the single right-hand symbol.
                actionRunner.copyFrom( frames[top] );
                break;
            }
            case 1476: {
                // Empty alternative yields a null node.
                actionRunner.node = null;
                break;
            }
            case 1477: {
                // The type node at top - 1 has setDataTypeInTokens called on it and becomes the
                // result; the trailing symbol is discarded. The cast requires a TTypeName there.
                actionRunner.node = frames[top - 1].node;
                ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
                break;
            }
            case 1478: {
                // Same call when the type name is the last symbol.
                actionRunner.node = frames[top].node;
                ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
                break;
            }
            case 1479: {
                // Keeps the symbol three from the top and drops the two after it; with top = 12
                // the result is frames[10].
                actionRunner.copyFrom( frames[top - 2] );
                break;
            }
            case 1480: {
                // Keeps frames[top - 4] and drops the four symbols after it.
                actionRunner.copyFrom( frames[top - 4] );
                break;
            }
            case 1481: {
                // Keeps frames[top - 5] and drops the five symbols after it.
                actionRunner.copyFrom( frames[top - 5] );
                break;
            }
            // Rule ids outside this block reach here and leave actionRunner unchanged.
            default:
                break;
        }
    }


}
