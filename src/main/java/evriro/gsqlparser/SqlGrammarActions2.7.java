/*
 * Builds syntax-tree nodes for one range of grammar rules, numbered 738 to 865, each time the
 * parser reduces by one of them. The rules cover ORDER BY items, CREATE VIEW and CREATE
 * MATERIALIZED VIEW, ALTER TABLE and ALTER INDEX options, column definitions, column and table
 * constraints, foreign-key ON DELETE and ON UPDATE actions, and a few integer type names. Each
 * case reads the matched symbols from the frames array, where frames[top] is the last symbol of
 * the rule and frames[top - k] is the one k places before it. The result goes into current, in its
 * node, list or token slot. Node factory nf builds the nodes, and temp holds an inner node while
 * the outer one is built.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TAlterTableOption;
import evriro.gsqlparser.nodes.TAlterTableOptionList;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode;
import evriro.gsqlparser.nodes.TCreateViewSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TKeyAction;
import evriro.gsqlparser.nodes.TKeyReference;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.TViewAliasClause;
import evriro.gsqlparser.nodes.TViewAliasItem;
import evriro.gsqlparser.nodes.TViewAliasItemList;

final  class SqlGrammarActions2 extends TCustomParser{
    /**
     * Static, so every instance of this parser class shares one array.
     */
    private static int[] actionTable;

    // Semantic actions run when the parser reduces by the given grammar rule.
    private void reduceRule2(int rule) {
        // Each case builds a node or list from the matched frames and stores it in current. A rule
        // number with no case here leaves current untouched. Cases that set current.node to null
        // handle empty alternatives, so later rules get null for an optional part that was left
        // out.
        switch(rule) {
        case 738:
            // The function call at frames[top - 4] is wrapped in a function-type expression first,
            // because the ORDER BY item node takes an expression and not a raw function call.
            this.temp = this.nf.createExpression(EExpressionType.function_t);
            ((TExpression)this.temp).setFunctionCall((TFunctionCall)this.frames[this.top - 4].node);
            this.temp.setStartToken(this.frames[this.top - 4].node);
            this.temp.setEndToken(this.frames[this.top - 4].node);
            // The sort direction is read from the token at frames[top - 1], one place before the
            // last symbol.
            this.current.node = this.nf.createNode(ENodeType.T_OrderByItem.getId(), (TExpression)this.temp);
            ((TOrderByItem)this.current.node).setSortTypeByToken(this.frames[this.top - 1].token);
            this.current.node.setStartToken(this.frames[this.top - 4].node);
            this.current.node.setEndToken(this.frames[this.top - 4].node);
            // The end-token calls run from left to right over the five frames, from top - 3 to
            // top, so the call on frames[top] runs last.
            this.current.node.setEndToken(this.frames[this.top - 3].node);
            this.current.node.setEndToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 739:
            // This alternative spans seven symbols, from top - 6 to top. The sort expression is at
            // top - 5, just after the leading token at top - 6, and that token becomes the item's
            // start.
            this.current.node = this.nf.createNode(ENodeType.T_OrderByItem.getId(), this.frames[this.top - 5].node);
            ((TOrderByItem)this.current.node).setSortTypeByToken(this.frames[this.top - 1].token);
            this.current.node.setStartToken(this.frames[this.top - 6].token);
            this.current.node.setEndToken(this.frames[this.top - 6].token);
            this.current.node.setEndToken(this.frames[this.top - 5].node);
            this.current.node.setEndToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top - 3].node);
            this.current.node.setEndToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 740:
            // A two-symbol rule with no tree type of its own gets a T_Dummy node. The node only
            // records its span, from the token at top - 1 to the node at top.
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 741:
            // Empty alternative: null tells the enclosing rule that this optional part was absent.
            this.current.node = null;
            break;
        case 742:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // For a one-symbol rule, start and end both point at that symbol, so the placeholder
            // covers exactly the child's span.
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 743:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 744:
            this.current.node = null;
            break;
        case 745:
            // The view name at top - 5 and the defining query at top - 2 go to the factory, and
            // the optional alias clause at top - 4 is attached afterwards. It may be null when
            // rule 750 matched the empty alias list.
            this.current.node = this.nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), this.frames[this.top - 5].node, this.frames[this.top - 2].node);
            ((TCreateViewSqlNode)this.current.node).setViewAliasClause((TViewAliasClause)this.frames[this.top - 4].node);
            this.current.node.setStartToken(this.frames[this.top - 8].token);
            this.current.node.setEndToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 746:
            this.current.node = this.nf.createNode(ENodeType.T_CreateViewSqlNode.getId(), this.frames[this.top - 5].node, this.frames[this.top - 2].node);
            ((TCreateViewSqlNode)this.current.node).setViewAliasClause((TViewAliasClause)this.frames[this.top - 4].node);
            // This alternative matches the same symbols as rule 745 plus two more at the front. So
            // the start token is taken from top - 10 instead of top - 8, while every other offset
            // stays the same.
            this.current.node.setStartToken(this.frames[this.top - 10].token);
            this.current.node.setEndToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 747:
            // The materialized view gets its name from top - 3 and its query from top, with the
            // alias clause at top - 2. The span ends at the query node because that is the last
            // symbol.
            this.current.node = this.nf.createNode(ENodeType.T_CreateMaterializedViewSqlNode.getId(), this.frames[this.top - 3].node, this.frames[this.top].node);
            ((TCreateMaterializedViewSqlNode)this.current.node).setViewAliasClause((TViewAliasClause)this.frames[this.top - 2].node);
            this.current.node.setStartToken(this.frames[this.top - 6].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 748:
            this.current.node = this.nf.createNode(ENodeType.T_CreateMaterializedViewSqlNode.getId(), this.frames[this.top - 3].node, this.frames[this.top].node);
            ((TCreateMaterializedViewSqlNode)this.current.node).setViewAliasClause((TViewAliasClause)this.frames[this.top - 2].node);
            // Same as rule 747 with two extra leading symbols, so the start moves from top - 6 to
            // top - 8.
            this.current.node.setStartToken(this.frames[this.top - 8].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 749:
            // The alias list sits at top - 1, between the tokens at top - 2 and top. Those two
            // tokens set the clause's start and end, so the span includes them.
            this.current.node = this.nf.createNode(ENodeType.T_ViewAliasClause.getId(), this.frames[this.top - 1].list);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 750:
            this.current.node = null;
            break;
        case 751:
            // Starts a new alias list holding the single item at top. Rule 752 then grows this
            // same list object, one item per reduction.
            this.current.list = (TViewAliasItemList)this.nf.createNode(ENodeType.T_ViewAliasItemList.getId(), (TViewAliasItem)this.frames[this.top].node);
            break;
        case 752:
            ((TViewAliasItemList)this.frames[this.top - 2].list).addViewAliasItem((TViewAliasItem)this.frames[this.top].node);
            this.current.list = this.frames[this.top - 2].list;
            break;
        case 753:
            // The alias item is built from the name node at top with null for its second part, and
            // its span is exactly that name.
            this.current.node = this.nf.createNode(ENodeType.T_ViewAliasItem.getId(), this.frames[this.top].node, null);
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 754:
            // The table name at top - 1 and the option list at top make up the ALTER TABLE node.
            // The end token comes from the list slot, because rules 764 and 765 keep that list in
            // current.list.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableSqlNode.getId(), this.frames[this.top - 1].node, this.frames[this.top].list);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].list);
            break;
        case 755:
            // An ALTER INDEX statement built by this rule always gets EAlterIndexOption.unknown.
            // The index name comes from top - 1.
            this.current.node = this.nf.createNode(ENodeType.T_AlterIndexSqlNode.getId(), EAlterIndexOption.unknown, this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].list);
            break;
        case 756:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // This ALTER form is kept only as a placeholder that covers the whole statement, from
            // the token at top - 3 to the list at top.
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].list);
            break;
        case 757:
            // Pass-through rule: all slots of the single child's frame are copied up, so whether
            // the child filled node, list or token, the parent sees the same value.
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 758:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 759:
            // Empty alternative for an optional keyword: the token slot is cleared, so readers of
            // this symbol's token get null.
            this.current.token = null;
            break;
        case 760:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 761:
            this.current.node = null;
            break;
        case 762:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 763:
            this.current.node = null;
            break;
        case 764:
            // Starts the ALTER TABLE option list in the list slot, which rule 754 reads through
            // frames[top].list.
            this.current.list = (TAlterTableOptionList)this.nf.createNode(ENodeType.T_AlterTableOptionList.getId(), (TAlterTableOption)this.frames[this.top].node);
            break;
        case 765:
            ((TAlterTableOptionList)this.frames[this.top - 2].list).addAlterTableOption((TAlterTableOption)this.frames[this.top].node);
            this.current.list = this.frames[this.top - 2].list;
            break;
        case 766:
            // Unlike rules 782 and 783, this column-definition list is kept in the node slot. That
            // is why rule 767 reads frames[top - 2].node and not .list.
            this.current.node = (TColumnDefinitionList)this.nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)this.frames[this.top].node);
            break;
        case 767:
            ((TColumnDefinitionList)this.frames[this.top - 2].node).addColumn((TColumnDefinition)this.frames[this.top].node);
            this.current.node = this.frames[this.top - 2].node;
            break;
        case 768:
            // A single column definition is wrapped in a one-element list first, because the
            // AddColumn option is built from a column list.
            this.temp = (TColumnDefinitionList)this.nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)this.frames[this.top].node);
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, this.temp);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 769:
            this.temp = (TColumnDefinitionList)this.nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)this.frames[this.top].node);
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, this.temp);
            // Same as rule 768 with one extra leading token, so the start moves from top - 1 to
            // top - 2.
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 770:
            // This AddColumn form takes an existing column list at top - 1, between the tokens at
            // top - 2 and top, and the option spans up to the token at top.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddColumn, this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 771:
            // The column name sits three places before the default expression at top. The
            // SetDefault subtype tells this option apart from DropDefault, which rule 772 builds
            // with the same node type.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn, (TObjectName)this.frames[this.top - 3].node, EAlterColumnSubType.SetDefault);
            ((TAlterTableOption)this.current.node).setDefaultExpr((TExpression)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 5].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 772:
            // DropDefault has no expression, so the column name is at top - 2 and the span ends at
            // the closing token at top.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AlterColumn, (TObjectName)this.frames[this.top - 2].node, EAlterColumnSubType.DropDefault);
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 773:
            // The dropped column's name goes into a one-element list for the factory and is also
            // set directly as the column name, so both ways of reading it return the same node.
            this.temp = (TObjectNameList)this.nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)this.frames[this.top - 1].node);
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.DropColumn, this.temp);
            ((TAlterTableOption)this.current.node).setColumnName((TObjectName)this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            // The end is set to the name node first and then to the token at top. The token call
            // runs last.
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 774:
            // As with dropped columns, the new constraint goes into a one-element list and is also
            // set directly as the table constraint.
            this.temp = (TConstraintList)this.nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint)this.frames[this.top].node);
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.AddConstraint, this.temp);
            ((TAlterTableOption)this.current.node).setTableConstraint((TConstraint)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 775:
            this.temp = (TObjectNameList)this.nf.createNode(ENodeType.T_ObjectNameList.getId(), (TObjectName)this.frames[this.top - 1].node);
            // Drop-constraint works like drop-column. The constraint name at top - 1 is stored in
            // a list and directly, and the token at top is given to setDropRestrictType.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.dropConstraint, this.temp);
            ((TAlterTableOption)this.current.node).setConstraintName((TObjectName)this.frames[this.top - 1].node);
            ((TAlterTableOption)this.current.node).setDropRestrictType(this.frames[this.top].token);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 776:
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.RenameTable);
            ((TAlterTableOption)this.current.node).setNewTableName((TObjectName)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 777:
            // The old column name is at top - 2 and the new name at top, with one symbol between
            // them that is not read.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.RenameColumn, this.frames[this.top - 2].node, this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 778:
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.setPrivileges, this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 779:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 780:
            // Modify-column with several definitions takes the list from frames[top - 1].list,
            // which rules 782 and 783 fill, between the tokens at top - 4 and top.
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn, this.frames[this.top - 1].list);
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 781:
            // With a single definition, the definition is wrapped in a one-element list, as in
            // rule 768, so ModifyColumn always gets a list.
            this.temp = (TColumnDefinitionList)this.nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)this.frames[this.top].node);
            this.current.node = this.nf.createNode(ENodeType.T_AlterTableOption.getId(), EAlterTableOptionType.ModifyColumn, this.temp);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 782:
            ((TColumnDefinitionList)this.frames[this.top - 2].list).addColumn((TColumnDefinition)this.frames[this.top].node);
            this.current.list = this.frames[this.top - 2].list;
            break;
        case 783:
            this.current.list = (TColumnDefinitionList)this.nf.createNode(ENodeType.T_ColumnDefinitionList.getId(), (TColumnDefinition)this.frames[this.top].node);
            break;
        case 784:
            // The column name at top - 2 is passed with null for the other two factory arguments,
            // so no data type is attached. The definition is marked as allowing null, and its span
            // ends at the token at top.
            this.current.node = this.nf.createNode(ENodeType.T_ColumnDefinition.getId(), this.frames[this.top - 2].node, null, null);
            ((TColumnDefinition)this.current.node).setNull(true);
            this.current.node.setStartToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 785:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 786:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 787:
            this.current.token = null;
            break;
        case 788:
            // The constraint already built at top is reused rather than copied. The name from top
            // - 1 is attached to it, and its start moves back to the token at top - 2, so the span
            // includes the naming prefix.
            this.current.node = this.frames[this.top].node;
            ((TConstraint)this.current.node).setConstraintName((TObjectName)this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 789:
            this.current.node = this.frames[this.top].node;
            // No name prefix: the constraint node passes through unchanged apart from its end
            // token.
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 790:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 791:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 792:
            // Takes the whole frame of the first of two symbols. The trailing symbol at top does
            // not reach the parent.
            this.current.copyFrom(this.frames[this.top - 1]);
            break;
        case 793:
            this.current.copyFrom(this.frames[this.top - 1]);
            break;
        case 794:
            this.current.copyFrom(this.frames[this.top - 1]);
            break;
        case 795:
            // Placeholder spanning a leading token and the node after it.
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 796:
            this.current.node = null;
            break;
        case 797:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // Three-symbol placeholder: from the token at top - 2 to the token at top.
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 798:
            // Starts a placeholder list in the list slot. Rule 799 appends to it, skipping the
            // separator at top - 1.
            this.current.list = (TDummyList)this.nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)this.frames[this.top].node);
            break;
        case 799:
            ((TDummyList)this.frames[this.top - 2].list).addDummyItem((TDummy)this.frames[this.top].node);
            this.current.list = this.frames[this.top - 2].list;
            break;
        case 800:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 801:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // One-token placeholder: start and end are both that token.
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 802:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 803:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 804:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 805:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 806:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 807:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // A five-symbol rule kept only as a span, from the token at top - 4 to the token at
            // top.
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 808:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // The same kind of placeholder for a six-symbol rule, starting at top - 5.
            this.current.node.setStartToken(this.frames[this.top - 5].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 809:
            // Column-level NOT NULL: a constraint with no child nodes, whose span covers the two
            // tokens at top - 1 and top.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.notnull);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 810:
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.unique);
            // The UNIQUE constraint's span covers only the token at top - 2. The two symbols after
            // it are matched but are neither stored nor part of the span.
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top - 2].token);
            break;
        case 811:
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.primary_key);
            // The primary key span runs from the token at top - 3 to the token at top - 2. The two
            // trailing symbols are left out, just as in rule 810.
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top - 2].token);
            break;
        case 812:
            // The check expression at top - 1 is passed to the factory, and the span covers the
            // tokens on both sides of it.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 1].node);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.check);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 813:
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.reference);
            ((TConstraint)this.current.node).setReferencedObject((TObjectName)this.frames[this.top - 3].node);
            ((TConstraint)this.current.node).setReferencedColumnList((TObjectNameList)this.frames[this.top - 2].list);
            ((TConstraint)this.current.node).setKeyActions((TPTNodeList)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            // The end moves forward through each of the four symbols in turn, and the call on
            // frames[top] runs last.
            this.current.node.setEndToken(this.frames[this.top - 3].node);
            this.current.node.setEndToken(this.frames[this.top - 2].list);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 814:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 815:
            this.current.node = null;
            break;
        case 816:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 817:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 818:
            // Same name-attaching step as rule 788, used here for table-level constraints.
            this.current.node = this.frames[this.top].node;
            ((TConstraint)this.current.node).setConstraintName((TObjectName)this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 819:
            // Passes the constraint at top up unchanged, without touching its span.
            this.current.node = this.frames[this.top].node;
            break;
        case 820:
            this.current.node = this.frames[this.top].node;
            ((TConstraint)this.current.node).setConstraintName((TObjectName)this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 821:
            this.current.node = this.frames[this.top].node;
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 822:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 823:
            // Keeps the first of two symbols, as rule 792 does.
            this.current.copyFrom(this.frames[this.top - 1]);
            break;
        case 824:
            this.current.copyFrom(this.frames[this.top]);
            break;
        case 825:
            this.current.copyFrom(this.frames[this.top - 1]);
            break;
        case 826:
            this.current.node = null;
            break;
        case 827:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 828:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 829:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 830:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 831:
            // Table-level CHECK: the expression sits two places before the last symbol and the
            // span runs from top - 4 to top.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 2].node);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.check);
            this.current.node.setStartToken(this.frames[this.top - 4].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 832:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 833:
            this.current.list = (TDummyList)this.nf.createNode(ENodeType.T_DummyList.getId(), (TDummy)this.frames[this.top].node);
            break;
        case 834:
            ((TDummyList)this.frames[this.top - 2].list).addDummyItem((TDummy)this.frames[this.top].node);
            this.current.list = this.frames[this.top - 2].list;
            break;
        case 835:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // Placeholder whose start comes from a node at top - 2 rather than from a token.
            this.current.node.setStartToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 836:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            // Six-symbol placeholder starting at the node at top - 5 and ending at the token at
            // top.
            this.current.node.setStartToken(this.frames[this.top - 5].node);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 837:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId());
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 838:
            this.current.node = null;
            break;
        case 839:
            // The UNIQUE column list is at top - 4. The span ends at the token at top - 3, so the
            // three trailing symbols are outside it.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 4].list);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.unique);
            this.current.node.setStartToken(this.frames[this.top - 6].token);
            this.current.node.setEndToken(this.frames[this.top - 3].token);
            break;
        case 840:
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.unique);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 841:
            // The primary key's column list is also at top - 4, but this rule has one more leading
            // symbol than rule 839, so the start is at top - 7.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 4].list);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.primary_key);
            this.current.node.setStartToken(this.frames[this.top - 7].token);
            this.current.node.setEndToken(this.frames[this.top - 3].token);
            break;
        case 842:
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId());
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.primary_key);
            this.current.node.setStartToken(this.frames[this.top - 3].token);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 843:
            // Table-level FOREIGN KEY: the local columns are at top - 7, the referenced table at
            // top - 4 and its columns at top - 3. The key actions at top - 1 may be null, and the
            // span starts at top - 10.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 7].list);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.foreign_key);
            ((TConstraint)this.current.node).setReferencedObject((TObjectName)this.frames[this.top - 4].node);
            ((TConstraint)this.current.node).setReferencedColumnList((TObjectNameList)this.frames[this.top - 3].list);
            ((TConstraint)this.current.node).setKeyActions((TPTNodeList)this.frames[this.top - 1].node);
            this.current.node.setStartToken(this.frames[this.top - 10].token);
            this.current.node.setEndToken(this.frames[this.top - 4].node);
            this.current.node.setEndToken(this.frames[this.top - 3].list);
            this.current.node.setEndToken(this.frames[this.top - 2].node);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 844:
            // The EXCLUDE element list at top - 3 goes to the factory, and the end moves forward
            // over the symbols after it.
            this.current.node = this.nf.createNode(ENodeType.T_Constraint.getId(), this.frames[this.top - 3].list);
            ((TConstraint)this.current.node).setConstraint_type(EConstraintType.exclude);
            this.current.node.setStartToken(this.frames[this.top - 6].token);
            this.current.node.setEndToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top - 1].node);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 845:
            // Passes up the whole frame three places before the last symbol, dropping the three
            // symbols after it.
            this.current.copyFrom(this.frames[this.top - 3]);
            break;
        case 846:
            // No action: current keeps whatever it held before this rule ran.
            break;
        case 847:
            // The token at top - 1 goes to the factory and also starts the span, which ends at the
            // token at top.
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId(), this.frames[this.top - 1].token);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 848:
            this.current.node = this.nf.createNode(ENodeType.T_Dummy.getId(), this.frames[this.top - 1].token);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 849:
            this.current.node = null;
            break;
        case 850:
            // A single key action becomes a one-element list. Rules 813 and 843 read such lists as
            // key actions.
            this.current.node = this.nf.createPTNodeList((TKeyAction)this.frames[this.top].node);
            break;
        case 851:
            this.current.node = this.nf.createPTNodeList((TKeyAction)this.frames[this.top].node);
            break;
        case 852:
            // Two actions, for example ON DELETE followed by ON UPDATE, become one list in source
            // order: top - 1 first, then top.
            this.temp = this.nf.createPTNodeList((TKeyAction)this.frames[this.top - 1].node);
            ((TPTNodeList)this.temp).addNode((TKeyAction)this.frames[this.top].node);
            this.current.node = this.temp;
            break;
        case 853:
            this.temp = this.nf.createPTNodeList((TKeyAction)this.frames[this.top - 1].node);
            ((TPTNodeList)this.temp).addNode((TKeyAction)this.frames[this.top].node);
            this.current.node = this.temp;
            break;
        case 854:
            // No ON DELETE or ON UPDATE clause: the key actions come out null.
            this.current.node = null;
            break;
        case 855:
            // ON DELETE: the reference kind at top, built by rules 857 to 861, is attached, and
            // the span starts two symbols earlier.
            this.current.node = this.nf.createNode(ENodeType.T_KeyAction.getId());
            ((TKeyAction)this.current.node).setActionType(EKeyActionType.delete);
            ((TKeyAction)this.current.node).setKeyReference((TKeyReference)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 856:
            // ON UPDATE is built the same way as rule 855 and differs only in the action type.
            this.current.node = this.nf.createNode(ENodeType.T_KeyAction.getId());
            ((TKeyAction)this.current.node).setActionType(EKeyActionType.update);
            ((TKeyAction)this.current.node).setKeyReference((TKeyReference)this.frames[this.top].node);
            this.current.node.setStartToken(this.frames[this.top - 2].token);
            this.current.node.setEndToken(this.frames[this.top].node);
            break;
        case 857:
            // Two-token reference kinds, such as NO ACTION, SET NULL and SET DEFAULT, span from
            // top - 1 to top. The one-token kinds RESTRICT and CASCADE span only top.
            this.current.node = this.nf.createNode(ENodeType.T_KeyReference.getId());
            ((TKeyReference)this.current.node).setReferenceType(EKeyReferenceType.no_action);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 858:
            this.current.node = this.nf.createNode(ENodeType.T_KeyReference.getId());
            ((TKeyReference)this.current.node).setReferenceType(EKeyReferenceType.restrict);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 859:
            this.current.node = this.nf.createNode(ENodeType.T_KeyReference.getId());
            ((TKeyReference)this.current.node).setReferenceType(EKeyReferenceType.cascade);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 860:
            this.current.node = this.nf.createNode(ENodeType.T_KeyReference.getId());
            ((TKeyReference)this.current.node).setReferenceType(EKeyReferenceType.set_null);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 861:
            this.current.node = this.nf.createNode(ENodeType.T_KeyReference.getId());
            ((TKeyReference)this.current.node).setReferenceType(EKeyReferenceType.set_default);
            this.current.node.setStartToken(this.frames[this.top - 1].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 862:
            // Integer type names: rules 862 and 863 both give int_t but pass different numbers to
            // setType. The span is the single type-name token.
            this.current.node = this.nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
            ((TTypeName)this.current.node).setType(40);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 863:
            this.current.node = this.nf.createNode(ENodeType.T_Typename.getId(), EDataType.int_t);
            ((TTypeName)this.current.node).setType(14);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 864:
            this.current.node = this.nf.createNode(ENodeType.T_Typename.getId(), EDataType.smallint_t);
            ((TTypeName)this.current.node).setType(41);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
            break;
        case 865:
            // This is the last case and has no break. Any case added after it needs a break here,
            // or it would run this code as well.
            this.current.node = this.nf.createNode(ENodeType.T_Typename.getId(), EDataType.bigint_t);
            ((TTypeName)this.current.node).setType(45);
            this.current.node.setStartToken(this.frames[this.top].token);
            this.current.node.setEndToken(this.frames[this.top].token);
        }

    }

}
