// Generated from ProviderString.g4 by ANTLR 4.13.2
package com.quabevel.pro.ms.sql.model.info.readers.parser;
import org.antlr.v4.runtime.tree.ParseTreeListener;

/**
 * This interface defines a complete listener for a parse tree produced by
 * {@link ProviderStringParser}.
 */
public interface ProviderStringListener extends ParseTreeListener {
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#keyword}.
	 * @param ctx the parse tree
	 */
	void enterKeyword(ProviderStringParser.KeywordContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#keyword}.
	 * @param ctx the parse tree
	 */
	void exitKeyword(ProviderStringParser.KeywordContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#key}.
	 * @param ctx the parse tree
	 */
	void enterKey(ProviderStringParser.KeyContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#key}.
	 * @param ctx the parse tree
	 */
	void exitKey(ProviderStringParser.KeyContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#valueEntity}.
	 * @param ctx the parse tree
	 */
	void enterValueEntity(ProviderStringParser.ValueEntityContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#valueEntity}.
	 * @param ctx the parse tree
	 */
	void exitValueEntity(ProviderStringParser.ValueEntityContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#nonquotedValue}.
	 * @param ctx the parse tree
	 */
	void enterNonquotedValue(ProviderStringParser.NonquotedValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#nonquotedValue}.
	 * @param ctx the parse tree
	 */
	void exitNonquotedValue(ProviderStringParser.NonquotedValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#singleQuotedValueEntity}.
	 * @param ctx the parse tree
	 */
	void enterSingleQuotedValueEntity(ProviderStringParser.SingleQuotedValueEntityContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#singleQuotedValueEntity}.
	 * @param ctx the parse tree
	 */
	void exitSingleQuotedValueEntity(ProviderStringParser.SingleQuotedValueEntityContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#singleQuotedValue}.
	 * @param ctx the parse tree
	 */
	void enterSingleQuotedValue(ProviderStringParser.SingleQuotedValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#singleQuotedValue}.
	 * @param ctx the parse tree
	 */
	void exitSingleQuotedValue(ProviderStringParser.SingleQuotedValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#doubleQuotedValueEntity}.
	 * @param ctx the parse tree
	 */
	void enterDoubleQuotedValueEntity(ProviderStringParser.DoubleQuotedValueEntityContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#doubleQuotedValueEntity}.
	 * @param ctx the parse tree
	 */
	void exitDoubleQuotedValueEntity(ProviderStringParser.DoubleQuotedValueEntityContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#doubleQuotedValue}.
	 * @param ctx the parse tree
	 */
	void enterDoubleQuotedValue(ProviderStringParser.DoubleQuotedValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#doubleQuotedValue}.
	 * @param ctx the parse tree
	 */
	void exitDoubleQuotedValue(ProviderStringParser.DoubleQuotedValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#value}.
	 * @param ctx the parse tree
	 */
	void enterValue(ProviderStringParser.ValueContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#value}.
	 * @param ctx the parse tree
	 */
	void exitValue(ProviderStringParser.ValueContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#pair}.
	 * @param ctx the parse tree
	 */
	void enterPair(ProviderStringParser.PairContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#pair}.
	 * @param ctx the parse tree
	 */
	void exitPair(ProviderStringParser.PairContext ctx);
	/**
	 * Enter a parse tree produced by {@link ProviderStringParser#providerString}.
	 * @param ctx the parse tree
	 */
	void enterProviderString(ProviderStringParser.ProviderStringContext ctx);
	/**
	 * Exit a parse tree produced by {@link ProviderStringParser#providerString}.
	 * @param ctx the parse tree
	 */
	void exitProviderString(ProviderStringParser.ProviderStringContext ctx);
}