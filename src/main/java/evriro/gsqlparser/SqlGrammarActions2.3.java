/*
 * Builds parse-tree results for the SQL grammar rules numbered 166 to 316, one switch case per
 * rule number. Each case reads the values of the rule's symbols from the frames stack, counting
 * back from top, where the rightmost symbol sits, and leaves the rule's result in runner as a
 * token, a node or a list. Nodes come from the nf factory by ENodeType id, and setStartToken and
 * setEndToken give each node its source span; many rules build a generic T_Dummy node that records
 * only that span. Lists grow left to right: one case creates a list from its first item, and
 * another appends to the list lying deeper on the stack and passes that same list on. The lock
 * rule copies a lock mode that several single-purpose cases store on a TDummy node, and the
 * truncate rules wrap a table node.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TLockSqlNode;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TTypeNameList;

/**
 * None of runner, frames, top, nf or fromNode is declared in this class, so all of them come
 * through TCustomParser; performReduce only reads and writes that inherited parser state.
 */
final class SqlGrammarActions2 extends TCustomParser
{

    private static int actionTable[];

    // Semantic actions run when the grammar rule with the given number is reduced.
    private void performReduce(int pc)
    {
        // Offsets count back from the rule's last symbol at frames[top], so frames[top - 2] is two
        // symbols to its left. A case's offsets must match the length of its rule, or it reads a
        // frame that belongs to some other symbol. Which of token, node or list a case writes into
        // runner must match the field that later rules read from that symbol's frame.
        switch(pc)
        {
        case 166: 
        {
            // Rules that only pass a value along build nothing and hand one symbol's frame to
            // runner.accept; cases 166 to 168 all pass the last symbol.
            runner.accept(frames[top]);
            break;
        }

        case 167: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 168: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 169: 
        {
            // An empty alternative: the rule's token result is set to null rather than to any
            // frame's token.
            runner.token = null;
            break;
        }

        case 170: 
        {
            // Builds an execute-statement node with no child attached and records only its span,
            // from the token three symbols from the end (top - 2) to the node at top.
            runner.node = nf.createNode(ENodeType.T_ExecuteSqlNode.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 171: 
        {
            // A span-only node over three symbols whose ends are both tokens; the middle symbol at
            // top - 1 is neither stored nor used for the span.
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 172: 
        {
            runner.node = null;
            break;
        }

        case 173: 
        {
            // Unlike the other span-only cases, this T_Dummy keeps two parts: st1 gets the final
            // token at top and node1 gets the node just before it, while the start token is read
            // four symbols back at top - 3.
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).st1 = frames[top].token;
            ((TDummy)runner.node).node1 = frames[top-1].node;

            runner.node.setStartToken(frames[top - 3].token);
            // The end is set once for each trailing symbol, left to right, and the last call uses
            // the rightmost symbol at top; later cases repeat this pattern.
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 174: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            // setEndToken is given a list here, so a rule that ends in a list takes the end of its
            // span from that list symbol.
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 175: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 176: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 177: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 178: 
        {
            // fromNode is an inherited field that this case overwrites; it wraps the table node at
            // top - 2 in a T_FromTable whose span is that node alone.
            fromNode = nf.createNode(ENodeType.T_FromTable.getId(),frames[top - 2].node);
            fromNode.setStartToken(frames[top - 2].node);
            fromNode.setEndToken(frames[top - 2].node);

            // The lock node takes the from-table wrapper as its child. For this five-symbol rule,
            // top - 4 is the first token, top - 2 the table, top - 1 the optional mode and top the
            // last token.
            runner.node = nf.createNode(ENodeType.T_LockSqlNode.getId(),fromNode);
            // The mode slot at top - 1 is null when case 180 reduced it; otherwise its node is
            // cast to TDummy and its lockMode copied, which fits the nodes built by cases 181 to
            // 187, and a node of any other class throws ClassCastException here.
            if (frames[top - 1].node != null)
            {
                ((TLockSqlNode)runner.node).setLockMode( ((TDummy) frames[top - 1].node).lockMode);
            }

            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top - 2].node);
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);

            break;
        }

        case 179: 
        {
            // No new node is made: the node at top - 1 becomes the result and its span is widened
            // in place to the tokens on each side. Anything else that holds that node sees the new
            // bounds.
            runner.node = frames[top - 1].node;
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 180: 
        {
            // An absent lock mode gives a null node, which case 178 checks before it reads
            // lockMode.
            runner.node = null;
            break;
        }

        case 181: 
        {
            // Cases 181 to 187 each store one ELockMode on a TDummy for case 178 to copy. The span
            // covers one, two or three tokens depending on the mode's rule; for example, 185
            // starts at top - 2 and 184 uses only top.
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.accessShare;
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 182: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.rowShare;
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 183: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.rowExclusive;
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 184: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.shared;
            // Single-token modes, this one and 186, start and end at the same token at top.
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 185: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.shareRowExclusive;
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 186: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.exclusive;
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 187: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            ((TDummy)runner.node).lockMode = ELockMode.accessExclusive;
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 188: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // The end is set from the token at top - 1 and then from the token at top, so the span
            // covers both of the rule's tokens.
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 189: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // The start token is also passed as an end, and then the end moves on to the token at
            // top - 1 and last to the list at top, keeping the left-to-right order.
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 190: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 191: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 192: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 193: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 194: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 195: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 196: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 197: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 198: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 199: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            // Cases 199 to 201 build the same span-only node, from the token at top - 2 to the
            // node at top.
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 200: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 201: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 202: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 203: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 204: 
        {
            // Nothing is built or cleared, so this rule leaves runner's token, node and list as
            // they are.
            break;
        }

        case 205: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 206: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 207: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 208: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 209: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 210: 
        {
            // Starts a TDummyList that holds the single node at top; the cast throws
            // ClassCastException if that node is not a TDummy.
            runner.list=(TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),(TDummy) frames[top].node);
            break;
        }

        case 211: 
        {
            ((TDummyList) frames[top - 2].list).addDummyItem((TDummy)frames[top].node);
            // Appends the node at top to the list two symbols back, skipping the symbol at top -
            // 1, and passes the same list object on as the result. A run of n items takes one
            // create and n - 1 appends; for a, b, c the list holds 1, then 2, then 3 items.
            runner.list = frames[top - 2].list;
            break;
        }

        case 212: 
        {
            ((TDummyList) frames[top - 1].list).addDummyItem((TDummy)frames[top].node);
            // The same append, but with no symbol between the list and the new item, so the list
            // sits at top - 1.
            runner.list = frames[top - 1].list;
            break;
        }

        case 213: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 214: 
        {
            // An empty alternative whose list result is null.
            runner.list = null;
            break;
        }

        case 215: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // The span-only nodes of cases 215 to 230 differ only in rule length: the start token
            // is read from top - 5 up to top - 8, and the end always comes from the node at top.
            runner.node.setStartToken(frames[top - 6].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 216: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 217: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 218: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 219: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 220: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 6].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 221: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 8].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 222: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 8].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 223: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 224: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 225: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 226: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 227: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 228: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 229: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 6].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 230: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 231: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 232: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 233: 
        {
            // Starts a type-name list from one TTypeName; case 234 appends further names to the
            // list at top - 2.
            runner.list = (TTypeNameList)nf.createNode(ENodeType.T_TypeNameList.getId(),
                                                                (TTypeName)frames[top].node);
            break;
        }

