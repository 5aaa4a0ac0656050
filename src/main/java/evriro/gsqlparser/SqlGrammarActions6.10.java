/*
 * Builds parse-tree nodes when the parser reduces grammar rules 1146 through 1272. These rules
 * cover table constraints (check, unique, primary key, foreign key, exclude), delete and update
 * key actions with their reference types, array bounds on type names, and many built-in data type
 * names. reduce3 reads the rule's right-hand symbols from the frames stack, where frames[top] is
 * the last symbol and frames[top - n] sits n symbols to its left, and writes the result into
 * actionRunner, whose node, list or token field then stands for the reduced rule. Nodes come from
 * the factory nf, and the field created is scratch space reused across cases to hold an inner node
 * before it is attached. Small rules pass a child's frame through with copyFrame, store null for
 * an absent optional part, or wrap their tokens in a T_Dummy node that records only a start and
 * end token so enclosing rules can span it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TDatatypeAttribute;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TIndices;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;

// Reduce actions that build parse nodes for the grammar's constraint, key action
// and data type rules.
final class SqlGrammarActions6 extends TCustomParser {

    /**
     * Dispatches on the rule number; any number outside 1146 to 1272 falls to default and leaves
     * actionRunner untouched. Each case must read exactly as many frames as its rule has symbols:
     * a case whose deepest read is frames[top - 4] belongs to a five-symbol rule, and reading a
     * deeper slot would pick up a symbol that belongs to an enclosing rule.
     */
    private void reduce3( int ruleId ) {
        switch ( ruleId ) {
        case 1146:
            // Pass-through rule: copyFrame makes the single child's frame the result, carrying its
            // node, list and token alike, so no new node is built.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1147:
            // Here the result comes from the next-to-last symbol, frames[top - 1], so the trailing
            // symbol at frames[top] adds nothing to the tree.
            actionRunner.copyFrame( frames[top - 1] );
            break;
        case 1148:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1149:
            actionRunner.copyFrame( frames[top - 1] );
            break;
        case 1150:
            // Empty alternative of an optional part: a null node tells the enclosing rule that the
            // part is absent, so any reader of this result has to test for null.
            actionRunner.node = null;
            break;
        case 1151:
            // Two-token sequence recorded only as a T_Dummy span from frames[top - 1] to
            // frames[top]; no value beyond the span is kept.
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1152:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            // Single-token variant, so the start and end are the same token.
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1153:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1154:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1155:
            // Check constraint over five symbols, frames[top - 4] to frames[top]: the condition at
            // frames[top - 2] is handed to the factory, and the span runs from the first token to
            // the trailing node.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 2].node );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.check );
            actionRunner.node.setStartToken( frames[top - 4].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1156:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            // Three-symbol rule wrapped as a T_Dummy so an enclosing rule can span it; the start
            // is a token and the end is taken from the last child's node.
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1157:
            // Starts a dummy list with its first item; the cast expects frames[top].node to be a
            // TDummy, like those built by the T_Dummy cases here.
            actionRunner.list = (TDummyList) ( nf.createNode( ENodeType.T_DummyList.getId(),
                    (TDummy) frames[top].node ) );
            break;
        case 1158:
            ( (TDummyList) frames[top - 2].list ).addDummyItem( (TDummy) frames[top].node );
            // Left-recursive append: the list so far sits at frames[top - 2], a separator at
            // frames[top - 1] and the new item at frames[top]. The same list object grows in place
            // and is handed up, so a list of three items takes one 1157 reduction and two
            // reductions of this case.
            actionRunner.list = frames[top - 2].list;
            break;
        case 1159:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            // Both ends of this span come from nodes rather than tokens, the first three symbols
            // down at frames[top - 2].
            actionRunner.node.setStartToken( frames[top - 2].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1160:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            // Six-symbol rule: the span starts at the node at frames[top - 5] and ends at the
            // final token.
            actionRunner.node.setStartToken( frames[top - 5].node );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1161:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId() );
            // Four-symbol rule kept only as a span from frames[top - 3] to frames[top].
            actionRunner.node.setStartToken( frames[top - 3].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1162:
            actionRunner.node = null;
            break;
        case 1163:
            // Unique constraint over a column list in a seven-symbol rule: the list is at
            // frames[top - 4] and the span runs from frames[top - 6] to the token at frames[top -
            // 3], so the last three symbols are left out of both the node and its span.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 4].list );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
            actionRunner.node.setStartToken( frames[top - 6].token );
            actionRunner.node.setEndToken( frames[top - 3].token );
            break;
        case 1164:
            // Three-symbol unique form with no column list; the end is set from frames[top - 1]
            // and then from frames[top], in that order.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId() );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.unique );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1165:
            // Primary key with the same layout as 1163 but eight symbols deep, so the start token
            // is at frames[top - 7] while the column list is still at frames[top - 4].
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 4].list );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
            actionRunner.node.setStartToken( frames[top - 7].token );
            actionRunner.node.setEndToken( frames[top - 3].token );
            break;
        case 1166:
            // Four-symbol primary key form with no column list: the span starts at frames[top - 3]
            // and its end is taken from the last two nodes in turn.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId() );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.primary_key );
            actionRunner.node.setStartToken( frames[top - 3].token );
            actionRunner.node.setEndToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1167:
            // Foreign key over eleven symbols: local columns at frames[top - 7], referenced table
            // name at frames[top - 4], referenced columns at frames[top - 3] and key actions at
            // frames[top - 1]. The key-action cast expects a TPTNodeList of TKeyAction, like those
            // built by cases 1176 to 1179.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 7].list );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
            ( (TConstraint) actionRunner.node ).setReferencedObject( ( (TObjectName) frames[top - 4].node ) );
            ( (TConstraint) actionRunner.node ).setReferencedColumnList( ( (TObjectNameList) frames[top - 3].list ) );
            ( (TConstraint) actionRunner.node ).setKeyActions( ( (TPTNodeList<TKeyAction> ) frames[top - 1].node ) );

            // setEndToken runs once for each of the five trailing elements from left to right, so
            // the last call is applied last; frames[top - 2] and frames[top] widen the span but
            // are not stored on the constraint.
            actionRunner.node.setStartToken( frames[top - 10].token );
            actionRunner.node.setEndToken( frames[top - 4].node );
            actionRunner.node.setEndToken( frames[top - 3].list );
            actionRunner.node.setEndToken( frames[top - 2].node );
            actionRunner.node.setEndToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1168:
            // Twelve-symbol foreign key form: every index is one deeper than in 1167, and the span
            // ends at the final token at frames[top] instead of walking the trailing nodes.
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 8].list );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.foreign_key );
            ( (TConstraint) actionRunner.node ).setReferencedObject( ( (TObjectName) frames[top - 5].node ) );
            ( (TConstraint) actionRunner.node ).setReferencedColumnList( ( (TObjectNameList) frames[top - 4].list ) );
            ( (TConstraint) actionRunner.node ).setKeyActions( ( (TPTNodeList<TKeyAction> ) frames[top - 2].node ) );
            actionRunner.node.setStartToken( frames[top - 11].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1169:
            // Exclude constraint over seven symbols: the element list at frames[top - 3] goes to
            // the factory, and the span starts at the token at frames[top - 6].
            actionRunner.node = nf.createNode( ENodeType.T_Constraint.getId(),
                    frames[top - 3].list );
            ( (TConstraint) actionRunner.node ).setConstraint_type( EConstraintType.exclude );
            actionRunner.node.setStartToken( frames[top - 6].token );
            actionRunner.node.setEndToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1170:
            // Four-symbol rule whose value is its first symbol, frames[top - 3]; the three symbols
            // after it are dropped.
            actionRunner.copyFrame( frames[top - 3] );
            break;
        case 1171:
            // Nothing is assigned, so the result is whatever actionRunner already held when
            // reduce3 was entered.
            break;
        case 1172:
            // Two-token rule: the first token is both the factory argument and the start of the
            // span.
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId(),
                    frames[top - 1].token );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1173:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId(),
                    frames[top - 1].token );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1174:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId(),
                    frames[top - 1].token );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1175:
            // Empty alternative yields a null node, so readers must allow for no key actions at
            // this point.
            actionRunner.node = null;
            break;
        case 1176:
            // A single key action becomes a one-element list.
            actionRunner.node = nf.createPTNodeList( (TKeyAction) frames[top].node );
            break;
        case 1177:
            actionRunner.node = nf.createPTNodeList( (TKeyAction) frames[top].node );
            break;
        case 1178:
            // Two key actions in a row: a fresh list is made from the first, at frames[top - 1],
            // and the second is appended, so the list keeps source order. Both symbols must be
            // TKeyAction nodes, like those from 1181 and 1182, or the casts throw.
            created = nf.createPTNodeList( (TKeyAction) frames[top - 1].node );
            ( (TPTNodeList<TKeyAction> ) created ).addNode( (TKeyAction) frames[top].node );

            // created is a field reused by many cases; its value becomes the result here before a
            // later reduction can overwrite it.
            actionRunner.node = created;
            break;
        case 1179:
            created = nf.createPTNodeList( (TKeyAction) frames[top - 1].node );
            ( (TPTNodeList<TKeyAction> ) created ).addNode( (TKeyAction) frames[top].node );

            actionRunner.node = created;
            break;
        case 1180:
            // Empty alternative: a null node marks that no key action was written.
            actionRunner.node = null;
            break;
        case 1181:
            // Delete action over three symbols: the span starts at the token at frames[top - 2],
            // and the reference node at frames[top] is both stored on the action and used as its
            // end.
            actionRunner.node = nf.createNode( ENodeType.T_KeyAction.getId() );
            ( (TKeyAction) actionRunner.node ).setActionType( EKeyActionType.delete );
            ( (TKeyAction) actionRunner.node ).setKeyReference( (TKeyReference) frames[top].node );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1182:
            // Same layout as 1181, marked as an update action.
            actionRunner.node = nf.createNode( ENodeType.T_KeyAction.getId() );
            ( (TKeyAction) actionRunner.node ).setActionType( EKeyActionType.update );
            ( (TKeyAction) actionRunner.node ).setKeyReference( (TKeyReference) frames[top].node );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1183:
            // Two-token reference type spanning frames[top - 1] to frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId() );
            ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.no_action );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1184:
            // One-token reference type, so start and end are the same token.
            actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId() );
            ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.restrict );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1185:
            actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId() );
            ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.cascade );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1186:
            // Two-token reference type spanning frames[top - 1] to frames[top], like 1183.
            actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId() );
            ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.set_null );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1187:
            actionRunner.node = nf.createNode( ENodeType.T_KeyReference.getId() );
            ( (TKeyReference) actionRunner.node ).setReferenceType( EKeyReferenceType.set_default );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1188:
            // Array bounds on an existing type name: the TTypeName built by an inner rule is
            // reused by reference, the bounds list from frames[top] is attached, and only its end
            // moves, so its start stays where the inner rule put it.
            actionRunner.node = frames[top - 1].node;
            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( ( (TPTNodeList<TIndices> ) frames[top].node ) );

            actionRunner.node.setEndToken( frames[top].node );

            break;
        case 1189:
            // Same as 1188 with a leading token at frames[top - 2], so the start is also moved
            // back to that token.
            actionRunner.node = frames[top - 1].node;
            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( ( (TPTNodeList<TIndices> ) frames[top].node ) );

            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].node );

            break;
        case 1190:
            // Five-symbol form with one bound: the type is at frames[top - 4], the bound's first
            // token at frames[top - 3], a constant at frames[top - 1] and the last token at
            // frames[top]. The constant is wrapped into a simple expression and passed as the
            // middle of the three factory arguments.
            actionRunner.node = frames[top - 4].node;
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    nf.createSimpleExpression( (TConstant) frames[top - 1].node ),
                    null );
            // The index spans only the bound, from frames[top - 3] to frames[top], while the
            // type's end moves to the same final token.
            created.setStartToken( frames[top - 3].token );
            created.setEndToken( frames[top].token );

            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( nf.createPTNodeList( (TIndices) created ) );

            actionRunner.node.setEndToken( frames[top].token );

            break;
        case 1191:
            // Builds the same tree as 1190 for a second rule of the same shape.
            actionRunner.node = frames[top - 4].node;
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    nf.createSimpleExpression( (TConstant) frames[top - 1].node ),
                    null );
            created.setStartToken( frames[top - 3].token );
            created.setEndToken( frames[top].token );

            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( nf.createPTNodeList( (TIndices) created ) );

            actionRunner.node.setEndToken( frames[top].token );

            break;
        case 1192:
            // Two-symbol form: the one token after the type makes an index with no bound, all
            // three factory arguments null, spanning just frames[top].
            actionRunner.node = frames[top - 1].node;
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    null,
                    null );
            created.setStartToken( frames[top].token );
            created.setEndToken( frames[top].token );

            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( nf.createPTNodeList( (TIndices) created ) );

            actionRunner.node.setEndToken( frames[top].token );

            break;
        case 1193:
            // Builds the same tree as 1192 for a second rule of the same shape.
            actionRunner.node = frames[top - 1].node;
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    null,
                    null );
            created.setStartToken( frames[top].token );
            created.setEndToken( frames[top].token );

            ( (TTypeName) actionRunner.node ).setDataTypeInTokens( );
            ( (TTypeName) actionRunner.node ).setArrays( nf.createPTNodeList( (TIndices) created ) );

            actionRunner.node.setEndToken( frames[top].token );

            break;
        case 1194:
            // Pass-through of the single child's frame.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1195:
            // Empty alternative yields null, so any rule that takes this result must allow for no
            // bounds.
            actionRunner.node = null;
            break;
        case 1196:
            // Appends an unbounded index to the list at frames[top - 2]: the new index spans the
            // two tokens at frames[top - 1] and frames[top], and the list grows in place and is
            // passed up.
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    null,
                    null );
            created.setStartToken( frames[top - 1].token );
            created.setEndToken( frames[top].token );

            actionRunner.node = frames[top - 2].node;
            ( (TPTNodeList<TIndices> ) actionRunner.node ).addNode( (TIndices) created );
            break;
        case 1197:
            // Bounded variant of 1196 over four symbols: the constant is at frames[top - 1] and
            // the list at frames[top - 3].
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    nf.createSimpleExpression( (TConstant) frames[top - 1].node ),
                    null );
            created.setStartToken( frames[top - 2].token );
            created.setEndToken( frames[top].token );

            actionRunner.node = frames[top - 3].node;
            ( (TPTNodeList<TIndices> ) actionRunner.node ).addNode( (TIndices) created );
            break;
        case 1198:
            // First index of a list, without a bound; later indices are appended by 1196 or 1197.
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    null,
                    null );
            created.setStartToken( frames[top - 1].token );
            created.setEndToken( frames[top].token );

            actionRunner.node = nf.createPTNodeList( (TIndices) created );
            break;
        case 1199:
            // First index with a bound, spanning three symbols from frames[top - 2] to
            // frames[top].
            created = nf.createNode( ENodeType.T_Indices.getId( ),
                    null,
                    nf.createSimpleExpression( (TConstant) frames[top - 1].node ),
                    null );
            created.setStartToken( frames[top - 2].token );
            created.setEndToken( frames[top].token );

            actionRunner.node = nf.createPTNodeList( (TIndices) created );
            break;
        case 1200:
            // Pass-through rules 1200 to 1204 each hand their single child's frame up unchanged.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1201:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1202:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1203:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1204:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1205:
            // The type name at frames[top - 1] is reused and its end extended to the trailing
            // node.
            actionRunner.node = frames[top - 1].node;
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1206:
            // Five-symbol form: the type at frames[top - 4] is extended to the token at frames[top
            // - 1] and then to the node at frames[top]; the symbols between only widen the span.
            actionRunner.node = frames[top - 4].node;
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1207:
            // Pass-through rules 1207 to 1211 each hand their single child's frame up unchanged.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1208:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1209:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1210:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1211:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1212:
            // Five-symbol type whose value at frames[top - 1] goes to the factory with the data
            // type; the span covers all five symbols from frames[top - 4] to frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.long_varbinary_t,
                    frames[top - 1].node );
            actionRunner.node.setStartToken( frames[top - 4].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1213:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.long_varchar_t,
                    frames[top - 1].node );
            actionRunner.node.setStartToken( frames[top - 4].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1214:
            // Two-token form of the same type, with no extra argument.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.long_varchar_t );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1215:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.long_varbinary_t );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1216:
            // Single-token type, so start and end are the same token.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.date_t );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1217:

            // The trailing part at frames[top] is handed to the factory, but the span covers only
            // the keyword token at frames[top - 1].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.time_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            break;
        case 1218:
            // Four symbols: the argument is at frames[top - 2], the start at frames[top - 3] and
            // the end at the final node.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.timetz_t,
                    frames[top - 2].node );
            actionRunner.node.setStartToken( frames[top - 3].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1219:
            // Same layout as 1218 with a different data type.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.timentz_t,
                    frames[top - 2].node );

            actionRunner.node.setStartToken( frames[top - 3].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1220:
            // Two-symbol form: the trailing part goes to the factory and the span is only the
            // keyword token.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.timetz_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            break;
        case 1221:
            // Two-token rule kept only as a span.
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1222:
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ) );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1223:
            // Keyword token plus a trailing part at frames[top] given to the factory; the end is
            // set to the keyword first and then to the trailing node, in that order.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.binary_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1224:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.varbinary_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1225:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.varbinary_t,
                    frames[top].node );
            // Three-symbol form: the span starts two back at frames[top - 2], and the end walks
            // over frames[top - 1] and then frames[top].
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1226:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.bytea_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1227:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.raw_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1228:
            // Single-token type with no argument.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.json_t );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1229:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.jsonb_t );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1230:
            // Pass-through rules 1230 to 1233 each hand their single child's frame up unchanged.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1231:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1232:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1233:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1234:
            // Generic type named by an object name at frames[top - 1]: the data type is taken from
            // that name's last token, and the modifiers are read from the list1 field of the
            // T_Dummy node at frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.generic_t );
            ( (TTypeName) actionRunner.node ).setType( 3 );
            ( (TTypeName) actionRunner.node ).setDataTypeByToken( ( (TObjectName) frames[top - 1].node ).getEndToken( ) );
            if ( frames[top].node != null ) // type modifiers are optional
                ( (TTypeName) actionRunner.node ).setTypeModifiers( (TExpressionList) ( (TDummy) frames[top].node ).list1 );
            // Start and end are both set from the name first; the end then moves to the modifiers
            // node, in that order.
            actionRunner.node.setStartToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top - 1].node );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1235:
            // Three-symbol form: the type gets a rowtype attribute whose span is only the final
            // token, while the type spans from the node at frames[top - 2] to that token; that
            // node is used for the span only and is not stored on the type.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.generic_t );
            ( (TTypeName) actionRunner.node ).setType( 108 );

            created = nf.createNode( ENodeType.T_DatatypeAttribute.getId( ),
                    EDataTypeAttribute.plsql_rowtype_t );
            created.setStartToken( frames[top].token );
            created.setEndToken( frames[top].token );
            ( (TTypeName) actionRunner.node ).getDatatypeAttributeList( ).addNode( (TDatatypeAttribute) created );

            actionRunner.node.setStartToken( frames[top - 2].node );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1236:
            // Three symbols: the list at frames[top - 1] is wrapped in a T_Dummy spanning from
            // frames[top - 2] to frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ),
                    frames[top - 1].list );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1237:
            // Empty alternative: a null node marks that nothing was written.
            actionRunner.node = null;
            break;
        case 1238:
            // One-part name: only the last factory argument is filled.
            actionRunner.node = nf.createObjectName( null,
                    null,
                    frames[top].token );
            break;
        case 1239:
            // Two parts with one separator between: the tokens at frames[top - 2] and frames[top]
            // fill the second and third arguments, the first staying null.
            actionRunner.node = nf.createObjectName( null,
                    frames[top - 2].token,
                    frames[top].token );
            break;
        case 1240:
            // Three parts: tokens at frames[top - 4], frames[top - 2] and frames[top], with the
            // separators between them skipped.
            actionRunner.node = nf.createObjectName( frames[top - 4].token,
                    frames[top - 2].token,
                    frames[top].token );
            break;
        case 1241:
            // Single-token integer types: each of these cases sets its data type and a setType
            // code and spans just frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.int_t );
            ( (TTypeName) actionRunner.node ).setType( 40 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1242:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.int_t );
            ( (TTypeName) actionRunner.node ).setType( 14 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1243:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.smallint_t );
            ( (TTypeName) actionRunner.node ).setType( 41 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1244:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.tinyint_t );
            ( (TTypeName) actionRunner.node ).setType( 41 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1245:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.int8_t );
            ( (TTypeName) actionRunner.node ).setType( 41 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1246:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.bigint_t );
            ( (TTypeName) actionRunner.node ).setType( 45 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;

        case 1247:
            // Keyword at frames[top - 1] with a trailing part at frames[top] given to the factory;
            // the end is set to the keyword, then to the part.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.decimal_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1248:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.money_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1249:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.numeric_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1250:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.number_t,
                    frames[top].node );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;

        case 1251:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.double_t );
            ( (TTypeName) actionRunner.node ).setType( 8 );
            // Two-token type spanning frames[top - 1] to frames[top], with no argument.
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1252:
            // The trailing part at frames[top] only widens the span here, as it is not given to
            // the factory.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.float_t );
            ( (TTypeName) actionRunner.node ).setType( 4 );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1253:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.float8_t );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1254:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.real_t );
            ( (TTypeName) actionRunner.node ).setType( 42 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;

        case 1255:
            // Single-token type with a setType code, spanning just frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.bool_t );
            ( (TTypeName) actionRunner.node ).setType( 23 );
            actionRunner.node.setStartToken( frames[top].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;

        case 1256:
            // Three symbols: the inner node at frames[top - 1] is wrapped in a T_Dummy spanning
            // from frames[top - 2] to frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ),
                    ( frames[top - 1].node ) );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1257:
            // Empty alternative: a null node marks that nothing was written.
            actionRunner.node = null;
            break;
        case 1258:
            // Pass-through rules 1258 to 1261 each hand their single child's frame up unchanged.
            actionRunner.copyFrame( frames[top] );
            break;
        case 1259:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1260:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1261:
            actionRunner.copyFrame( frames[top] );
            break;
        case 1262:
            // Five-symbol bit type: the token at frames[top - 3] is passed to setVarying, and the
            // span runs from frames[top - 4] to frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.bit_t );
            ( (TTypeName) actionRunner.node ).setType( 22 );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top - 3].token );
            actionRunner.node.setStartToken( frames[top - 4].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        case 1263:
            // Two-token form where the token passed to setVarying is the last one, frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.bit_t );
            ( (TTypeName) actionRunner.node ).setType( 22 );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top].token );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;

        case 1264:
            // Six-symbol char type: the argument at frames[top - 2] goes to the factory,
            // frames[top - 4] to setVarying, and the span starts at frames[top - 5].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.char_t,
                    frames[top - 2].node );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top - 4].token );
            actionRunner.node.setStartToken( frames[top - 5].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1265:
            // Three-symbol char type without an argument: frames[top - 1] goes to setVarying, and
            // the end is walked over all three symbols in order.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.char_t );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top - 1].token );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1266:
            // Builds the same tree as 1264 for a second rule of the same shape.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.char_t,
                    frames[top - 2].node );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top - 4].token );
            actionRunner.node.setStartToken( frames[top - 5].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1267:
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.char_t );
            ( (TTypeName) actionRunner.node ).setVarying( frames[top - 1].token );
            // Builds the same tree as 1265 for a second rule of the same shape.
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;

        case 1268:
            // Two-symbol varchar without an argument; the end moves from the keyword to the
            // trailing node.
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.varchar_t );
            actionRunner.node.setStartToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1269:
            // Five symbols: the argument is at frames[top - 2] and the start at frames[top - 4].
            actionRunner.node = nf.createNode( ENodeType.T_Typename.getId( ),
                    EDataType.varchar_t,
                    frames[top - 2].node );
            actionRunner.node.setStartToken( frames[top - 4].token );
            actionRunner.node.setEndToken( frames[top - 1].token );
            actionRunner.node.setEndToken( frames[top].node );
            break;
        case 1270:
            // Optional token: the result carries the token itself rather than a node, so an
            // enclosing rule reads the token field.
            actionRunner.token = frames[top].token;
            break;
        case 1271:
            // Empty alternative: a null token marks the absence.
            actionRunner.token = null;
            break;
        case 1272:
            // Three symbols: the first token is both the dummy's factory argument and its start,
            // and the span ends at frames[top].
            actionRunner.node = nf.createNode( ENodeType.T_Dummy.getId( ),
                    frames[top - 2].token );
            actionRunner.node.setStartToken( frames[top - 2].token );
            actionRunner.node.setEndToken( frames[top].token );
            break;
        default:
            break;
        }
    }
}
