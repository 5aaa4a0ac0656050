package com.cynerix.treesitter.csl;

/**
 * Special words. Constants for grammar elements, parse tree fields and other constants
 */
public final class Words {
    // Special values
    /**
     * Node type when statement (studio) cannot be parsed correctly.
     * This is a special element
     */
    public static final String NOT_CSL_SENTENCE = "notCslSentence";
    
    // Grammar rule names
    /**
     * Node type of a tree-sitter parser for an incorrect element. Top-level incorrect
     * (not parsed) expression causes the root tree-sited node representing file to
     * be of this type (ERROR). Do not expect the root node always by of CSL type!
     */
    public static final String ERROR = "ERROR";
    /**
     * Comment node. Valid for top-level comments only (outside of studio sentence)
     */
    public static final String COMMENT = "comment";
    /**
     * Marker of the src block of the CSL module
     */
    public static final String CSL_SRC_MARKER = "cslSrcMarker";
    /**
     * Marker node types for the macro, const, test and import blocks, parallel to CSL_SRC_MARKER.
     */
    public static final String CSL_MACRO_MARKER = "cslMacroMarker";
    public static final String CSL_CONST_MARKER = "cslConstMarker";
    public static final String CSL_TEST_MARKER = "cslTestMarker";
    public static final String CSL_IMPORT_MARKER = "cslImportMarker";
    
    /**
     * Node type for an import statement of a CSL module.
     */
    public static final String CSL_IMPORT = "csl_Import";
    /**
     * Function definition.
     */
    public static final String CSL_SRC_BLOCK = "csl_SrcBlock";
    /**
     * Header and meta node types are separate from their block types, so matching on a block type
     * does not also match its header.
     */
    public static final String CSL_SRC_BLOCK_HEADER = "csl_SrcBlock_header";
    public static final String CSL_MACRO_BLOCK = "csl_MacroBlock";
    public static final String CSL_MACRO_BLOCK_HEADER = "csl_MacroBlock_header";
    public static final String CSL_CONST_BLOCK = "csl_ConstBlock";
    public static final String CSL_TEST_BLOCK = "csl_TestBlock";
    public static final String CSL_TEST_BLOCK_HEADER = "csl_TestBlock_header";
    public static final String CSL_DECL_META = "csl_Decl_meta";
    /**
     * Function definition constant.
     */
    public static final String CSL_SRC_BLOCK_CONST = "csl_SrcBlock_const";
    
    
    /// For all function definitions
    /**
     * Source type of the function definition. Available for all function definitions
     */
    public static final String SRC_TYPE = "srcType";
    /**
     * Name of a function, const, macro, etc.
     * Available for all function definitions
     */
    public static final String SRC_NAME = "name";
    /**
     * Name of the return type of the function
     * Available for all function definitions
     */
    public static final String SRC_RETURN_TYPE = "returnType";
    /**
     * Parameter of the function definition.
     * Available for all function definitions
     */
    public static final String SRC_PARAMETER = "parameter";
    /**
     * Function body.
     * Available for all function definitions
     */
    public static final String BODY = "body";
    
    /**
     * Short values such as "sql", "llm", "csl" and "expr" are not prefixed with "csl_", unlike the
     * grammar rule names below, and must match the grammar's strings exactly.
     */
    public static final String SQL = "sql";
    public static final String LLM = "llm";
    public static final String CSL = "csl";
    public static final String EXPR = "expr";
    public static final String PARSED = "parsed";

    /**
     * Node types for injected expressions; the empty variant lets an injection slot with no
     * expression still be told apart.
     */
    public static final String CSL_INJECT_SIMPLE_EXPR = "csl_inject_SimpleExpr";
    public static final String CSL_INJECT_EMPTY_EXPR = "csl_inject_EmptyExpr";


    /**
     * CSL expression (any)
     */
    public static final String CSL_EXPR = "csl_Expr";
    /**
     * Statement node types; the parameter statement value has no "Block" in it, unlike the
     * constant name, so go by the string when matching.
     */
    public static final String CSL_BLOCK_IF_STATEMENT = "csl_BlockIf_Statement";
    public static final String CSL_BLOCK_FOR_LOOP_STATEMENT = "csl_BlockForLoop_Statement";
    public static final String CSL_BLOCK_PARAMETER_STATEMENT = "csl_ParameterStatement";
    /**
     * Every literal and expression node type below carries the "csl_" prefix, and each value must
     * stay in step with the node types the csl grammar produces.
     */
    public static final String STRING_LITERAL = "csl_StringLiteral";
    public static final String RAW_STRING_LITERAL = "csl_RawStringLiteral";
    public static final String NUMBER_LITERAL = "csl_NumberLiteral";
    public static final String BOOLEAN_LITERAL = "csl_BooleanLiteral";
    public static final String NULL_LITERAL = "csl_NullLiteral";
    public static final String KEYWORD_LITERAL = "csl_KeywordLiteral";
    public static final String IDENTIFIER = "csl_Identifier";
    public static final String QUALIDENT = "csl_Qualident";
    public static final String CALL_EXPRESSION = "csl_CallExpr";
    public static final String LIST_LITERAL = "csl_ListLiteral";
    public static final String MAP_LITERAL = "csl_MapLiteral";
    public static final String MAP_LITERAL_KEY_VALUE = "csl_MapLiteralKeyValue";
    public static final String UNARY_EXPRESSION = "csl_UnaryExpr";
    public static final String BINARY_EXPRESSION = "csl_BinaryExpr";
    public static final String INDEX_EXPR = "csl_IndexExpr";
    public static final String PARAMETER_EXPR = "csl_ParameterExpr";
    public static final String ENCLOSED_EXPR = "csl_EnclosedExpr";
    public static final String ARGUMENT = "csl_Argument";
    public static final String ASSIGN_STMT = "csl_AssignStmt";

    /**
     * Constants only; the class is never instantiated.
     */
    private Words() {
        
    }
}
