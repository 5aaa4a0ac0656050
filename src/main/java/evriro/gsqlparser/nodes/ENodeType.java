/*
 * Maps each kind of parse-tree node to a numeric id and to the fully qualified name of the Java
 * class that represents it. Each constant takes its id and class name through the constructor. The
 * id map and the name map are filled once from values() when the enum class is initialised. fromId
 * then looks a constant up by number, and fromString looks it up by class name without regard to
 * case. toString returns the class name, so printing a constant shows that class string and not
 * the constant's own identifier.
 */
package evriro.gsqlparser.nodes;

import java.util.HashMap;

/**
 * Each constant holds two separate numbers: the id passed to its constructor, and the ordinal Java
 * assigns from its place in the list. Adding a constant in the middle shifts the ordinal of every
 * constant after it, but no id changes. Lookups through fromId use the id. The order of the list
 * is also the order that values() returns, and that order decides which constant wins in the
 * lookup maps when two share a key.
 */
public enum ENodeType {

	/**
	 * Twelve constants, from here down to T_Constant_Null, share the class name TConstant, with
	 * ids 1 to 10, 12 and 15. fromId tells them apart, but fromString cannot. Passing
	 * "evriro.gsqlparser.nodes.TConstant" returns whichever of them was put into nameMap last.
	 */
	T_Constant(1,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Integer(2,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Float(3,"evriro.gsqlparser.nodes.TConstant"),
	/**
	 * The ids are not contiguous. After 10 the list skips to 12 and then to 15, so fromId(11)
	 * finds no entry and returns null.
	 */
	T_Constant_Double(4,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_String(5,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Date(6,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Timestamp(7,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Time(8,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Boolean(9,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_Interval(10,"evriro.gsqlparser.nodes.TConstant"),
	T_Constant_BindV(12,"evriro.gsqlparser.nodes.TConstant"),
	/**
	 * This is the last TConstant entry in the list. buildNameMap therefore writes it over the
	 * earlier eleven, and fromString on the TConstant class name always yields T_Constant_Null,
	 * never T_Constant.
	 */
	T_Constant_Null(15,"evriro.gsqlparser.nodes.TConstant"),
	/**
	 * The ids jump in steps from here (17, 21, 24), so any id not listed simply has no constant
	 * behind it.
	 */
	T_ConstantList(17, "evriro.gsqlparser.nodes.TConstantList"),
	T_PrecisionScale(21, "evriro.gsqlparser.nodes.TPrecisionScale"),
	T_PTNodeList(24, "evriro.gsqlparser.nodes.TPTNodeList"),
	T_Typename(25, "evriro.gsqlparser.nodes.TTypeName"),
	T_ParseTreeNodeList(26, "evriro.gsqlparser.nodes.TParseTreeNodeList"),
	/**
	 * This class name sits in the evriro.gsqlparser package, not in nodes. A fromString lookup
	 * must use exactly this prefix, because names are matched in full, ignoring only case.
	 */
	T_StatementList(27, "evriro.gsqlparser.TStatementList"),
	T_TypeNameList(28, "evriro.gsqlparser.nodes.TTypeNameList"),
	T_IndexColName(29, "evriro.gsqlparser.nodes.TIndexColName"),
	/**
	 * T_Expression, T_Expression_Simple and T_Expression_Compound (ids 30 to 32) share the
	 * TExpression class name. Because T_Expression_Compound is declared last of the three,
	 * fromString on that name returns T_Expression_Compound.
	 */
	T_Expression(30, "evriro.gsqlparser.nodes.TExpression"),
	T_Expression_Simple(31, "evriro.gsqlparser.nodes.TExpression"),
	T_Expression_Compound(32, "evriro.gsqlparser.nodes.TExpression"),
	T_TableHint(34, "evriro.gsqlparser.nodes.TTableHint"),


	/**
	 * Ids 33 and 36 to 40 are not used, so fromId returns null for them.
	 */
	T_ObjectAccess(35, "evriro.gsqlparser.nodes.TObjectAccess"),
	T_CaseExpression(41, "evriro.gsqlparser.nodes.TCaseExpression"),
	T_FunctionCall(42, "evriro.gsqlparser.nodes.TFunctionCall"),
	T_DatetimeExression(43, "evriro.gsqlparser.nodes.TDatetimeExpression"),
	T_IntervalExression(44, "evriro.gsqlparser.nodes.TIntervalExpression"),
	/**
	 * The ids here run 50 to 62 without a gap, one per line, for object, column and table
	 * references and their list forms.
	 */
	T_ObjectName(50, "evriro.gsqlparser.nodes.TObjectName"),
	T_ColumnDefinition(51, "evriro.gsqlparser.nodes.TColumnDefinition"),
	T_ObjectReference(52, "evriro.gsqlparser.nodes.TObjectReference"),
	T_ColumnDefinitionList(53, "evriro.gsqlparser.nodes.TColumnDefinitionList"),
	T_ObjectReferenceList(54, "evriro.gsqlparser.nodes.TObjectReferenceList"),
	T_Table(55, "evriro.gsqlparser.nodes.TTable"),
	T_ColumnReference(56, "evriro.gsqlparser.nodes.TColumnReference"),
	T_ColumnReferenceList(57, "evriro.gsqlparser.nodes.TColumnReferenceList"),
	T_TableReference(58, "evriro.gsqlparser.nodes.TTableReference"),
	T_TableReferenceList(59, "evriro.gsqlparser.nodes.TTableReferenceList"),
	T_TypeAttribute(60, "evriro.gsqlparser.nodes.TTypeAttribute"),
	T_TypeAttributeList(61, "evriro.gsqlparser.nodes.TTypeAttributeList"),
	T_ObjectNameList(62, "evriro.gsqlparser.nodes.TObjectNameList"),

	T_AlterTableOption(64, "evriro.gsqlparser.nodes.TAlterTableOption"),
	T_AlterTableOptionList(65, "evriro.gsqlparser.nodes.TAlterTableOptionList"),
	T_KeyReference(67, "evriro.gsqlparser.nodes.TKeyReference"),
	T_KeyAction(69, "evriro.gsqlparser.nodes.TKeyAction"),
	T_ExpressionList(70, "evriro.gsqlparser.nodes.TExpressionList"),
	T_InExpr(71, "evriro.gsqlparser.nodes.TInExpr"),
	T_TrimArgument(72, "evriro.gsqlparser.nodes.TTrimArgument"),
	T_DropIndexItem(74, "evriro.gsqlparser.nodes.TDropIndexItem"),
	T_DropIndexItemList(75, "evriro.gsqlparser.nodes.TDropIndexItemList"),
	/**
	 * Id 76 is skipped, so the next entry after 75 carries 77.
	 */
	T_TruncateTableSqlNode(77, "evriro.gsqlparser.nodes.TTruncateTableSqlNode"),

	/**
	 * Id 80 stands alone between 77 and 100, so fromId for 78, 79 or 81 to 99 returns null.
	 */
	T_StubStmtSqlNode(80, "evriro.gsqlparser.nodes.TStubStmtSqlNode"),

	/**
	 * From id 100 on, the class names mostly end in SqlNode and the ids climb one at a time
	 * through 133, with a few exceptions noted below.
	 */
	T_SelectSqlNode(100, "evriro.gsqlparser.nodes.TSelectSqlNode"),
	T_DeleteSqlNode(101, "evriro.gsqlparser.nodes.TDeleteSqlNode"),
	T_UpdateSqlNode(102, "evriro.gsqlparser.nodes.TUpdateSqlNode"),
	T_InsertSqlNode(103, "evriro.gsqlparser.nodes.TInsertSqlNode"),
	T_CreateTableSqlNode(104, "evriro.gsqlparser.nodes.TCreateTableSqlNode"),
	T_CreateProcedureSqlNode(105, "evriro.gsqlparser.nodes.TCreateProcedureSqlNode"),
	T_CreateFunctionSqlNode(106, "evriro.gsqlparser.nodes.TCreateFunctionSqlNode"),
	T_BlockSqlNode(107, "evriro.gsqlparser.nodes.TBlockSqlNode"),
	T_ReturnSqlNode(108, "evriro.gsqlparser.nodes.TReturnSqlNode"),
	T_CreateTriggerSqlNode(109, "evriro.gsqlparser.nodes.TCreateTriggerSqlNode"),
	T_CreateViewSqlNode(110, "evriro.gsqlparser.nodes.TCreateViewSqlNode"),

	T_StatementSqlNode(111, "evriro.gsqlparser.nodes.TStatementSqlNode"),
	T_IfSqlNode(112, "evriro.gsqlparser.nodes.TIfSqlNode"),

	T_DeclareSqlNode(113, "evriro.gsqlparser.nodes.TDeclareSqlNode"),
	/**
	 * The class for this id lives in the evriro.gsqlparser.stmt package, unlike its neighbours in
	 * nodes. The name key in nameMap reflects that package.
	 */
	T_CursorDeclStmt(114, "evriro.gsqlparser.stmt.TCursorDeclStmt"),
	T_CreatePackageSqlNode(115, "evriro.gsqlparser.nodes.TCreatePackageSqlNode"),
	T_CreateIndexSqlNode(116, "evriro.gsqlparser.nodes.TCreateIndexSqlNode"),
	T_CreateMaterializedViewLogSqlNode(117, "evriro.gsqlparser.nodes.TCreateMaterializedViewLogSqlNode"),
	T_CreateMaterializedViewSqlNode(118, "evriro.gsqlparser.nodes.TCreateMaterializedViewSqlNode"),
	T_DropTableSqlNode(119, "evriro.gsqlparser.nodes.TDropTableSqlNode"),
	T_DropIndexSqlNode(120, "evriro.gsqlparser.nodes.TDropIndexSqlNode"),
	T_DropViewSqlNode(121, "evriro.gsqlparser.nodes.TDropViewSqlNode"),
	T_CreateSequenceSqlNode(122, "evriro.gsqlparser.nodes.TCreateSequenceSqlNode"),

	T_AlterTableSqlNode(123, "evriro.gsqlparser.nodes.TAlterTableSqlNode"),
	T_MergeSqlNode(124, "evriro.gsqlparser.nodes.TMergeSqlNode"),
	T_ContinueSqlNode(125, "evriro.gsqlparser.nodes.TContinueSqlNode"),

	T_BreakSqlNode(126, "evriro.gsqlparser.nodes.TBreakSqlNode"),
	T_GrantSqlNode(127, "evriro.gsqlparser.nodes.TGrantSqlNode"),
	T_FetchSqlNode(128, "evriro.gsqlparser.nodes.TFetchSqlNode"),
	T_OpenSqlNode(129, "evriro.gsqlparser.nodes.TOpenSqlNode"),
	T_CloseSqlNode(130, "evriro.gsqlparser.nodes.TCloseSqlNode"),

	T_ExecuteAsSqlNode(131, "evriro.gsqlparser.nodes.TExecuteAsSqlNode"),
	T_ExecuteSqlNode(132, "evriro.gsqlparser.nodes.TExecuteSqlNode"),
	/**
	 * Id 155 is declared between 132 and 133. The list order, and so values() and ordinal(), does
	 * not follow id order, and lookups through fromId are not affected by where an entry sits.
	 */
	T_DenySqlNode(155, "evriro.gsqlparser.nodes.TDenySqlNode"),
	T_RevokeSqlNode(133, "evriro.gsqlparser.nodes.TRevokeSqlNode"),
	 /**
	  * The extra leading whitespace on this and nearby lines does not matter. Java reads each
	  * constant the same way whatever its indentation.
	  */
	 T_DropDbObjectSqlNode(135, "evriro.gsqlparser.nodes.TDropDbObjectSqlNode"),
	 T_CollectStatisticsSqlNode (136, "evriro.gsqlparser.nodes.TCollectStatisticsSqlNode"),
	T_CallSqlNode (137, "evriro.gsqlparser.nodes.TCallSqlNode"),

	
	T_ViewAliasItem(140, "evriro.gsqlparser.nodes.TViewAliasItem"),
	T_ViewAliasItemList(141, "evriro.gsqlparser.nodes.TViewAliasItemList"),
	T_ViewAliasClause(142, "evriro.gsqlparser.nodes.TViewAliasClause"),
	T_SelectDistinct(143, "evriro.gsqlparser.nodes.TSelectDistinct"),

	T_CreateDatabaseSqlNode(151, "evriro.gsqlparser.nodes.TCreateDatabaseSqlNode"),
	T_CreateSchemaSqlNode(153, "evriro.gsqlparser.nodes.TCreateSchemaSqlNode"),


	T_InsertCondition(161, "evriro.gsqlparser.nodes.TInsertCondition"),
	/**
	 * Ids 161 and 162 come right after 153, with 154 to 160 left unused apart from 155 declared
	 * earlier.
	 */
	T_InsertIntoValue(162, "evriro.gsqlparser.nodes.TInsertIntoValue"), //insert when clause's insert into value item
	T_StatementListSqlNode(180, "evriro.gsqlparser.nodes.TStatementListSqlNode"),
	T_CommentSqlNode(185, "evriro.gsqlparser.nodes.TCommentSqlNode"),
	T_WhereClause(190, "evriro.gsqlparser.nodes.TWhereClause"),

	T_ResultColumn(200, "evriro.gsqlparser.nodes.TResultColumn"),
	T_ResultColumnList(201, "evriro.gsqlparser.nodes.TResultColumnList"),
	T_AliasClause(250, "evriro.gsqlparser.nodes.TAliasClause"),




	/**
	 * Ids 251 to 260 continue straight on from T_AliasClause's 250 and cover the from-clause, join
	 * and CTE node classes.
	 */
	T_FromTable(251, "evriro.gsqlparser.nodes.TFromTable"),
	T_PxGranule(252, "evriro.gsqlparser.nodes.TPxGranule"),
	T_TableSample(253, "evriro.gsqlparser.nodes.TTableSample"),
	T_Flashback(254, "evriro.gsqlparser.nodes.TFlashback"),
	T_FromTableList(255, "evriro.gsqlparser.nodes.TFromTableList"),
	T_JoinExpr(256, "evriro.gsqlparser.nodes.TJoinExpr"),
	T_Join(257, "evriro.gsqlparser.nodes.TJoin"),
	T_JoinItem(258, "evriro.gsqlparser.nodes.TJoinItem"),
	T_CTE(259, "evriro.gsqlparser.nodes.TCTE"),
	T_CTEList(260, "evriro.gsqlparser.nodes.TCTEList"),

	
	



	/**
	 * Ids 261 to 275 follow on directly from 260. T_OrderBy through T_QualifyClause take one
	 * number each.
	 */
	T_OrderBy(261, "evriro.gsqlparser.nodes.TOrderBy"),
	T_OrderByItem(262, "evriro.gsqlparser.nodes.TOrderByItem"),
	T_OrderByItemList(263, "evriro.gsqlparser.nodes.TOrderByItemList"),
	T_ForUpdate(264, "evriro.gsqlparser.nodes.TForUpdate"),
	T_Hierarchical(265, "evriro.gsqlparser.nodes.THierarchical"), //Start with

	/**
	 * The constant names here are spelled GruopBy, but their class names use TGroupBy. fromString
	 * therefore needs the class spelling, while Enum.valueOf needs the constant spelling.
	 */
	T_GruopBy(266, "evriro.gsqlparser.nodes.TGroupBy"),
	T_GruopByItem(267, "evriro.gsqlparser.nodes.TGroupByItem"),
	T_GruopByItemList(268, "evriro.gsqlparser.nodes.TGroupByItemList"),
	T_RollupCube(269, "evriro.gsqlparser.nodes.TRollupCube"),
	T_GroupingSetItem(270, "evriro.gsqlparser.nodes.TGroupingSetItem"),
	T_GroupingSetItemList(271, "evriro.gsqlparser.nodes.TGroupingSetItemList"),
	T_GroupingExpressionItem(272, "evriro.gsqlparser.nodes.TGroupingExpressionItem"),
	T_GroupingExpressionItemList(273, "evriro.gsqlparser.nodes.TGroupingExpressionItemList"),
	T_GroupingSet(274, "evriro.gsqlparser.nodes.TGroupingSet"),
	T_QualifyClause(275, "evriro.gsqlparser.nodes.TQualifyClause"),

	T_AnalyticFunction(280, "evriro.gsqlparser.nodes.TAnalyticFunction"),
	T_KeepDenseRankClause(281, "evriro.gsqlparser.nodes.TKeepDenseRankClause"),

	// case when term then res...
	T_WhenClauseItem(285, "evriro.gsqlparser.nodes.TWhenClauseItem"),
	/**
	 * Ids 285 and 286 pair an item class with its list class. The same item-then-list pattern of
	 * consecutive ids recurs through this enum.
	 */
	T_WhenClauseItemList(286, "evriro.gsqlparser.nodes.TWhenClauseItemList"),
	
	T_ComputeExpr(290, "evriro.gsqlparser.nodes.TComputeExpr"),
	T_ComputeExprList(291, "evriro.gsqlparser.nodes.TComputeExprList"),
	T_ComputeClauseItem(292, "evriro.gsqlparser.nodes.TComputeClauseItem"),
	T_ComputeClauseItemList(293, "evriro.gsqlparser.nodes.TComputeClauseItemList"),
	T_ComputeClause(294, "evriro.gsqlparser.nodes.TComputeClause"),
	


	/**
	 * From 300 the ids run nearly one per line up to 336 and then step by two through the
	 * merge-clause entries.
	 */
	T_TopClause(300, "evriro.gsqlparser.nodes.TTopClause"),
	T_ContainsTable(301, "evriro.gsqlparser.nodes.TContainsTable"),
	T_OpenRowSet(302, "evriro.gsqlparser.nodes.TOpenRowSet"),
	 T_OpenXML(303, "evriro.gsqlparser.nodes.TOpenXML"),
	  T_OpenDatasource(304, "evriro.gsqlparser.nodes.TOpenDatasource"),
		T_PivotClause(305, "evriro.gsqlparser.nodes.TPivotClause"),
		T_OutputClause(306, "evriro.gsqlparser.nodes.TOutputClause"),
		 T_DmlSelectItem(307, "evriro.gsqlparser.nodes.TDmlSelectItem"),
		 T_DmlSelectItemList(308, "evriro.gsqlparser.nodes.TDmlSelectItemList"),    
		 T_ReturningClause(309, "evriro.gsqlparser.nodes.TReturningClause"), 
		 T_OpenQuery(310, "evriro.gsqlparser.nodes.TOpenQuery"), 
		 T_MultiTarget(311, "evriro.gsqlparser.nodes.TMultiTarget"), 
		 T_MultiTargetList(312, "evriro.gsqlparser.nodes.TMultiTargetList"),
		 T_TableElement(313, "evriro.gsqlparser.nodes.TTableElement"),
		 T_TableElementList(315, "evriro.gsqlparser.nodes.TTableElementList"),
		 T_IntoClause(316, "evriro.gsqlparser.nodes.TIntoClause"),
		 T_TableSamplePart(317, "evriro.gsqlparser.nodes.TTableSamplePart"),
		 T_Constraint(318, "evriro.gsqlparser.nodes.TConstraint"),
		 T_ConstraintList(319, "evriro.gsqlparser.nodes.TConstraintList"),
		 T_BindArgument(320, "evriro.gsqlparser.nodes.TBindArgument"),
		T_BindArgumentList(321, "evriro.gsqlparser.nodes.TBindArgumentList"),
		T_NewVariantTypeArgument(322, "evriro.gsqlparser.nodes.TNewVariantTypeArgument"),
		T_NewVariantTypeArgumentList(323, "evriro.gsqlparser.nodes.TNewVariantTypeArgumentList"),
		T_SampleClause(325, "evriro.gsqlparser.nodes.TSampleClause"),
		 T_IntoTableClause(326, "evriro.gsqlparser.nodes.TIntoTableClause"),
		 T_ExplicitDataTypeConversion(328, "evriro.gsqlparser.nodes.TExplicitDataTypeConversion"),
		 T_TeradataWithClause(330, "evriro.gsqlparser.nodes.TTeradataWithClause"),
		 T_TeradataWithClauseItem(331, "evriro.gsqlparser.nodes.TTeradataWithClauseItem"),
		 T_TeradataWithClauseItemList(332, "evriro.gsqlparser.nodes.TTeradataWithClauseItemList"),
		 T_OutputFormatPhrase(333, "evriro.gsqlparser.nodes.TOutputFormatPhrase"),
		 T_OutputFormatPhraseList(334, "evriro.gsqlparser.nodes.TOutputFormatPhraseList"),
		 /**
		  * These two class names include the nodes.teradata subpackage, so their fromString keys
		  * differ from names under plain nodes.
		  */
		 T_CollectFromOption(335,"evriro.gsqlparser.nodes.teradata.TCollectFromOption"),
		 T_CollectColumnIndex(336, "evriro.gsqlparser.nodes.teradata.TCollectColumnIndex"),
     /**
      * The merge-clause ids step by two: 340, 342, 344 and 346.
      */
     T_MergeWhenClause(340, "evriro.gsqlparser.nodes.TMergeWhenClause"),
     T_MergeUpdateClause(342, "evriro.gsqlparser.nodes.TMergeUpdateClause"),
     T_MergeInsertClause(344, "evriro.gsqlparser.nodes.TMergeInsertClause"),
     T_MergeDeleteClause(346, "evriro.gsqlparser.nodes.TMergeDeleteClause"),
     T_Subscripts(350, "evriro.gsqlparser.nodes.TSubscripts"),
     T_UnpivotInClause(352, "evriro.gsqlparser.nodes.TUnpivotInClause"),
      T_UnpivotInClauseItem(353, "evriro.gsqlparser.nodes.TUnpivotInClauseItem"),
       T_PivotInClause(354, "evriro.gsqlparser.nodes.TPivotInClause"),
       T_AlterViewSqlNode(355, "evriro.gsqlparser.nodes.TAlterViewSqlNode"),
       T_AlterIndexSqlNode(356, "evriro.gsqlparser.nodes.TAlterIndexSqlNode"),
       T_AlterDatabaseSqlNode(357, "evriro.gsqlparser.nodes.TAlterDatabaseSqlNode"),
       T_WindowFrameBoundary(358, "evriro.gsqlparser.nodes.TWindowFrameBoundary"),
        T_WindowFrame(359, "evriro.gsqlparser.nodes.TWindowFrame"),
        T_WindowSpecification(360, "evriro.gsqlparser.nodes.TWindowSpecification"),
        T_WindowPartitioningSpec(361, "evriro.gsqlparser.nodes.TWindowPartitioningSpec"),
        T_WindowDefinition(362, "evriro.gsqlparser.nodes.TWindowDefinition"),
        T_DropSequenceSqlNode(364, "evriro.gsqlparser.nodes.TDropSequenceSqlNode"),
        T_SequenceOption(365, "evriro.gsqlparser.nodes.TSequenceOption"),
       T_DropProcedureSqlNode(366, "evriro.gsqlparser.nodes.TDropProcedureSqlNode"),
        T_DropDatabaseSqlNode(367, "evriro.gsqlparser.nodes.TDropDatabaseSqlNode"),
        T_DropSchemaSqlNode(368, "evriro.gsqlparser.nodes.TDropSchemaSqlNode"),
         T_ParameterMode(371, "evriro.gsqlparser.nodes.TParameterMode"),
         T_ColumnAttributes(372, "evriro.gsqlparser.nodes.TColumnAttributes"),
        T_ColumnAttribute(373, "evriro.gsqlparser.nodes.TColumnAttribute"),
        T_PivotedTable(374, "evriro.gsqlparser.nodes.TPivotedTable"),
        T_ConnectByClause(375, "evriro.gsqlparser.nodes.TConnectByClause"),
        T_ExpressionCallTarget(377, "evriro.gsqlparser.nodes.TExpressionCallTarget"),
        T_NameValuePair(379, "evriro.gsqlparser.nodes.TNameValuePair"),
        T_AlterFunctionSqlNode (381, "evriro.gsqlparser.nodes.TAlterFunctionSqlNode"),
        T_AlterLibrarySqlNode (383, "evriro.gsqlparser.nodes.TAlterLibrarySqlNode"),
        T_CreateUserSqlNode(384, "evriro.gsqlparser.nodes.TCreateUserSqlNode"),
        T_ColumnWithSortOrder(385, "evriro.gsqlparser.nodes.TColumnWithSortOrder"),
        T_FrameExclusionClause(391, "evriro.gsqlparser.nodes.TFrameExclusionClause"),
        /**
         * The four entries with ids 392 to 395 name classes in the nodes.netezza subpackage.
         */
        T_GroomTableSqlNode (392, "evriro.gsqlparser.nodes.netezza.TGroomTableSqlNode"),
        T_ReclaimChoice (393, "evriro.gsqlparser.nodes.netezza.TReclaimChoice"),
        T_ModeChoice (394, "evriro.gsqlparser.nodes.netezza.TModeChoice"),
        T_GenerateStatisticsSqlNode (395, "evriro.gsqlparser.nodes.netezza.TGenerateStatisticsSqlNode"),
        /**
         * Ids 400 to 402 are the last below 500. Nothing is declared between 403 and 501, so
         * fromId returns null across that range.
         */
        T_ExceptionClause(400, "evriro.gsqlparser.nodes.TExceptionClause"),
        T_ExceptionHandler(401, "evriro.gsqlparser.nodes.TExceptionHandler"),
        T_ExceptionHandlerList(402, "evriro.gsqlparser.nodes.TExceptionHandlerList"),

	
	//Tag for plsqlStmt
	T_OpenforStmt(502, "evriro.gsqlparser.stmt.TOpenforStmt"),  
	/**
	 * Most entries in this 500 block name classes under the stmt package or stmt.oracle. Their
	 * class-name keys therefore carry those package paths.
	 */
	T_LoopStmt(503, "evriro.gsqlparser.stmt.TLoopStmt"),  
	/**
	 * T_VarDeclStmt's class is under nodes, not stmt, unlike the statement entries around it. A
	 * fromString call must use the nodes path to find it.
	 */
	T_VarDeclStmt(504, "evriro.gsqlparser.nodes.TVarDeclStmt"),
	T_AssignStmt(505, "evriro.gsqlparser.stmt.TAssignStmt"), 
	T_ExitStmt(506, "evriro.gsqlparser.stmt.TExitStmt"), 
	T_PlsqlGotoStmt(507, "evriro.gsqlparser.stmt.oracle.TPlsqlGotoStmt"), 
	T_IfStmt(508, "evriro.gsqlparser.stmt.TIfStmt"), 
	T_ElsifStmt(509, "evriro.gsqlparser.stmt.TElsifStmt"), 	
	T_RaiseStmt(510, "evriro.gsqlparser.stmt.TRaiseStmt"), 
	T_ReturnStmt(511, "evriro.gsqlparser.stmt.TReturnStmt"), 
	T_CloseStmt(512, "evriro.gsqlparser.stmt.TCloseStmt"), 
	T_OpenStmt(513, "evriro.gsqlparser.stmt.TOpenStmt"), 
	T_ExecImmeNode(514, "evriro.gsqlparser.nodes.TExecImmeNode"), 
	T_FetchStmt(515, "evriro.gsqlparser.stmt.TFetchStmt"), 
	T_PlsqlForallStmt(516, "evriro.gsqlparser.stmt.oracle.TPlsqlForallStmt"), 
	T_CaseStmt(517, "evriro.gsqlparser.stmt.TCaseStmt"),
	T_BasicStmt(518, "evriro.gsqlparser.stmt.oracle.TBasicStmt"), 
	T_PlsqlNullStmt(519, "evriro.gsqlparser.stmt.oracle.TPlsqlNullStmt"), 
	T_PlsqlTableTypeDefStmt(520, "evriro.gsqlparser.stmt.oracle.TPlsqlTableTypeDefStmt"),
	T_PlsqlVarrayTypeDefStmt(521, "evriro.gsqlparser.stmt.oracle.TPlsqlVarrayTypeDefStmt"),
	T_PlsqlRecordTypeDefStmt(522, "evriro.gsqlparser.stmt.oracle.TPlsqlRecordTypeDefStmt"),

	/**
	 * Ids 523 to 531 continue the 500 run with node classes under nodes, before the sequence skips
	 * to 550.
	 */
	T_SimpleDmlTriggerClause(523, "evriro.gsqlparser.nodes.TSimpleDmlTriggerClause"),
	T_CompoundDmlTriggerClause(524, "evriro.gsqlparser.nodes.TCompoundDmlTriggerClause"),
	T_NonDmlTriggerClause(525, "evriro.gsqlparser.nodes.TNonDmlTriggerClause"),
    T_PlsqlCreateType(526, "evriro.gsqlparser.stmt.oracle.TPlsqlCreateType"),
    T_PlsqlCreateTypeBody(527, "evriro.gsqlparser.stmt.oracle.TPlsqlCreateTypeBody"),
    T_DmlEventClause(528, "evriro.gsqlparser.nodes.TDmlEventClause"),
    T_ParameterDeclaration(529, "evriro.gsqlparser.nodes.TParameterDeclaration"),
    T_ParameterDeclarationList(530, "evriro.gsqlparser.nodes.TParameterDeclarationList"),
    T_ArrayAccess(531, "evriro.gsqlparser.nodes.TArrayAccess"),
    T_PlsqlPipeRowStmt(550, "evriro.gsqlparser.stmt.oracle.TPlsqlPipeRowStmt"),
    T_CreateSynonymSqlNode(552, "evriro.gsqlparser.nodes.TCreateSynonymSqlNode"),
    T_CreateDirectorySqlNode(554, "evriro.gsqlparser.nodes.TCreateDirectorySqlNode"),
    T_CallSpec(560, "evriro.gsqlparser.nodes.TCallSpec"),
    /**
     * From here much of the 560 to 609 range names classes in the nodes.oracle subpackage, while a
     * few entries in between stay under nodes.
     */
    T_OracleLoggingClause(561, "evriro.gsqlparser.nodes.oracle.TOracleLoggingClause"),
    T_MaterializedViewProps(562, "evriro.gsqlparser.nodes.oracle.TMaterializedViewProps"),
    T_OracleCacheClause(563, "evriro.gsqlparser.nodes.oracle.TOracleCacheClause"),
    T_OracleParallelClause(564, "evriro.gsqlparser.nodes.oracle.TOracleParallelClause"),
    T_OracleBuildClause(565, "evriro.gsqlparser.nodes.oracle.TOracleBuildClause"),
    T_XmlSerialize(570, "evriro.gsqlparser.nodes.TXmlSerialize"),
    T_XmlElement(571, "evriro.gsqlparser.nodes.TXmlElement"),
    T_XmlRoot(572, "evriro.gsqlparser.nodes.TXmlRoot"),
    T_PartitionExtensionClause(573, "evriro.gsqlparser.nodes.TPartitionExtensionClause"),
    T_InvokerRightsClause(575, "evriro.gsqlparser.nodes.oracle.TInvokerRightsClause"),
    T_ResultCacheClause(577, "evriro.gsqlparser.nodes.oracle.TResultCacheClause"),
    T_StreamingClause(578, "evriro.gsqlparser.nodes.oracle.TStreamingClause"),
    T_ParallelEnableClause(579, "evriro.gsqlparser.nodes.oracle.TParallelEnableClause"),
    T_OracleCreateLibrarySqlNode(581, "evriro.gsqlparser.nodes.oracle.TOracleCreateLibrarySqlNode"),
    T_AlterTriggerSqlNode(583, "evriro.gsqlparser.nodes.TAlterTriggerSqlNode"),
    T_ConstructorSpec(585, "evriro.gsqlparser.nodes.oracle.TConstructorSpec"),
    T_ConstructorBody(587, "evriro.gsqlparser.nodes.oracle.TConstructorBody"),
    T_XMLAttributes(589, "evriro.gsqlparser.nodes.oracle.TXMLAttributesClause"),
    T_XMLPassingClause(591, "evriro.gsqlparser.nodes.oracle.TXMLPassingClause"),
    T_ErrorLoggingClause(593, "evriro.gsqlparser.nodes.oracle.TErrorLoggingClause"),
    T_SupplementalLogging(595, "evriro.gsqlparser.nodes.oracle.TSupplementalLogging"),
    T_TimingPoint(596, "evriro.gsqlparser.nodes.oracle.TTimingPoint"),
    T_CompoundTriggerBodyNode(597, "evriro.gsqlparser.nodes.oracle.TCompoundTriggerBodyNode"),
    T_WithinGroup(598, "evriro.gsqlparser.nodes.TWithinGroup"),
    T_StorageItem(599, "evriro.gsqlparser.nodes.oracle.TStorageItem"),
    T_SizeClause(600, "evriro.gsqlparser.nodes.oracle.TSizeClause"),
    T_StorageClause(601, "evriro.gsqlparser.nodes.oracle.TStorageClause"),
    T_PhysicalAttributesClause(602, "evriro.gsqlparser.nodes.oracle.TPhysicalAttributesClause"),
    T_PhysicalAttributesItem(603, "evriro.gsqlparser.nodes.oracle.TPhysicalAttributesItem"),
    T_PhysicalProperties(604, "evriro.gsqlparser.nodes.oracle.TPhysicalProperties"),
    T_SegmentAttributesClause(605, "evriro.gsqlparser.nodes.oracle.TSegmentAttributesClause"),
    T_SegmentAttributesItem(606, "evriro.gsqlparser.nodes.oracle.TSegmentAttributesItem"),
    T_OracleUsingIndex(607, "evriro.gsqlparser.nodes.oracle.TOracleUsingIndex"),
    T_OracleCreateMvRefresh(608, "evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefresh"),
    /**
     * Id 609 closes this run. The next entry starts the 610 block.
     */
    T_OracleCreateMvRefreshOption(609, "evriro.gsqlparser.nodes.oracle.TOracleCreateMvRefreshOption"),


	T_EndTranSqlNode(610, "evriro.gsqlparser.nodes.TEndTranSqlNode"),
    /**
     * Several entries from here to 627 live in nodes.mssql, interleaved with plain nodes classes
     * such as T_BeginTranSqlNode and T_DeclareVariable.
     */
    T_MssqlSetSqlNode(611, "evriro.gsqlparser.nodes.mssql.TMssqlSetSqlNode"),
	T_BeginTranSqlNode(612, "evriro.gsqlparser.nodes.TBeginTranSqlNode"),
	T_MssqlRaiserrorSqlNode(613, "evriro.gsqlparser.nodes.mssql.TMssqlRaiserrorSqlNode" ) ,
	T_MssqlGotoSqlNode(614, "evriro.gsqlparser.nodes.mssql.TMssqlGotoSqlNode" ) ,
	T_MssqlLabelSqlNode(615, "evriro.gsqlparser.nodes.mssql.TMssqlLabelSqlNode" ) ,
	T_MssqlDeallocateSqlNode(616, "evriro.gsqlparser.nodes.mssql.TMssqlDeallocateSqlNode" ),
	T_DeclareVariable(617, "evriro.gsqlparser.nodes.TDeclareVariable"),
	T_DeclareVariableList(618, "evriro.gsqlparser.nodes.TDeclareVariableList"),
	T_MssqlBeginDialogSqlNode(619, "evriro.gsqlparser.nodes.mssql.TMssqlBeginDialogSqlNode" ),
	T_MssqlSendOnConversationSqlNode(620, "evriro.gsqlparser.nodes.mssql.TMssqlSendOnConversationSqlNode" ),
	T_MssqlEndConversationSqlNode(621, "evriro.gsqlparser.nodes.mssql.TMssqlEndConversationSqlNode" ),
	T_MssqlRevertSqlNode(622, "evriro.gsqlparser.nodes.mssql.TMssqlRevertSqlNode" ),
	T_MssqlCreateTriggerUpdateColumn(623, "evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumn" ),
	T_MssqlCreateTriggerUpdateColumnList(624, "evriro.gsqlparser.nodes.mssql.TMssqlCreateTriggerUpdateColumnList" ),
	T_MssqlBulkInsertSqlNode(625, "evriro.gsqlparser.nodes.mssql.TMssqlBulkInsertSqlNode" ),
	T_MssqlUpdateTextSqlNode(626, "evriro.gsqlparser.nodes.mssql.TMssqlUpdateTextSqlNode" ),
	T_MssqlStmtStubSqlNode(627, "evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode" ),

    /**
     * Id 628 is skipped, and after 629 the numbering jumps to 650.
     */
    T_DropColumnOrConstraint(629, "evriro.gsqlparser.nodes.TDropColumnOrConstraint" ),
    T_ExecParameter(650, "evriro.gsqlparser.nodes.TExecParameter"),
    T_ExecParameterList(651, "evriro.gsqlparser.nodes.TExecParameterList"),

/**
 * The lack of indentation on these two lines has no effect on the constants.
 */
T_AlterSchemaSqlNode(652, "evriro.gsqlparser.nodes.TAlterSchemaSqlNode" ),
T_ConnectSqlNode(653, "evriro.gsqlparser.nodes.TConnectSqlNode" ),

	/**
	 * Ids 700 and 701 form another item-and-list pair.
	 */
	T_DatatypeAttribute(700, "evriro.gsqlparser.nodes.TDatatypeAttribute"),
	T_DatatypeAttributeList(701, "evriro.gsqlparser.nodes.TDatatypeAttributeList"),

	/**
	 * This class is in nodes.mssql, while T_QueryHint just below is in plain nodes.
	 */
	T_OptionClause(710, "evriro.gsqlparser.nodes.mssql.TOptionClause"),

	T_QueryHint(712, "evriro.gsqlparser.nodes.TQueryHint"),
	T_SetRowCountSqlNode(714, "evriro.gsqlparser.nodes.mssql.TSetRowCountSqlNode"),
	T_MssqlThrowSqlNode(716, "evriro.gsqlparser.nodes.mssql.TMssqlThrowSqlNode"),
	T_MssqlReconfigureSqlNode( 717, "evriro.gsqlparser.nodes.mssql.TMssqlReconfigureSqlNode"),
		 T_MssqlCreateTypeSqlNode (718, "evriro.gsqlparser.nodes.mssql.TMssqlCreateTypeSqlNode" ),
		 T_ProcedureOption(720, "evriro.gsqlparser.nodes.mssql.TProcedureOption"),
		 T_ExecuteAsClause(722,"evriro.gsqlparser.nodes.mssql.TExecuteAsClause"),

	T_MssqlCreateXmlSchemaCollectionSqlNode(724,"evriro.gsqlparser.nodes.mssql.TMssqlCreateXmlSchemaCollectionSqlNode"),
	T_MssqlBeginConversationTimerSqlNode(726, "evriro.gsqlparser.nodes.mssql.TMssqlBeginConversationTimerSqlNode" ),

	
	/**
	 * The 800 block starts at 801. Its entries mix plain nodes classes with ones under
	 * nodes.mysql, from T_MySQLPrepareSqlNode on.
	 */
	T_LimitClause(801, "evriro.gsqlparser.nodes.TLimitClause"),
	T_MySQLIndexStorageType(802, "evriro.gsqlparser.nodes.TMySQLIndexStorageType"),
	T_MySQLCreateTableOption(804, "evriro.gsqlparser.nodes.TMySQLCreateTableOption"),
	T_AutomaticProperty(806, "evriro.gsqlparser.nodes.TAutomaticProperty"),
	T_MySQLPrepareSqlNode(808, "evriro.gsqlparser.nodes.mysql.TMySQLPrepareSqlNode"),

T_DescribeSqlNode(810, "evriro.gsqlparser.nodes.TDescribeSqlNode"),
T_SetAssignment(812, "evriro.gsqlparser.nodes.TSetAssignment"),
T_GroupConcatParam(814, "evriro.gsqlparser.nodes.mysql.TGroupConcatParam"),
T_MySQLIndexOption(816, "evriro.gsqlparser.nodes.mysql.TMySQLIndexOption"),
T_DeallocatePrepareSqlNode(817, "evriro.gsqlparser.nodes.mysql.TDeallocatePrepareSqlNode"),

/**
 * The 900 block starts at 901. The ids step by two from 911 to 929.
 */
T_OptimizeForClause(901, "evriro.gsqlparser.nodes.TOptimizeForClause"),
T_FetchFirstClause(902, "evriro.gsqlparser.nodes.TFetchFirstClause"),
T_IsolationClause(903, "evriro.gsqlparser.nodes.TIsolationClause"),
T_ValueClause(905, "evriro.gsqlparser.nodes.TValueClause"),
T_ValueRowItem(906, "evriro.gsqlparser.nodes.TValueRowItem"),
T_ValueRowItemList(907, "evriro.gsqlparser.nodes.TValueRowItemList"),

T_DataChangeTable(908, "evriro.gsqlparser.nodes.TDataChangeTable"),
T_IncludeColumns(909, "evriro.gsqlparser.nodes.TIncludeColumns"),

T_CompoundSqlNode(911, "evriro.gsqlparser.nodes.TCompoundSqlNode"),
T_ForSqlNode(913, "evriro.gsqlparser.nodes.TForSqlNode"),
T_ElseIfSqlNode(915, "evriro.gsqlparser.nodes.TElseIfSqlNode"),
T_ElseIfSqlNodeList(917, "evriro.gsqlparser.nodes.TElseIfSqlNodeList"),
T_SetSqlNode(919, "evriro.gsqlparser.nodes.TSetSqlNode"),
T_WhileSqlNode (921, "evriro.gsqlparser.nodes.TWhileSqlNode"),
T_RepeatSqlNode(923, "evriro.gsqlparser.nodes.TRepeatSqlNode"),
T_LoopSqlNode(925, "evriro.gsqlparser.nodes.TLoopSqlNode"),
T_TriggerAction (927, "evriro.gsqlparser.nodes.TTriggerAction"),


T_RestrictionClause (929, "evriro.gsqlparser.nodes.TRestrictionClause"),
		
	/**
	 * Id 990 is the highest below the 1000 to 1001 pair declared at the very end of the list.
	 */
	T_ParseErrorSqlNode(990, "evriro.gsqlparser.nodes.TParseErrorSqlNode"),

	  // teradata clause
		 T_ExpandOnClause(1101, "evriro.gsqlparser.nodes.teradata.TExpandOnClause"),
		 /**
		  * The ids here run 1101 to 1115 for classes in the nodes.teradata subpackage, with 1102,
		  * 1104, 1111, 1113 and 1114 unused.
		  */
		 T_IndexDefinition( 1103, "evriro.gsqlparser.nodes.teradata.TIndexDefinition"),
		 T_TeradataStmtStubSqlNode(1105, "evriro.gsqlparser.nodes.teradata.TTeradataStmtStubSqlNode"),
		 T_TeradataUsingSqlNode(1106,"evriro.gsqlparser.nodes.teradata.TTeradataUsingSqlNode"),
		T_TeradataLockSqlNode(1107, "evriro.gsqlparser.nodes.teradata.TTeradataLockSqlNode"),
		T_TeradataLockClause(1108, "evriro.gsqlparser.nodes.teradata.TTeradataLockClause"),
		T_TeradataGiveSqlNode(1109, "evriro.gsqlparser.nodes.teradata.TTeradataGiveSqlNode"),
		T_TeradataCreateMacroSqlNode(1110,  "evriro.gsqlparser.nodes.teradata.TTeradataCreateMacroSqlNode"),
		T_AbortSqlNode(1112,"evriro.gsqlparser.nodes.teradata.TAbortSqlNode"),
		T_TDUnpivot(1115,"evriro.gsqlparser.nodes.teradata.TTDUnpivot"),

	    /**
	     * The 1200 block mixes nodes, nodes.postgresql and stmt.postgresql classes. Most ids here
	     * step by two.
	     */
	    T_RelationExpr(1201, "evriro.gsqlparser.nodes.TRelationExpr"),
	    T_RelationExprList(1202, "evriro.gsqlparser.nodes.TRelationExprList"),
	    T_LockingClause(1221, "evriro.gsqlparser.nodes.TLockingClause"),
	    T_OffsetClause(1231, "evriro.gsqlparser.nodes.TOffsetClause"),
	    T_SelectLimit(1233, "evriro.gsqlparser.nodes.TSelectLimit"),
	 
	    T_WindowDef(1235, "evriro.gsqlparser.nodes.TWindowDef"),
	    T_PartitionClause(1237, "evriro.gsqlparser.nodes.TPartitionClause"),
	    T_WindowClause(1239, "evriro.gsqlparser.nodes.TWindowClause"),
	    T_Indirection(1241, "evriro.gsqlparser.nodes.TIndirection"),
	    T_Indices(1243, "evriro.gsqlparser.nodes.TIndices"),
	    T_XmlTable(1260,"evriro.gsqlparser.nodes.TXmlTable"),
	    T_AttributeOption(1262, "evriro.gsqlparser.nodes.TAttributeOption"),
	    /**
	     * These four class names are under nodes.postgresql. The stmt.postgresql entries from 1272
	     * to 1282 are separate constants with separate class names.
	     */
	    T_PerformSqlNode(1264, "evriro.gsqlparser.nodes.postgresql.TPerformSqlNode"),
	    T_GetDiagSqlNode(1266, "evriro.gsqlparser.nodes.postgresql.TGetDiagSqlNode"),
	    T_MoveSqlNode(1268, "evriro.gsqlparser.nodes.postgresql.TMoveSqlNode"),
	    T_NullSqlNode(1270, "evriro.gsqlparser.nodes.postgresql.TNullSqlNode"),
	    
	    /**
	     * These entries name classes under stmt.postgresql, so they do not clash in nameMap with
	     * the nodes.postgresql names above.
	     */
	    T_ForEachStmt(1272,"evriro.gsqlparser.stmt.postgresql.TForEachStmt"),
	    T_CreateFunctionOption(1274,"evriro.gsqlparser.nodes.postgresql.TCreateFunctionOption"),
	    T_MoveStmt(1276,"evriro.gsqlparser.stmt.postgresql.TMoveStmt"),
	    T_NullStmt(1278,"evriro.gsqlparser.stmt.postgresql.TNullStmt"),
	    T_GetDiagStmt(1280,"evriro.gsqlparser.stmt.postgresql.TGetDiagStmt"),
	    T_ExecuteSqlStatement(1282, "evriro.gsqlparser.stmt.postgresql.TExecuteSqlStatement"),
	
	    
	    T_XmlTableParameter(1284, "evriro.gsqlparser.nodes.TXmlTableParameter"),

	    /**
	     * Every entry from 1401 to 1509 names a class in the nodes.mdx subpackage.
	     */
	    T_MdxSelectNode(1401, "evriro.gsqlparser.nodes.mdx.TMdxSelectNode"),
	    
	    T_MdxCreateMemberNode(1403, "evriro.gsqlparser.nodes.mdx.TMdxCreateMemberNode"),
	    T_MdxCreateSetNode(1404, "evriro.gsqlparser.nodes.mdx.TMdxCreateSetNode"),
	    T_MdxCreateSubCubeNode(1405, "evriro.gsqlparser.nodes.mdx.TMdxCreateSubCubeNode"),
	    T_MdxCreateSessionCubeNode(1407, "evriro.gsqlparser.nodes.mdx.TMdxCreateSessionCubeNode"),
	    T_MdxDrillthroughNode(1409, "evriro.gsqlparser.nodes.mdx.TMdxDrillthroughNode"),
	    T_MdxScopeNode(1411, "evriro.gsqlparser.nodes.mdx.TMdxScopeNode"),
	    T_MdxCallNode(1413, "evriro.gsqlparser.nodes.mdx.TMdxCallNode"),

	    T_MdxNameSegment(1421, "evriro.gsqlparser.nodes.mdx.TMdxNameSegment"),
	    T_MdxKeySegment(1423, "evriro.gsqlparser.nodes.mdx.TMdxKeySegment"),
	    T_MdxIdentifierNode(1425, "evriro.gsqlparser.nodes.mdx.TMdxIdentifierNode"),
	    
	    T_MdxIntegerConstNode(1431, "evriro.gsqlparser.nodes.mdx.TMdxIntegerConstNode"),
	    T_MdxFloatConstNode(1433, "evriro.gsqlparser.nodes.mdx.TMdxFloatConstNode"),
	    T_MdxStringConstNode(1435, "evriro.gsqlparser.nodes.mdx.TMdxStringConstNode"),
	    T_MdxEmptyNode(1437, "evriro.gsqlparser.nodes.mdx.TMdxEmptyNode"),
	    /**
	     * T_MdxEmptyNode and T_MdxNonEmptyNode have the adjacent ids 1437 and 1438 and are
	     * separate classes.
	     */
	    T_MdxNonEmptyNode(1438, "evriro.gsqlparser.nodes.mdx.TMdxNonEmptyNode"),
	    T_MdxPropertyNode(1441, "evriro.gsqlparser.nodes.mdx.TMdxPropertyNode"),
	    T_MdxFunctionNode(1443, "evriro.gsqlparser.nodes.mdx.TMdxFunctionNode"),
	    
	    T_MdxTupleNode(1451, "evriro.gsqlparser.nodes.mdx.TMdxTupleNode"),
	    T_MdxSetNode(1453, "evriro.gsqlparser.nodes.mdx.TMdxSetNode"),
	    T_MdxMeasureNode(1454, "evriro.gsqlparser.nodes.mdx.TMdxMeasureNode"),
	    T_MdxGroupNode(1455, "evriro.gsqlparser.nodes.mdx.TMdxGroupNode"),
	    T_MdxMemberNode(1456, "evriro.gsqlparser.nodes.mdx.TMdxMemberNode"),
	    T_MdxDimensionNode(1457, "evriro.gsqlparser.nodes.mdx.TMdxDimensionNode"),
	    T_MdxLevelContentNode(1458, "evriro.gsqlparser.nodes.mdx.TMdxLevelContentNode"),
	    T_MdxLevelNode(1459, "evriro.gsqlparser.nodes.mdx.TMdxLevelNode"),
	    T_MdxUnaryOpNode(1461, "evriro.gsqlparser.nodes.mdx.TMdxUnaryOpNode"),
	    T_MdxBinOpNode(1463, "evriro.gsqlparser.nodes.mdx.TMdxBinOpNode"),
	  
		T_MdxWhenNode(1471, "evriro.gsqlparser.nodes.mdx.TMdxWhenNode"),
	    T_MdxCaseNode(1473, "evriro.gsqlparser.nodes.mdx.TMdxCaseNode"),
	    T_MdxAxisNode(1481, "evriro.gsqlparser.nodes.mdx.TMdxAxisNode"),
	    
       T_MdxCalcPropNode(1491, "evriro.gsqlparser.nodes.mdx.TMdxCalcPropNode"),
	    T_MdxWithMemberNode(1493, "evriro.gsqlparser.nodes.mdx.TMdxWithMemberNode"),
	    T_MdxWithSetNode(1495, "evriro.gsqlparser.nodes.mdx.TMdxWithSetNode"),

	    T_MdxWhereNode(1501, "evriro.gsqlparser.nodes.mdx.TMdxWhereNode"),
	    T_MdxDimContentNode(1503, "evriro.gsqlparser.nodes.mdx.TMdxDimContentNode"),
	    T_MdxCreateMeasureNode(1505, "evriro.gsqlparser.nodes.mdx.TMdxCreateMeasureNode"),
	    
		T_MdxAlterCubeNode(1507, "evriro.gsqlparser.nodes.mdx.TMdxAlterCubeNode"),

		/**
		 * Id 1509 is the last mdx entry. T_MdxAxisNode (1481) and T_MdxAxis are different
		 * constants with different classes.
		 */
		T_MdxAxis(1509, "evriro.gsqlparser.nodes.mdx.TMdxAxis"),


		// Informix

		T_InformixOuterClause(1601, "evriro.gsqlparser.nodes.TInformixOuterClause"),
		/**
		 * Both entries in this 1600 group name classes under plain nodes, with ids 1601 and 1605.
		 */
		T_CreateRowTypeSqlNode(1605, "evriro.gsqlparser.nodes.TCreateRowTypeSqlNode"),

		// hive
		T_HivePartitionSpec(1801, "evriro.gsqlparser.nodes.hive.THivePartitionSpec"),
		/**
		 * Most entries from 1801 to 1897 name classes in nodes.hive and step by two.
		 * T_PartitionByClause and T_LockSqlNode, though, are under plain nodes.
		 */
		T_HiveVariable(1803, "evriro.gsqlparser.nodes.hive.THiveVariable"),
		T_HiveSortBy(1807, "evriro.gsqlparser.nodes.hive.THiveSortBy"),
	    T_HiveDistributeBy(1809, "evriro.gsqlparser.nodes.hive.THiveDistributeBy"),
	    T_PartitionByClause(1811, "evriro.gsqlparser.nodes.TPartitionByClause"),
	    T_HiveClusterBy(1813, "evriro.gsqlparser.nodes.hive.THiveClusterBy"),
	    T_HivePartitionedTableFunction(1815, "evriro.gsqlparser.nodes.hive.THivePartitionedTableFunction"),
	    T_HiveLateralView(1817, "evriro.gsqlparser.nodes.hive.THiveLateralView"),
	    T_HiveHintClause(1821, "evriro.gsqlparser.nodes.hive.THiveHintClause"),
	    T_HiveHintItem(1823, "evriro.gsqlparser.nodes.hive.THiveHintItem"),
	    T_HiveTransformClause(1827, "evriro.gsqlparser.nodes.hive.THiveTransformClause"),
	    
	    T_HiveRowFormat(1829,"evriro.gsqlparser.nodes.hive.THiveRowFormat"),
	    T_HiveKeyValueProperty(1831,"evriro.gsqlparser.nodes.hive.THiveKeyValueProperty"),
	    T_HiveTerminatedIdentifier(1833,"evriro.gsqlparser.nodes.hive.THiveTerminatedIdentifier"),
	    
	    T_HiveRecordWriter(1835,"evriro.gsqlparser.nodes.hive.THiveRecordWriter"),
	    T_HiveRecordReader(1837,"evriro.gsqlparser.nodes.hive.THiveRecordReader"),
	    
	    T_HiveLoadSqlNode(1839,"evriro.gsqlparser.nodes.hive.THiveLoadSqlNode"),
	    T_HiveExportSqlNode(1841,"evriro.gsqlparser.nodes.hive.THiveExportSqlNode"),
	    T_HiveImportSqlNode(1843,"evriro.gsqlparser.nodes.hive.THiveImportSqlNode"),
	    
	    T_HiveWithDBPropertiesClause(1845,"evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause"),
	    T_HiveSwitchDBSqlNode(1847,"evriro.gsqlparser.nodes.hive.THiveSwitchDBSqlNode"),
	    T_HiveDropDBSqlNode(1849,"evriro.gsqlparser.nodes.hive.THiveDropDBSqlNode"),
	    T_HiveTableProperties(1851,"evriro.gsqlparser.nodes.hive.THiveTableProperties"),
	    T_HiveTablePartition(1853,"evriro.gsqlparser.nodes.hive.THiveTablePartition"),
	    T_HiveTableBuckets(1855,"evriro.gsqlparser.nodes.hive.THiveTableBuckets"),
	    T_HiveTableSkewed(1857,"evriro.gsqlparser.nodes.hive.THiveTableSkewed"),
	    T_HiveTableFileFormat(1859,"evriro.gsqlparser.nodes.hive.THiveTableFileFormat"),
	    T_HiveDescribeSqlNode(1861,"evriro.gsqlparser.nodes.hive.THiveDescribeSqlNode"),
	    T_HiveShowSqlNode(1863,"evriro.gsqlparser.nodes.hive.THiveShowSqlNode"),
	    T_HiveMetastoreCheckSqlNode(1865,"evriro.gsqlparser.nodes.hive.THiveMetastoreCheckSqlNode"),
	    T_HiveDropFunctionSqlNode(1867,"evriro.gsqlparser.nodes.hive.THiveDropFunctionSqlNode"),
	    T_HiveAnalyzeSqlNode(1869,"evriro.gsqlparser.nodes.hive.THiveAnalyzeSqlNode"),
	    /**
	     * This class is under plain nodes, so its name key lacks the hive subpackage that its
	     * neighbours carry.
	     */
	    T_LockSqlNode(1871,"evriro.gsqlparser.nodes.TLockSqlNode"),
	    T_HiveCreateRoleSqlNode(1873,"evriro.gsqlparser.nodes.hive.THiveCreateRoleSqlNode"),
	    T_HiveGrantSqlNode(1875,"evriro.gsqlparser.nodes.hive.THiveGrantSqlNode"),
	    T_HivePrincipalName(1877,"evriro.gsqlparser.nodes.hive.THivePrincipalName"),
	    T_HiveExplainSqlNode(1879,"evriro.gsqlparser.nodes.hive.THiveExplainSqlNode"),
	    T_HiveDescTabType(1881,"evriro.gsqlparser.nodes.hive.THiveDescTabType"),
	    T_HiveDescTablePartition(1883,"evriro.gsqlparser.nodes.hive.THiveDescTablePartition"),
	    T_HiveIndexProperties(1885,"evriro.gsqlparser.nodes.hive.THiveIndexProperties"),
	    T_HiveDropRoleSqlNode(1887,"evriro.gsqlparser.nodes.hive.THiveDropRoleSqlNode"),
	    T_HivePrivilegeDef(1889,"evriro.gsqlparser.nodes.hive.THivePrivilegeDef"),
	    T_HiveShowGrantSqlNode(1891,"evriro.gsqlparser.nodes.hive.THiveShowGrantSqlNode"),
	    T_HiveShowRoleGrantSqlNode(1893,"evriro.gsqlparser.nodes.hive.THiveShowRoleGrantSqlNode"),
	    T_HiveGrantRoleSqlNode(1895,"evriro.gsqlparser.nodes.hive.THiveGrantRoleSqlNode"),
	    
	    T_HiveFromQuerySqlNode(1897,"evriro.gsqlparser.nodes.hive.THiveFromQuerySqlNode"),

		// sybase
		T_SybaseDumpTranSqlNode(2001,"evriro.gsqlparser.nodes.sybase.TSybaseDumpTranSqlNode"),
		/**
		 * The 2000 block steps by two from 2001 to 2009, and all of its classes are under
		 * nodes.sybase.
		 */
		T_SybaseUpdateIndexStatisticsSqlNode(2003,"evriro.gsqlparser.nodes.sybase.TSybaseUpdateIndexStatisticsSqlNode"),
		T_InsertBulkSqlNode(2005,"evriro.gsqlparser.nodes.sybase.TInsertBulkSqlNode"),
		T_WritetextSqlNode(2007,"evriro.gsqlparser.nodes.sybase.TWritetextSqlNode"),
		T_DeleteStatisticsSqlNode(2009,"evriro.gsqlparser.nodes.sybase.TDeleteStatisticsSqlNode"),

		/**
		 * Id 3001 names a class in plain nodes, while 3002 below uses the nodes.hana subpackage.
		 */
		T_HintClause(3001,"evriro.gsqlparser.nodes.THintClause"),

		T_TimeTravel(3002,"evriro.gsqlparser.nodes.hana.TTimeTravel"),

		// dax
		T_DaxFunction(4001,"evriro.gsqlparser.nodes.dax.TDaxFunction"),
		/**
		 * The 4000 block names classes in nodes.dax. Id 4003 is unused, so fromId(4003) returns
		 * null.
		 */
		T_DaxMINX(4002,"evriro.gsqlparser.nodes.dax.TDaxMINX"),

		T_DaxAddMissingItems(4004,"evriro.gsqlparser.nodes.dax.TDaxAddMissingItems"),
		T_DaxSubstituteWithIndex(4005,"evriro.gsqlparser.nodes.dax.TDaxSubstituteWithIndex"),
		T_DaxExprPair(4006,"evriro.gsqlparser.nodes.dax.TDaxExprPair"),
		T_DaxIsOnOrAfter(4007,"evriro.gsqlparser.nodes.dax.TDaxIsOnOrAfter"),
		T_DaxDatatable(4008,"evriro.gsqlparser.nodes.dax.TDaxDatatable"),
		T_DaxNameExpression(4009,"evriro.gsqlparser.nodes.dax.TDaxNameExpression"),
		T_DaxGroupBy(4010,"evriro.gsqlparser.nodes.dax.TDaxGroupBy"),
		T_DaxSummerizeColumns(4011,"evriro.gsqlparser.nodes.dax.TDaxSummerizeColumns"),
		T_DaxOrderByExpr(4012,"evriro.gsqlparser.nodes.dax.TDaxOrderByExpr"),
		T_DaxVar(4013,"evriro.gsqlparser.nodes.dax.TDaxVar"),
		T_DaxReturn(4014,"evriro.gsqlparser.nodes.dax.TDaxReturn"),
		T_DaxSummarize(4015,"evriro.gsqlparser.nodes.dax.TDaxSummarize"),

		/**
		 * This 5000 block mixes nodes.vertica classes with T_AlterSequenceSqlNode, which is under
		 * plain nodes.
		 */
		T_TimeSeries(5001,"evriro.gsqlparser.nodes.vertica.TTimeSeries"),
		T_AlterSequenceSqlNode (5003,"evriro.gsqlparser.nodes.TAlterSequenceSqlNode" ),
		T_AlterAccessPolicySqlNode (5004,"evriro.gsqlparser.nodes.vertica.TAlterAccessPolicySqlNode" ),
		T_AlterAuthenticationSqlNode (5005,"evriro.gsqlparser.nodes.vertica.TAlterAuthenticationSqlNode" ),
			 T_AlterFaultGroupSqlNode (5007, "evriro.gsqlparser.nodes.vertica.TAlterFaultGroupSqlNode" ),
				 T_AlterNodeSqlNode (5009,"evriro.gsqlparser.nodes.vertica.TAlterNodeSqlNode" ),
		
		T_CreateAccessPolicySqlNode (5010,"evriro.gsqlparser.nodes.vertica.TCreateAccessPolicySqlNode" ),
		T_ExportToVerticaSqlNode(5011,"evriro.gsqlparser.nodes.vertica.TExportToVerticaSqlNode"),
		/**
		 * Ids 5501 to 5521 name classes in nodes.couchbase. Ids 5508 and 5512 are not used.
		 */
		T_Binding(5501,"evriro.gsqlparser.nodes.couchbase.TBinding"),
		T_CollectionCondition(5502,"evriro.gsqlparser.nodes.couchbase.TCollectionCondition"),
		T_CollectionObject(5503,"evriro.gsqlparser.nodes.couchbase.TCollectionObject"),
		T_CollectionFirst(5504,"evriro.gsqlparser.nodes.couchbase.TCollectionFirst"),
		T_CollectionArray(5505,"evriro.gsqlparser.nodes.couchbase.TCollectionArray"),
		T_NamedParameter(5506,"evriro.gsqlparser.nodes.couchbase.TNamedParameter"),
		T_PositionalParameter(5507,"evriro.gsqlparser.nodes.couchbase.TPositionalParameter"),
		T_Pair(5509,"evriro.gsqlparser.nodes.couchbase.TPair"),
		T_IndexRef(5510,"evriro.gsqlparser.nodes.couchbase.TIndexRef"),
		T_UseKeyIndex(5511,"evriro.gsqlparser.nodes.couchbase.TUseKeyIndex"),
		T_ArrayConstruct(5513,"evriro.gsqlparser.nodes.couchbase.TArrayConstruct"),
		T_ObjectConstruct(5514,"evriro.gsqlparser.nodes.couchbase.TObjectConstruct"),
		T_KeyspaceRef(5515,"evriro.gsqlparser.nodes.couchbase.TKeyspaceRef"),
		T_BuildIndexesSqlNode(5516,"evriro.gsqlparser.nodes.couchbase.TBuildIndexesSqlNode"),
		T_IndexKeyTerm(5517,"evriro.gsqlparser.nodes.couchbase.TIndexKeyTerm"),
		T_InferKeyspaceSqlNode(5518,"evriro.gsqlparser.nodes.couchbase.TInferKeyspaceSqlNode"),
		T_UpdateFor(5519,"evriro.gsqlparser.nodes.couchbase.TUpdateFor"),
		T_UpsertSqlNode(5520,"evriro.gsqlparser.nodes.couchbase.TUpsertSqlNode"),
		T_RoleSpec(5521,"evriro.gsqlparser.nodes.couchbase.TRoleSpec"),
		/**
		 * Id 6001 is in plain nodes. The two entries that follow at 6501 and 6502 name classes in
		 * nodes.snowflake.
		 */
		T_WithTableLock(6001,"evriro.gsqlparser.nodes.TWithTableLock"),
		T_AtBeforeClause(6501,"evriro.gsqlparser.nodes.snowflake.TAtBeforeClause"),
		T_CopyIntoNode(6502,"evriro.gsqlparser.nodes.snowflake.TCopyIntoNode"),

		//test
		T_Dummy(1000,"evriro.gsqlparser.nodes.TDummy"),
		/**
		 * This is the last constant, and its ids, 1000 and 1001 together with T_Dummy, are lower
		 * than many declared above. The semicolon on the next line ends the constant list, so a
		 * new constant added after this one needs a comma here first.
		 */
		T_DummyList(1001,"evriro.gsqlparser.nodes.TDummyList")
		;


	/**
	 * Holds the number passed to the constructor. getId returns it and buildIdMap keys on it.
	 * Being final, it cannot change after construction.
	 */
	private final  int id;
	/**
	 * Holds the fully qualified class name as written. toString returns it unchanged, and
	 * buildNameMap stores it in lower case as a key.
	 */
	private final  String className;
	/**
	 * Java creates all enum constants before it runs these static initialisers, in textual order.
	 * So values() already holds every constant when buildIdMap runs here.
	 */
	private static final HashMap<Integer, ENodeType> idMap = buildIdMap();
	/**
	 * Built just after idMap, and from the same complete values() array. Neither map is ever
	 * modified after class initialisation.
	 */
	private static final HashMap<String, ENodeType>  nameMap = buildNameMap();

	/**
	 * Builds the id lookup by visiting each constant in declaration order.
	 */
	private static HashMap<Integer, ENodeType> buildIdMap()
	{
		HashMap<Integer, ENodeType> map = new HashMap<Integer, ENodeType>();
		// values() returns the constants in declaration order, so a later entry is put after an
		// earlier one.
		for (ENodeType type : ENodeType.values())
		{
			// HashMap.put replaces any earlier value with the same key. If two constants ever
			// shared an id, fromId would return the one declared later.
			map.put(type.id, type);
		}
		return map;
	}
	
	// keyed by lower-cased class name
	private static HashMap<String, ENodeType> buildNameMap()
	{
		// A new map is filled on each call, and the class initialiser calls this once.
		HashMap<String, ENodeType> map = new HashMap<String, ENodeType>();
		for (ENodeType type : ENodeType.values())
		{
			// Lower-casing the key is what lets fromString ignore case. Because put overwrites,
			// shared class names resolve to the last-declared constant: TConstant gives
			// T_Constant_Null, and TExpression gives T_Expression_Compound.
			map.put(type.className.toLowerCase(), type);
		}
		return map;
	}

    /**
     * Runs once per constant while the class initialises, before idMap and nameMap are assigned.
     * Code placed here must not use those maps, because they are still null at that point.
     */
    ENodeType(int id, String className)
    {

    	this.id = id;
    	this.className = className;
    }


	/**
	 * Returns the ID of this node type.
	 */
	public final int getId() {
		// Returns the constructor-supplied id, not ordinal(). For example, T_DenySqlNode returns
		// 155 even though it is declared between the constants with ids 132 and 133.
		return id;
	}

	/**
	 * Overriding toString changes what printing or string concatenation shows. name() still
	 * returns the constant identifier, such as "T_Table", and Enum.valueOf still matches on that
	 * identifier, not on this class string.
	 */
	@Override
	public final String toString() {

		// For T_Table this returns "evriro.gsqlparser.nodes.TTable". Passing that back to
		// fromString returns T_Table, but the round trip does not hold for constants whose class
		// name is shared with a later-declared entry.
		return className;
	}
	/**
	 * Looks up a constant by its full class name, ignoring case. A simple name such as "TTable"
	 * finds nothing and yields null. Passing null throws a NullPointerException, because
	 * toLowerCase is called on the argument.
	 */
	public static ENodeType fromString(String className)
	{
		// The argument is lower-cased the same way buildNameMap lower-cases the stored keys, so
		// "EVRIRO.GSQLPARSER.NODES.TTABLE" still finds T_Table.
		return nameMap.get(className.toLowerCase());
	}
	/**
	 * Looks up a constant by its numeric id. For example, fromId(55) returns T_Table, while
	 * fromId(11) returns null because no entry declares id 11.
	 */
	public static ENodeType fromId(int id)
	{
		// The int argument is autoboxed to Integer so that it matches idMap's keys, and get
		// returns null when no constant has that id.
		return idMap.get(id);
	}
}