        case 234: 
        {
            ((TTypeNameList) frames[top - 2].list).addTypeName((TTypeName) frames[top].node);
            // The result is the list found at top - 2 itself, now one item longer, and no copy is
            // made.
            runner.list = frames[top - 2].list;
            break;
        }

        case 235: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            // The span runs from the token six symbols from the end to the list at top.
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 236: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 237: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 238: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 239: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 240: 
        {
            // Another TDummyList pair: this case creates the list from the first item, and case
            // 241 appends with one symbol between the list and the item.
            runner.list=(TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
                                                           (TDummy) frames[top].node);
            break;
        }

        case 241: 
        {
            ((TDummyList) frames[top - 2].list).addDummyItem((TDummy)frames[top].node);
            runner.list = frames[top - 2].list;
            break;
        }

        case 242: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // Both ends come from nodes rather than tokens, so the span runs from the first node
            // at top - 2 to the last at top.
            runner.node.setStartToken(frames[top - 2].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 243: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 2].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 244: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 245: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 246: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // One node both starts and ends the span.
            runner.node.setStartToken(frames[top].node);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 247: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            // Cases 247 to 249 each wrap a single token as a span-only node.
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 248: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 249: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 250: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 251: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 252: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 253: 
        {
            ((TDummyList) frames[top - 1].list).addDummyItem((TDummy)frames[top].node);
            // A list pair in reverse case order: this case appends with no symbol between the list
            // and the item, and case 254 creates the list.
            runner.list = frames[top - 1].list;
            break;
        }

