/*
 * Turns one grammar reduction into a parse-tree value: given a rule number, the matching branch
 * reads that rule's symbols from valueStack by offsets counted back from stackTop and stores the
 * result in reducedValue. Most branches build a node through the factory nf, attach a child taken
 * from the stack and record a start and end token, so the node covers the source text the rule
 * matched. Other branches copy one stack entry up with copyFrom, set the node to null, or leave
 * reducedValue as it stands. Two pairs of rules grow a list in place, one item per reduction.
 * valueStack, stackTop, reducedValue, nf, lastToken and consumeStatementTokens all come from
 * TCustomParser, so the stack must already hold the rule's symbols when a branch runs.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterDatabaseSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TSequenceOption;

// Applies grammar reductions to build parse nodes: the switch over reduction rule numbers 137 to 267.
class ReduceActions extends TCustomParser {

    /**
     * Offsets are read relative to stackTop: valueStack[stackTop] is the last symbol of the rule
     * and valueStack[stackTop-k] is k places before it, so a branch that starts at stackTop-3 and
     * ends at stackTop reads a four-symbol rule. Each branch either reads .node, for a symbol
     * already reduced to a node, or .token, for a terminal. An offset that reaches past the rule's
     * real length would read a symbol of some enclosing construct, so offsets must change whenever
     * a rule gains or loses symbols. A number with no case leaves reducedValue unchanged.
     */
    private void applyReduction1(int interestingNumber) {
        switch (interestingNumber)
        {
            // From here to case 156 each rule builds a TDummy node and tags it with an
            // EDbObjectType, which tells later code what kind of object the rule names. The cast
            // to TDummy right after createNode depends on T_Dummy producing that class, so
            // changing the node type here also breaks the objectType assignment. In this
            // four-symbol form the name is the node at stackTop-1 and the closing terminal at
            // stackTop ends the span.
            case 137:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.function;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Unlike case 137, the name is the last symbol, so the node at stackTop is both the
            // child and the end of the span, and nothing follows it. The start at stackTop-3 means
            // a four-symbol rule: three leading terminals before the name.
            case 138:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.graphWorkspace;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 139:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.JWTProvider;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 140:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.LDAPProvider;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 141:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.procedure;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Three-symbol form: the start moves to stackTop-2 because only two terminals come
            // before the name at stackTop. Cases 144, 147 and 154 use the same shape with a
            // different objectType.
            case 142:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.pse;reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Here the child is a token, not a node: the terminal at stackTop-2 is passed to
            // createNode. The span runs five symbols, from stackTop-4 to the closing token at
            // stackTop, and the symbols at stackTop-3, stackTop-1 are not read.
            case 143:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].token);((TDummy)reducedValue.node).objectType = EDbObjectType.remoteSource;reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 144:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.role;reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 145:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.SAMLProvider;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 146:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.schema;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 147:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.statistics;reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // This second statistics rule passes the terminal at stackTop as the child and ends
            // the span at lastToken() rather than at a stack entry, so the end comes from the
            // parser's token position, not from this rule's symbols.
            case 148:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].token);((TDummy)reducedValue.node).objectType = EDbObjectType.statistics;reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 149:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.structuredPrivilege;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // The end is set twice, first from the node at stackTop-1 and then from the token at
            // stackTop; the token call runs last. The start at stackTop-4 makes this a five-symbol
            // rule, one longer than the trigger, type and user forms below.
            case 150:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.synonym;reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 151:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.trigger;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 152:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.type;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 153:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-1].node);((TDummy)reducedValue.node).objectType = EDbObjectType.user;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 154:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.usergroup;reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 155:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.workloadClass;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 156:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop].node);((TDummy)reducedValue.node).objectType = EDbObjectType.workloadMapping;reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Cases 157 to 159 create a childless T_Dummy spanning from the terminal at stackTop-1
            // to lastToken(); the stack entry at stackTop is not read, only used through that
            // span.
            case 157:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 158:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 159:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // The child is the node at stackTop-2, the span starts seven symbols back at
            // stackTop-6, and setEndToken is called three times in order with stackTop-2,
            // stackTop-1 and stackTop; the stackTop node is passed last.
            case 160:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-6].token);reducedValue.node.setEndToken(valueStack[stackTop-2].node);reducedValue.node.setEndToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 161:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // The rule yields no node at all; any rule that later reads this slot gets null in
            // .node.
            case 162:
                 reducedValue.node = null;
                 break;
            case 163:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 164:
                 reducedValue.node = null;
                 break;
            // Builds a T_LockSqlNode whose first argument is a T_FromTable made from the node at
            // stackTop-4, and whose second is the terminal at stackTop-2. The span starts at
            // stackTop-6 for a seven-symbol rule and the last end call uses the node at stackTop.
            case 165:
                 reducedValue.node = nf.createNode(ENodeType.T_LockSqlNode.getId(), nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-4].node),valueStack[stackTop-2].token);reducedValue.node.setStartToken(valueStack[stackTop-6].token);reducedValue.node.setEndToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Same as case 165 but one symbol longer: every offset to the left of stackTop-2
            // shifts by one, so the table node is read from stackTop-5 and the span starts at
            // stackTop-7. The stackTop-2 and stackTop reads stay where they are.
            case 166:
                 reducedValue.node = nf.createNode(ENodeType.T_LockSqlNode.getId(), nf.createNode(ENodeType.T_FromTable.getId(),valueStack[stackTop-5].node),valueStack[stackTop-2].token);reducedValue.node.setStartToken(valueStack[stackTop-7].token);reducedValue.node.setEndToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 167:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 168:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 169:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-4].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Cases 170 to 172, and 175 to 177, share this body: a childless node from the
            // terminal at stackTop-4 up to lastToken(), so they differ only in the rule number
            // that reaches them.
            case 170:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 171:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 172:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 173:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 174:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 175:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 176:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 177:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Passes the value of the single right-hand symbol up unchanged, with its node and
            // token, so no new node is made for this rule.
            case 178:
                 reducedValue.copyFrom(valueStack[stackTop]);
                 break;
            case 179:
                 reducedValue.copyFrom(valueStack[stackTop]);
                 break;
            // Nine-symbol rule: the span starts at stackTop-8 and ends with the node at stackTop,
            // and no child is attached even though the last symbol is a node.
            case 180:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-8].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 181:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Copies the entry four symbols back, at stackTop-3, up as the rule's value; the three
            // symbols after it are dropped.
            case 182:
                 reducedValue.copyFrom(valueStack[stackTop-3]);
                 break;
            // No assignment: reducedValue keeps whatever it held when this method was entered, so
            // its content depends on the caller, not on this rule.
            case 183:
                 break;
            case 184:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-4].node);reducedValue.node.setStartToken(valueStack[stackTop-7].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 185:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-4].node);reducedValue.node.setStartToken(valueStack[stackTop-7].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 186:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 187:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 188:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Six-symbol rule with the child at stackTop-5, starting at stackTop-8; the leading
            // symbols before the child are a nine-symbol span overall when counted from stackTop-8
            // to stackTop.
            case 189:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-5].node);reducedValue.node.setStartToken(valueStack[stackTop-8].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Longest rule here: thirteen symbols, from stackTop-12 to stackTop. The child is the
            // node at stackTop-9, which sits three symbols after the start, and the node at
            // stackTop closes the span.
            case 190:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-9].node);reducedValue.node.setStartToken(valueStack[stackTop-12].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Cases 191 and 192 pass up a symbol from inside the rule, at stackTop-1 and
            // stackTop-2, so the symbols after it are dropped.
            case 191:
                 reducedValue.copyFrom(valueStack[stackTop-1]);
                 break;
            case 192:
                 reducedValue.copyFrom(valueStack[stackTop-2]);
                 break;
            case 193:
                 break;
            // First item of a parameter list: a new TParameterDeclarationList is created holding
            // the declaration at stackTop, and case 195 then adds each later item to that same
            // object.
            case 194:
                 reducedValue.node = (TParameterDeclarationList)nf.createNode(ENodeType.T_ParameterDeclarationList.getId(),valueStack[stackTop].node);
                 break;
            // Appends the declaration at stackTop to the list at stackTop-2 and passes that same
            // list object up, so the list grows in source order. The symbol at stackTop-1 between
            // them is not read. For three parameters a, b, c: case 194 makes [a], then two runs of
            // case 195 give [a, b] and then [a, b, c].
            case 195:
                 ((TParameterDeclarationList)valueStack[stackTop-2].node).addParameterDeclarationItem((TParameterDeclaration)valueStack[stackTop].node);reducedValue.node = valueStack[stackTop-2].node;
                 break;
            // Builds a parameter declaration from three symbols, passing them to the factory in
            // the order stackTop-1, stackTop, stackTop-2; the leftmost symbol goes last in the
            // argument list but still starts the span.
            case 196:
                 reducedValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node,valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-2].node);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Two-symbol form of case 196: the third factory argument is null, and the span starts
            // at the node at stackTop-1 instead of stackTop-2.
            case 197:
                 reducedValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node,null);reducedValue.node.setStartToken(valueStack[stackTop-1].node);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // One-symbol form: only the node at stackTop is given, in the second argument
            // position, with null in the first and third, and it is both the start and the end of
            // the span.
            case 198:
                 reducedValue.node = nf.createNode(ENodeType.T_ParameterDeclaration.getId(),null,valueStack[stackTop].node,null);reducedValue.node.setStartToken(valueStack[stackTop].node);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // A single-terminal rule producing a T_ParameterMode of EParameterMode.in; start and
            // end are the same token at stackTop.
            case 199:
                 reducedValue.node = nf.createNode(ENodeType.T_ParameterMode.getId(),EParameterMode.in);reducedValue.node.setStartToken(valueStack[stackTop].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Cases 200 to 204 pass up one inner symbol with copyFrom; the offset picks which one,
            // for example stackTop-3 in a rule where three symbols follow it. Cases 202 and 205
            // change nothing.
            case 200:
                 reducedValue.copyFrom(valueStack[stackTop-3]);
                 break;
            case 201:
                 reducedValue.copyFrom(valueStack[stackTop-1]);
                 break;
            case 202:
                 break;
            case 203:
                 reducedValue.copyFrom(valueStack[stackTop-2]);
                 break;
            case 204:
                 reducedValue.copyFrom(valueStack[stackTop-2]);
                 break;
            case 205:
                 break;
            // The child is the node at stackTop and the span starts at stackTop-2, so two
            // terminals come before it; the same shape recurs in cases 222, 225 and 236.
            case 206:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Six-symbol rule: the child node at stackTop-3 is the third symbol and the closing
            // terminal at stackTop ends the span that starts at stackTop-5.
            case 207:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Cases 208 to 213 all build a T_CreateUserSqlNode from the node at stackTop-1, start
            // at the terminal at stackTop-4 and end at lastToken(), so these rule numbers produce
            // identical nodes.
            case 208:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 209:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 210:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 211:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 212:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 213:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateUserSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Passes the single symbol's value up unchanged, with no new node.
            case 214:
                 reducedValue.copyFrom(valueStack[stackTop]);
                 break;
            // Nothing is assigned here, as in cases 183, 193, 202 and 205.
            case 215:
                 break;
            // Cases from here to 229 build T_Dummy nodes that end at lastToken(); the child offset
            // and start offset differ by three, as in stackTop-1 and stackTop-4, except case 217
            // which has no child, and cases 219, 222 and 225 whose child is the last symbol.
            case 216:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 217:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 218:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 219:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 220:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 221:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 222:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 223:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 224:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 225:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 226:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 227:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 228:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-2].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 229:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-6].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Cases 230 to 233 all build a T_CreateDatabaseSqlNode from the node at stackTop-1,
            // starting at the terminal at stackTop-3 and ending at lastToken().
            case 230:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 231:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 232:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 233:
                 reducedValue.node = nf.createNode(ENodeType.T_CreateDatabaseSqlNode.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Childless node over a six-symbol rule, from stackTop-5 to lastToken().
            case 234:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 235:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 236:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 237:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Cases 238 and 239 end at the terminal at stackTop, while cases 240 and 241 use the
            // same starts but end at lastToken().
            case 238:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 239:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            case 240:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 241:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 242:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 243:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 244:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-4].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Cases 245 and 246 pass the last symbol's value up unchanged.
            case 245:
                 reducedValue.copyFrom(valueStack[stackTop]);
                 break;
            case 246:
                 reducedValue.copyFrom(valueStack[stackTop]);
                 break;
            // Creates the alter-database node, sets only its start from the terminal at stackTop-1
            // and hands the node to consumeStatementTokens with the statement type
            // sstmssqlalterdatabase. No end token is set in this branch. The cast to
            // TAlterDatabaseSqlNode depends on the T_AlterDatabaseSqlNode id producing that class.
            case 247:
                 reducedValue.node = nf.createNode(ENodeType.T_AlterDatabaseSqlNode.getId());reducedValue.node.setStartToken(valueStack[stackTop-1].token);consumeStatementTokens(ESqlStatementType.sstmssqlalterdatabase,(TAlterDatabaseSqlNode)reducedValue.node);
                 break;
            case 248:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Builds an alter-index node with the option EAlterIndexOption.rebuild and the node at
            // stackTop-1 as its operand; the span runs from stackTop-3 to the terminal at
            // stackTop.
            case 249:
                 reducedValue.node = nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(),EAlterIndexOption.rebuild,valueStack[stackTop-1].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Cases 250 to 258 each make a childless node from a start terminal two or three
            // symbols back up to lastToken().
            case 250:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 251:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 252:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 253:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 254:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 255:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 256:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 257:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(lastToken());
                 break;
            case 258:
                 reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId());reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(lastToken());
                 break;
            // Cases 259 and 260 build an alter-sequence node from the node at stackTop-3, over a
            // six-symbol span from stackTop-5 to the node at stackTop.
            case 259:
                 reducedValue.node = nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            case 260:
                 reducedValue.node = nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(),valueStack[stackTop-3].node);reducedValue.node.setStartToken(valueStack[stackTop-5].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Takes two nodes, at stackTop-1 and stackTop, in that order, with the span starting
            // at stackTop-3.
            case 261:
                 reducedValue.node = nf.createNode(ENodeType.T_AlterSequenceSqlNode.getId(),valueStack[stackTop-1].node,valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-3].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // First sequence option: createPTNodeList starts a new list holding the option at
            // stackTop, which case 263 then extends.
            case 262:
                 reducedValue.node = nf.createPTNodeList((TSequenceOption)valueStack[stackTop].node);
                 break;
            // Adds the option at stackTop to the list at stackTop-1 and passes the same list up;
            // no separator sits between them. For INCREMENT BY and then MAXVALUE, case 262 makes a
            // list of one, and case 263 adds the second.
            case 263:
                 ((TPTNodeList)valueStack[stackTop-1].node).addNode((TSequenceOption)valueStack[stackTop].node);reducedValue.node = valueStack[stackTop-1].node;
                 break;
            // Three-symbol option: the value node at stackTop is both the operand and the end of
            // the span, which starts at stackTop-2.
            case 264:
                 reducedValue.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.incrementBy,valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-2].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // Two-symbol options start one symbol back at stackTop-1, with the value node at
            // stackTop ending the span.
            case 265:
                 reducedValue.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.maxValue,valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
                 break;
            // No operand is passed: noMaxValue is built from the option type alone, spanning two
            // terminals.
            case 266:
                 reducedValue.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.noMaxValue);reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].token);
                 break;
            // Case 267 is the last one, so leaving the switch needs no break.
            case 267:
                 reducedValue.node = nf.createNode(ENodeType.T_SequenceOption.getId(),ESequenceOptionType.minValue,valueStack[stackTop].node);reducedValue.node.setStartToken(valueStack[stackTop-1].token);reducedValue.node.setEndToken(valueStack[stackTop].node);
        }
    }
}
