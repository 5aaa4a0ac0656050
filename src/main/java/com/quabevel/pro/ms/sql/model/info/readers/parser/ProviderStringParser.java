// Generated from ProviderString.g4 by ANTLR 4.13.2
package com.quabevel.pro.ms.sql.model.info.readers.parser;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.misc.*;
import org.antlr.v4.runtime.tree.*;
import java.util.List;
import java.util.Iterator;
import java.util.ArrayList;

@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast", "CheckReturnValue", "this-escape"})
public class ProviderStringParser extends Parser {
	static { RuntimeMetaData.checkVersion("4.13.2", RuntimeMetaData.VERSION); }

	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	public static final int
		SEMICOLON=1, EQUALS=2, SQUOTE=3, DQUOTE=4, TEXT=5, WS=6;
	public static final int
		RULE_keyword = 0, RULE_key = 1, RULE_valueEntity = 2, RULE_nonquotedValue = 3, 
		RULE_singleQuotedValueEntity = 4, RULE_singleQuotedValue = 5, RULE_doubleQuotedValueEntity = 6, 
		RULE_doubleQuotedValue = 7, RULE_value = 8, RULE_pair = 9, RULE_providerString = 10;
	private static String[] makeRuleNames() {
		return new String[] {
			"keyword", "key", "valueEntity", "nonquotedValue", "singleQuotedValueEntity", 
			"singleQuotedValue", "doubleQuotedValueEntity", "doubleQuotedValue", 
			"value", "pair", "providerString"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	private static String[] makeLiteralNames() {
		return new String[] {
			null, "';'", "'='", "'''", "'\"'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, "SEMICOLON", "EQUALS", "SQUOTE", "DQUOTE", "TEXT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}

	@Override
	public String getGrammarFileName() { return "ProviderString.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public ATN getATN() { return _ATN; }

	public ProviderStringParser(TokenStream input) {
		super(input);
		_interp = new ParserATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@SuppressWarnings("CheckReturnValue")
	public static class KeywordContext extends ParserRuleContext {
		public TerminalNode TEXT() { return getToken(ProviderStringParser.TEXT, 0); }
		public KeywordContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_keyword; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterKeyword(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitKeyword(this);
		}
	}

	public final KeywordContext keyword() throws RecognitionException {
		KeywordContext _localctx = new KeywordContext(_ctx, getState());
		enterRule(_localctx, 0, RULE_keyword);
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(22);
			match(TEXT);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class KeyContext extends ParserRuleContext {
		public List<KeywordContext> keyword() {
			return getRuleContexts(KeywordContext.class);
		}
		public KeywordContext keyword(int i) {
			return getRuleContext(KeywordContext.class,i);
		}
		public KeyContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_key; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterKey(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitKey(this);
		}
	}

	public final KeyContext key() throws RecognitionException {
		KeyContext _localctx = new KeyContext(_ctx, getState());
		enterRule(_localctx, 2, RULE_key);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(25); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(24);
				keyword();
				}
				}
				setState(27); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==TEXT );
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ValueEntityContext extends ParserRuleContext {
		public TerminalNode TEXT() { return getToken(ProviderStringParser.TEXT, 0); }
		public TerminalNode EQUALS() { return getToken(ProviderStringParser.EQUALS, 0); }
		public ValueEntityContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_valueEntity; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterValueEntity(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitValueEntity(this);
		}
	}

	public final ValueEntityContext valueEntity() throws RecognitionException {
		ValueEntityContext _localctx = new ValueEntityContext(_ctx, getState());
		enterRule(_localctx, 4, RULE_valueEntity);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(29);
			_la = _input.LA(1);
			if ( !(_la==EQUALS || _la==TEXT) ) {
			_errHandler.recoverInline(this);
			}
			else {
				if ( _input.LA(1)==Token.EOF ) matchedEOF = true;
				_errHandler.reportMatch(this);
				consume();
			}
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class NonquotedValueContext extends ParserRuleContext {
		public List<ValueEntityContext> valueEntity() {
			return getRuleContexts(ValueEntityContext.class);
		}
		public ValueEntityContext valueEntity(int i) {
			return getRuleContext(ValueEntityContext.class,i);
		}
		public NonquotedValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_nonquotedValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterNonquotedValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitNonquotedValue(this);
		}
	}

	public final NonquotedValueContext nonquotedValue() throws RecognitionException {
		NonquotedValueContext _localctx = new NonquotedValueContext(_ctx, getState());
		enterRule(_localctx, 6, RULE_nonquotedValue);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(32); 
			_errHandler.sync(this);
			_la = _input.LA(1);
			do {
				{
				{
				setState(31);
				valueEntity();
				}
				}
				setState(34); 
				_errHandler.sync(this);
				_la = _input.LA(1);
			} while ( _la==EQUALS || _la==TEXT );
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class SingleQuotedValueEntityContext extends ParserRuleContext {
		public TerminalNode TEXT() { return getToken(ProviderStringParser.TEXT, 0); }
		public TerminalNode EQUALS() { return getToken(ProviderStringParser.EQUALS, 0); }
		public TerminalNode SEMICOLON() { return getToken(ProviderStringParser.SEMICOLON, 0); }
		public TerminalNode DQUOTE() { return getToken(ProviderStringParser.DQUOTE, 0); }
		public List<TerminalNode> SQUOTE() { return getTokens(ProviderStringParser.SQUOTE); }
		public TerminalNode SQUOTE(int i) {
			return getToken(ProviderStringParser.SQUOTE, i);
		}
		public SingleQuotedValueEntityContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_singleQuotedValueEntity; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterSingleQuotedValueEntity(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitSingleQuotedValueEntity(this);
		}
	}

	public final SingleQuotedValueEntityContext singleQuotedValueEntity() throws RecognitionException {
		SingleQuotedValueEntityContext _localctx = new SingleQuotedValueEntityContext(_ctx, getState());
		enterRule(_localctx, 8, RULE_singleQuotedValueEntity);
		try {
			setState(42);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case TEXT:
				enterOuterAlt(_localctx, 1);
				{
				setState(36);
				match(TEXT);
				}
				break;
			case EQUALS:
				enterOuterAlt(_localctx, 2);
				{
				setState(37);
				match(EQUALS);
				}
				break;
			case SEMICOLON:
				enterOuterAlt(_localctx, 3);
				{
				setState(38);
				match(SEMICOLON);
				}
				break;
			case DQUOTE:
				enterOuterAlt(_localctx, 4);
				{
				setState(39);
				match(DQUOTE);
				}
				break;
			case SQUOTE:
				enterOuterAlt(_localctx, 5);
				{
				setState(40);
				match(SQUOTE);
				setState(41);
				match(SQUOTE);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class SingleQuotedValueContext extends ParserRuleContext {
		public List<TerminalNode> SQUOTE() { return getTokens(ProviderStringParser.SQUOTE); }
		public TerminalNode SQUOTE(int i) {
			return getToken(ProviderStringParser.SQUOTE, i);
		}
		public List<SingleQuotedValueEntityContext> singleQuotedValueEntity() {
			return getRuleContexts(SingleQuotedValueEntityContext.class);
		}
		public SingleQuotedValueEntityContext singleQuotedValueEntity(int i) {
			return getRuleContext(SingleQuotedValueEntityContext.class,i);
		}
		public SingleQuotedValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_singleQuotedValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterSingleQuotedValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitSingleQuotedValue(this);
		}
	}

	public final SingleQuotedValueContext singleQuotedValue() throws RecognitionException {
		SingleQuotedValueContext _localctx = new SingleQuotedValueContext(_ctx, getState());
		enterRule(_localctx, 10, RULE_singleQuotedValue);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(44);
			match(SQUOTE);
			setState(48);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,3,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(45);
					singleQuotedValueEntity();
					}
					} 
				}
				setState(50);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,3,_ctx);
			}
			setState(51);
			match(SQUOTE);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DoubleQuotedValueEntityContext extends ParserRuleContext {
		public TerminalNode TEXT() { return getToken(ProviderStringParser.TEXT, 0); }
		public TerminalNode EQUALS() { return getToken(ProviderStringParser.EQUALS, 0); }
		public TerminalNode SEMICOLON() { return getToken(ProviderStringParser.SEMICOLON, 0); }
		public TerminalNode SQUOTE() { return getToken(ProviderStringParser.SQUOTE, 0); }
		public List<TerminalNode> DQUOTE() { return getTokens(ProviderStringParser.DQUOTE); }
		public TerminalNode DQUOTE(int i) {
			return getToken(ProviderStringParser.DQUOTE, i);
		}
		public DoubleQuotedValueEntityContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_doubleQuotedValueEntity; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterDoubleQuotedValueEntity(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitDoubleQuotedValueEntity(this);
		}
	}

	public final DoubleQuotedValueEntityContext doubleQuotedValueEntity() throws RecognitionException {
		DoubleQuotedValueEntityContext _localctx = new DoubleQuotedValueEntityContext(_ctx, getState());
		enterRule(_localctx, 12, RULE_doubleQuotedValueEntity);
		try {
			setState(59);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case TEXT:
				enterOuterAlt(_localctx, 1);
				{
				setState(53);
				match(TEXT);
				}
				break;
			case EQUALS:
				enterOuterAlt(_localctx, 2);
				{
				setState(54);
				match(EQUALS);
				}
				break;
			case SEMICOLON:
				enterOuterAlt(_localctx, 3);
				{
				setState(55);
				match(SEMICOLON);
				}
				break;
			case SQUOTE:
				enterOuterAlt(_localctx, 4);
				{
				setState(56);
				match(SQUOTE);
				}
				break;
			case DQUOTE:
				enterOuterAlt(_localctx, 5);
				{
				setState(57);
				match(DQUOTE);
				setState(58);
				match(DQUOTE);
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class DoubleQuotedValueContext extends ParserRuleContext {
		public List<TerminalNode> DQUOTE() { return getTokens(ProviderStringParser.DQUOTE); }
		public TerminalNode DQUOTE(int i) {
			return getToken(ProviderStringParser.DQUOTE, i);
		}
		public List<DoubleQuotedValueEntityContext> doubleQuotedValueEntity() {
			return getRuleContexts(DoubleQuotedValueEntityContext.class);
		}
		public DoubleQuotedValueEntityContext doubleQuotedValueEntity(int i) {
			return getRuleContext(DoubleQuotedValueEntityContext.class,i);
		}
		public DoubleQuotedValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_doubleQuotedValue; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterDoubleQuotedValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitDoubleQuotedValue(this);
		}
	}

	public final DoubleQuotedValueContext doubleQuotedValue() throws RecognitionException {
		DoubleQuotedValueContext _localctx = new DoubleQuotedValueContext(_ctx, getState());
		enterRule(_localctx, 14, RULE_doubleQuotedValue);
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(61);
			match(DQUOTE);
			setState(65);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,5,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(62);
					doubleQuotedValueEntity();
					}
					} 
				}
				setState(67);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,5,_ctx);
			}
			setState(68);
			match(DQUOTE);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ValueContext extends ParserRuleContext {
		public NonquotedValueContext nonquotedValue() {
			return getRuleContext(NonquotedValueContext.class,0);
		}
		public SingleQuotedValueContext singleQuotedValue() {
			return getRuleContext(SingleQuotedValueContext.class,0);
		}
		public DoubleQuotedValueContext doubleQuotedValue() {
			return getRuleContext(DoubleQuotedValueContext.class,0);
		}
		public ValueContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_value; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterValue(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitValue(this);
		}
	}

	public final ValueContext value() throws RecognitionException {
		ValueContext _localctx = new ValueContext(_ctx, getState());
		enterRule(_localctx, 16, RULE_value);
		try {
			setState(73);
			_errHandler.sync(this);
			switch (_input.LA(1)) {
			case EQUALS:
			case TEXT:
				enterOuterAlt(_localctx, 1);
				{
				setState(70);
				nonquotedValue();
				}
				break;
			case SQUOTE:
				enterOuterAlt(_localctx, 2);
				{
				setState(71);
				singleQuotedValue();
				}
				break;
			case DQUOTE:
				enterOuterAlt(_localctx, 3);
				{
				setState(72);
				doubleQuotedValue();
				}
				break;
			default:
				throw new NoViableAltException(this);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class PairContext extends ParserRuleContext {
		public KeyContext key() {
			return getRuleContext(KeyContext.class,0);
		}
		public TerminalNode EQUALS() { return getToken(ProviderStringParser.EQUALS, 0); }
		public ValueContext value() {
			return getRuleContext(ValueContext.class,0);
		}
		public PairContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_pair; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterPair(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitPair(this);
		}
	}

	public final PairContext pair() throws RecognitionException {
		PairContext _localctx = new PairContext(_ctx, getState());
		enterRule(_localctx, 18, RULE_pair);
		int _la;
		try {
			enterOuterAlt(_localctx, 1);
			{
			setState(75);
			key();
			setState(76);
			match(EQUALS);
			setState(78);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if ((((_la) & ~0x3f) == 0 && ((1L << _la) & 60L) != 0)) {
				{
				setState(77);
				value();
				}
			}

			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	@SuppressWarnings("CheckReturnValue")
	public static class ProviderStringContext extends ParserRuleContext {
		public TerminalNode EOF() { return getToken(ProviderStringParser.EOF, 0); }
		public List<TerminalNode> SEMICOLON() { return getTokens(ProviderStringParser.SEMICOLON); }
		public TerminalNode SEMICOLON(int i) {
			return getToken(ProviderStringParser.SEMICOLON, i);
		}
		public List<PairContext> pair() {
			return getRuleContexts(PairContext.class);
		}
		public PairContext pair(int i) {
			return getRuleContext(PairContext.class,i);
		}
		public ProviderStringContext(ParserRuleContext parent, int invokingState) {
			super(parent, invokingState);
		}
		@Override public int getRuleIndex() { return RULE_providerString; }
		@Override
		public void enterRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).enterProviderString(this);
		}
		@Override
		public void exitRule(ParseTreeListener listener) {
			if ( listener instanceof ProviderStringListener ) ((ProviderStringListener)listener).exitProviderString(this);
		}
	}

	public final ProviderStringContext providerString() throws RecognitionException {
		ProviderStringContext _localctx = new ProviderStringContext(_ctx, getState());
		enterRule(_localctx, 20, RULE_providerString);
		int _la;
		try {
			int _alt;
			enterOuterAlt(_localctx, 1);
			{
			setState(83);
			_errHandler.sync(this);
			_alt = getInterpreter().adaptivePredict(_input,8,_ctx);
			while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
				if ( _alt==1 ) {
					{
					{
					setState(80);
					match(SEMICOLON);
					}
					} 
				}
				setState(85);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,8,_ctx);
			}
			setState(98);
			_errHandler.sync(this);
			_la = _input.LA(1);
			if (_la==TEXT) {
				{
				setState(86);
				pair();
				setState(95);
				_errHandler.sync(this);
				_alt = getInterpreter().adaptivePredict(_input,10,_ctx);
				while ( _alt!=2 && _alt!=org.antlr.v4.runtime.atn.ATN.INVALID_ALT_NUMBER ) {
					if ( _alt==1 ) {
						{
						{
						setState(88); 
						_errHandler.sync(this);
						_la = _input.LA(1);
						do {
							{
							{
							setState(87);
							match(SEMICOLON);
							}
							}
							setState(90); 
							_errHandler.sync(this);
							_la = _input.LA(1);
						} while ( _la==SEMICOLON );
						setState(92);
						pair();
						}
						} 
					}
					setState(97);
					_errHandler.sync(this);
					_alt = getInterpreter().adaptivePredict(_input,10,_ctx);
				}
				}
			}

			setState(103);
			_errHandler.sync(this);
			_la = _input.LA(1);
			while (_la==SEMICOLON) {
				{
				{
				setState(100);
				match(SEMICOLON);
				}
				}
				setState(105);
				_errHandler.sync(this);
				_la = _input.LA(1);
			}
			setState(106);
			match(EOF);
			}
		}
		catch (RecognitionException re) {
			_localctx.exception = re;
			_errHandler.reportError(this, re);
			_errHandler.recover(this, re);
		}
		finally {
			exitRule();
		}
		return _localctx;
	}

	public static final String _serializedATN =
		"\u0004\u0001\u0006m\u0002\u0000\u0007\u0000\u0002\u0001\u0007\u0001\u0002"+
		"\u0002\u0007\u0002\u0002\u0003\u0007\u0003\u0002\u0004\u0007\u0004\u0002"+
		"\u0005\u0007\u0005\u0002\u0006\u0007\u0006\u0002\u0007\u0007\u0007\u0002"+
		"\b\u0007\b\u0002\t\u0007\t\u0002\n\u0007\n\u0001\u0000\u0001\u0000\u0001"+
		"\u0001\u0004\u0001\u001a\b\u0001\u000b\u0001\f\u0001\u001b\u0001\u0002"+
		"\u0001\u0002\u0001\u0003\u0004\u0003!\b\u0003\u000b\u0003\f\u0003\"\u0001"+
		"\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0001\u0004\u0003"+
		"\u0004+\b\u0004\u0001\u0005\u0001\u0005\u0005\u0005/\b\u0005\n\u0005\f"+
		"\u00052\t\u0005\u0001\u0005\u0001\u0005\u0001\u0006\u0001\u0006\u0001"+
		"\u0006\u0001\u0006\u0001\u0006\u0001\u0006\u0003\u0006<\b\u0006\u0001"+
		"\u0007\u0001\u0007\u0005\u0007@\b\u0007\n\u0007\f\u0007C\t\u0007\u0001"+
		"\u0007\u0001\u0007\u0001\b\u0001\b\u0001\b\u0003\bJ\b\b\u0001\t\u0001"+
		"\t\u0001\t\u0003\tO\b\t\u0001\n\u0005\nR\b\n\n\n\f\nU\t\n\u0001\n\u0001"+
		"\n\u0004\nY\b\n\u000b\n\f\nZ\u0001\n\u0005\n^\b\n\n\n\f\na\t\n\u0003\n"+
		"c\b\n\u0001\n\u0005\nf\b\n\n\n\f\ni\t\n\u0001\n\u0001\n\u0001\n\u0000"+
		"\u0000\u000b\u0000\u0002\u0004\u0006\b\n\f\u000e\u0010\u0012\u0014\u0000"+
		"\u0001\u0002\u0000\u0002\u0002\u0005\u0005u\u0000\u0016\u0001\u0000\u0000"+
		"\u0000\u0002\u0019\u0001\u0000\u0000\u0000\u0004\u001d\u0001\u0000\u0000"+
		"\u0000\u0006 \u0001\u0000\u0000\u0000\b*\u0001\u0000\u0000\u0000\n,\u0001"+
		"\u0000\u0000\u0000\f;\u0001\u0000\u0000\u0000\u000e=\u0001\u0000\u0000"+
		"\u0000\u0010I\u0001\u0000\u0000\u0000\u0012K\u0001\u0000\u0000\u0000\u0014"+
		"S\u0001\u0000\u0000\u0000\u0016\u0017\u0005\u0005\u0000\u0000\u0017\u0001"+
		"\u0001\u0000\u0000\u0000\u0018\u001a\u0003\u0000\u0000\u0000\u0019\u0018"+
		"\u0001\u0000\u0000\u0000\u001a\u001b\u0001\u0000\u0000\u0000\u001b\u0019"+
		"\u0001\u0000\u0000\u0000\u001b\u001c\u0001\u0000\u0000\u0000\u001c\u0003"+
		"\u0001\u0000\u0000\u0000\u001d\u001e\u0007\u0000\u0000\u0000\u001e\u0005"+
		"\u0001\u0000\u0000\u0000\u001f!\u0003\u0004\u0002\u0000 \u001f\u0001\u0000"+
		"\u0000\u0000!\"\u0001\u0000\u0000\u0000\" \u0001\u0000\u0000\u0000\"#"+
		"\u0001\u0000\u0000\u0000#\u0007\u0001\u0000\u0000\u0000$+\u0005\u0005"+
		"\u0000\u0000%+\u0005\u0002\u0000\u0000&+\u0005\u0001\u0000\u0000\'+\u0005"+
		"\u0004\u0000\u0000()\u0005\u0003\u0000\u0000)+\u0005\u0003\u0000\u0000"+
		"*$\u0001\u0000\u0000\u0000*%\u0001\u0000\u0000\u0000*&\u0001\u0000\u0000"+
		"\u0000*\'\u0001\u0000\u0000\u0000*(\u0001\u0000\u0000\u0000+\t\u0001\u0000"+
		"\u0000\u0000,0\u0005\u0003\u0000\u0000-/\u0003\b\u0004\u0000.-\u0001\u0000"+
		"\u0000\u0000/2\u0001\u0000\u0000\u00000.\u0001\u0000\u0000\u000001\u0001"+
		"\u0000\u0000\u000013\u0001\u0000\u0000\u000020\u0001\u0000\u0000\u0000"+
		"34\u0005\u0003\u0000\u00004\u000b\u0001\u0000\u0000\u00005<\u0005\u0005"+
		"\u0000\u00006<\u0005\u0002\u0000\u00007<\u0005\u0001\u0000\u00008<\u0005"+
		"\u0003\u0000\u00009:\u0005\u0004\u0000\u0000:<\u0005\u0004\u0000\u0000"+
		";5\u0001\u0000\u0000\u0000;6\u0001\u0000\u0000\u0000;7\u0001\u0000\u0000"+
		"\u0000;8\u0001\u0000\u0000\u0000;9\u0001\u0000\u0000\u0000<\r\u0001\u0000"+
		"\u0000\u0000=A\u0005\u0004\u0000\u0000>@\u0003\f\u0006\u0000?>\u0001\u0000"+
		"\u0000\u0000@C\u0001\u0000\u0000\u0000A?\u0001\u0000\u0000\u0000AB\u0001"+
		"\u0000\u0000\u0000BD\u0001\u0000\u0000\u0000CA\u0001\u0000\u0000\u0000"+
		"DE\u0005\u0004\u0000\u0000E\u000f\u0001\u0000\u0000\u0000FJ\u0003\u0006"+
		"\u0003\u0000GJ\u0003\n\u0005\u0000HJ\u0003\u000e\u0007\u0000IF\u0001\u0000"+
		"\u0000\u0000IG\u0001\u0000\u0000\u0000IH\u0001\u0000\u0000\u0000J\u0011"+
		"\u0001\u0000\u0000\u0000KL\u0003\u0002\u0001\u0000LN\u0005\u0002\u0000"+
		"\u0000MO\u0003\u0010\b\u0000NM\u0001\u0000\u0000\u0000NO\u0001\u0000\u0000"+
		"\u0000O\u0013\u0001\u0000\u0000\u0000PR\u0005\u0001\u0000\u0000QP\u0001"+
		"\u0000\u0000\u0000RU\u0001\u0000\u0000\u0000SQ\u0001\u0000\u0000\u0000"+
		"ST\u0001\u0000\u0000\u0000Tb\u0001\u0000\u0000\u0000US\u0001\u0000\u0000"+
		"\u0000V_\u0003\u0012\t\u0000WY\u0005\u0001\u0000\u0000XW\u0001\u0000\u0000"+
		"\u0000YZ\u0001\u0000\u0000\u0000ZX\u0001\u0000\u0000\u0000Z[\u0001\u0000"+
		"\u0000\u0000[\\\u0001\u0000\u0000\u0000\\^\u0003\u0012\t\u0000]X\u0001"+
		"\u0000\u0000\u0000^a\u0001\u0000\u0000\u0000_]\u0001\u0000\u0000\u0000"+
		"_`\u0001\u0000\u0000\u0000`c\u0001\u0000\u0000\u0000a_\u0001\u0000\u0000"+
		"\u0000bV\u0001\u0000\u0000\u0000bc\u0001\u0000\u0000\u0000cg\u0001\u0000"+
		"\u0000\u0000df\u0005\u0001\u0000\u0000ed\u0001\u0000\u0000\u0000fi\u0001"+
		"\u0000\u0000\u0000ge\u0001\u0000\u0000\u0000gh\u0001\u0000\u0000\u0000"+
		"hj\u0001\u0000\u0000\u0000ig\u0001\u0000\u0000\u0000jk\u0005\u0000\u0000"+
		"\u0001k\u0015\u0001\u0000\u0000\u0000\r\u001b\"*0;AINSZ_bg";
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}