        case 254: 
        {
            runner.list=(TDummyList)nf.createNode(ENodeType.T_DummyList.getId(),
                                                           (TDummy) frames[top].node);
            break;
        }

        case 255: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 256: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 257: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 258: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 7].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 259: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].list);
            break;
        }

        case 260: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 261: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 262: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 263: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 264: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 4].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 265: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 6].token);
            // The span starts seven symbols from the end, and its end is set from the node at top
            // - 1 and then from the token at top.
            runner.node.setEndToken(frames[top - 1].node);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 266: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 267: 
        {
            // Another empty alternative, with a null token result.
            runner.token = null;
            break;
        }

        case 268: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 5].token);
            // The end is set from the list at top - 1 and then from the token at top, so the span
            // reaches past the list to the final token.
            runner.node.setEndToken(frames[top - 1].list);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 269: 
        {
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 3].token);
            runner.node.setEndToken(frames[top - 1].list);
            runner.node.setEndToken(frames[top].token);
            break;
        }

        case 270: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 271: 
        {
            // Passes the symbol one place to the left of the last, not the last, to runner.accept.
            runner.accept(frames[top - 1]);
            break;
        }

        case 272: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 273: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 274: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 275: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 276: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 277: 
        {
            // Cases 277 to 280 all pass the symbol at top - 2, two places to the left of the last,
            // to runner.accept.
            runner.accept(frames[top - 2]);
            break;
        }

        case 278: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 279: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 280: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 281: 
        {
            // Builds a truncate node with the table node at top as its child. Cases 281 and 282
            // differ only in how many symbols come before the table, so the start token is read
            // from top - 2 or from top - 1.
            runner.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),
                                                 frames[top].node);
            runner.node.setStartToken(frames[top - 2].token);

            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 282: 
        {
            runner.node = nf.createNode(ENodeType.T_TruncateTableSqlNode.getId(),
                                                 frames[top].node);
            runner.node.setStartToken(frames[top - 1].token);

            runner.node.setEndToken(frames[top].node);
            break;
        }

        case 283: 
        {
            // Cases 283 and 284 pass the symbol just to the left of the last.
            runner.accept(frames[top - 1]);
            break;
        }

        case 284: 
        {
            runner.accept(frames[top - 1]);
            break;
        }

        case 285: 
        {
            // An empty alternative with a null node result.
            runner.node = null;
            break;
        }

        case 286: 
        {
            // Passes the symbol eight places to the left of the last to runner.accept; case 287
            // does the same from five places to the left.
            runner.accept(frames[top - 8]);
            break;
        }

        case 287: 
        {
            runner.accept(frames[top - 5]);
            break;
        }

        case 288: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 289: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 290: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 291: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 292: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 293: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 294: 
        {
            // Cases 294, 298 to 299, 302 to 305 and 310 pass the symbol at top - 2, and case 295
            // passes top - 1.
            runner.accept(frames[top - 2]);
            break;
        }

        case 295: 
        {
            runner.accept(frames[top - 1]);
            break;
        }

        case 296: 
        {
            // No action, as in cases 204, 309 and 311; runner keeps what it held.
            break;
        }

        case 297: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 298: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 299: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 300: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 301: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 302: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 303: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 304: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 305: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 306: 
        {
            // Passes the symbol three places to the left of the last.
            runner.accept(frames[top - 3]);
            break;
        }

        case 307: 
        {
            runner.accept(frames[top - 1]);
            break;
        }

        case 308: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 309: 
        {
            break;
        }

        case 310: 
        {
            runner.accept(frames[top - 2]);
            break;
        }

        case 311: 
        {
            break;
        }

        case 312: 
        {
            runner.accept(frames[top]);
            break;
        }

        case 313: 
        {
            // An empty alternative; the token result is null.
            runner.token = null;
            break;
        }

        case 314: 
        {
            // Starts a TDummyList from the node at top; case 315 appends at top - 2 and hands on
            // the same list.
            runner.list = (TDummyList)nf.createNode(ENodeType.T_DummyList.getId()
                                                             ,(TDummy)frames[top].node);
            break;
        }

        case 315: 
        {
            ((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
            runner.list = frames[top - 2].list;
            break;
        }

        case 316: 
        {
            // The end is set first from the token at top - 1 and then from the node at top, so the
            // span of this token-then-node rule reaches the node.
            runner.node = nf.createNode(ENodeType.T_Dummy.getId());
            runner.node.setStartToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top - 1].token);
            runner.node.setEndToken(frames[top].node);
            break;
        }
        }
    }
}
