/*
 * Loads compressed LALR action and goto tables from a text resource into static arrays once per
 * class load, and gives the parser built on TCustomParser statement-level error recovery. The
 * static block fills the tables before any instance exists. Recovery reads them through
 * isTokenInStateList to test whether a token has an action in a given state. recoverErrorNode
 * wraps tokens with no action into a parse-error node, reading with readNextToken and widening the
 * node's end token, while skipStatementTail extends such a node over the rest of a failed
 * statement according to its type. Both share the inherited curTokenPos and
 * tokenReader.currentToken, backing curTokenPos up by one when they stop on a token they leave out
 * of the node.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <p>
 * LALR 语法动作类，负责加载语法分析表并执行语句级错误恢复。
 */
class SqlGrammarActions5 extends TCustomParser {

	// These values are used as an index within the parse tables.
	private static int actionCount;
	/**
	 * Counts read from the yynacts, yyngotos, yynrules and yynstates header lines; each one sizes
	 * its arrays in loadParseTables, so a header must come before its sections in the file.
	 */
	private static int gotoCount;
	private static int stateCount;
	private static int ruleCount;

	// These arrays make up the compressed action and goto tables.

	static private int[] actionKeys;
	/**
	 * Holds the value paired with the key at the same index in actionKeys; both are sized
	 * actionCount + 1 and filled from index 1, leaving slot 0 unset.
	 */
	static private int[] actionValues;

	static private int[] ruleLengths;	// 统计每个产生式右边符号个数的数组

	static private int[] ruleLhs;		// 每个产生式左边的非终结符号信息
	/**
	 * Goto keys and target states also run in parallel and, like the rule arrays, are filled from
	 * index 1.
	 */
	static private int[] gotoKeys;
	static private int[] gotoStates;

	// This array encodes the default action for each state.

	static private int[] defaultAction;

	// This encodes where in the action table each state begins and ends.

	static private int[] actionListStart;
	/**
	 * actionListStart and actionEnd bound a state's run of action keys as isTokenInStateList reads
	 * them; these and the other state arrays are indexed by state from 0.
	 */
	static private int[] actionEnd;

	// This encodes where in the goto table each state begins and ends.

	static private int[] gotoListStart;
	static private int[] gotoEnd;

	/**
	 * Tables文件
	 */
	private static String tableFilePath = "/evriro/gsqlparser/parser/sybase/sybase_yacc_table.txt";

	static {
		// Runs once when the class loads, after tableFilePath is assigned because static
		// initializers run in textual order; if the resource is missing, getResourceAsStream
		// returns null and the reader construction fails as a class initialization error.
		loadParseTables();
	}

	/**
	 * Sets the Sybase vendor value and starts with no source token list; the parse tables are
	 * shared static state filled by the static block.
	 */
	SqlGrammarActions5(TSourceTokenList s) {
		dbVendor = EDbVendor.dbvsybase;
		sourcetokenlist = null;
	}

	/**
	 * Reports whether token appears among the action keys of state. The bound is compared before
	 * the increment and the key is read after it, so the probe covers
	 * actionKeys[actionListStart[state] + 1] through actionKeys[actionEnd[state] + 1]. Keys are
	 * stored from slot 1 onward. For example, with start 10 and end 12 it checks slots 11, 12 and
	 * 13.
	 */
	private static boolean isTokenInStateList(int state, int token)
	{
		/** 判断在当前状态下，下一个词法单元是否会触发合法动作。 */
		int index = actionListStart[state];
		int seq = 0;//防止死循环，最多取200个可进入的字符往下推进
		while (index++ <= actionEnd[state]) {
			if (token == actionKeys[index])
			{
				return true;
			}	
			// seq is tested after each comparison, so at most 202 keys are checked however far
			// actionEnd lies past the start.
			if (seq++ > 200)break;
		}
		return false;
	}

	/**
	 * Reads tokens until one is acceptable in the given state, collecting the
	 * skipped tokens into a parse error node.
	 *
	 * @param state parser state used to check each token
	 * @return the error node covering the skipped tokens
	 */
	private TParseTreeNode recoverErrorNode(int state)
	{
		/** 通过向前回退并继续读词，尽量把坏语句收敛到一个错误节点中。 */
		TParseTreeNode errornode;

		// Moves the shared read position back one before any reads here; the node starts and ends
		// on the current token.
		curTokenPos--;
		int tmp1 = 0;
		// add a error node
		errornode = nf.createNode(ENodeType.T_ParseErrorSqlNode.getId());
		errornode.setStartToken(tokenReader.currentToken);
		/** 错误节点既要记录开始词法单元，也要记录逐步推进后的结束词法单元。 */
		errornode.setEndToken(tokenReader.currentToken);

		while (true)
		{
			// A negative read result is folded into zero, and zero returns the node as built so
			// far, with no acceptable token found.
			if( (tmp1 = readNextToken(false) ) < 0 )tmp1 = 0;
			if (tmp1 == 0)
			{
				return errornode;
			}
			// The first token that has an action in state stops the scan and is not added to the
			// node; every other token widens the node's end.
			if (isTokenInStateList(state, tokenReader.currentToken.tokencode))
			{
				break;
			}
			/** 每被允许继续读取一个词法单元，就把错误的结束边界向后推进。 */
			errornode.setEndToken(tokenReader.currentToken);
		}

		// 123: 词法单元已被标记为错误
		if (tokenReader.currentToken.tokencode >= 301 && tokenReader.currentToken.tag != 123)
		{
			// For an acceptable token with code 301 or above that is not yet tagged 123, the
			// position is backed up by one and the tag set, so a later recovery stopping on the
			// same token sees the tag and does not back up again.
			curTokenPos--;
			tokenReader.currentToken.tag = 123;
		}

		return errornode;
	}

	/**
	 * Extends errornode over the rest of a failed statement of type stmttype, reading with
	 * readNextToken until that type's end condition holds; types not listed read nothing. In most
	 * branches a token that sqlCmds classifies as a statement start, or token code 276 taken as a
	 * label, ends the skip with curTokenPos backed up and the token left out of the node. A
	 * semicolon ends it without being added to the node.
	 */
	private void skipStatementTail(ESqlStatementType stmttype, TParseTreeNode errornode)
	{
		/** 跳过该语句剩余片段，直到分号或下一条语句的开头。 */
		int tmp1 = 0;

		switch (stmttype) {
			case sstsybasedumpTran:
			case sstsybaseupdateindexstatistics:
			case sstmssqlupdatestatistics:
			case sstmssqlstmtstub:
				while (true) {
					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0) {
						break;
					}
					ESqlStatementType t = sqlCmds.findsybasecmdusedbyyacc(tokenReader.currentToken);
					if (t == ESqlStatementType.sstinvalid && tokenReader.currentToken.tokencode == 276)
							t = ESqlStatementType.sstmssqllabel;

					if (t != ESqlStatementType.sstinvalid)
					{
						curTokenPos--;
						break;
					}

					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					// Token code 313 also stops the skip and backs the position up, but only after
					// the statement-start and semicolon tests have not matched.
					if (tokenReader.currentToken.tokencode == 313) {
						curTokenPos--;
						break;
					}

					errornode.setEndToken(tokenReader.currentToken);
				}

				break;
			case sstmssqlset:
				while (true) {
					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0) {
						break;
					}
					// In a set statement, token codes 323 and 561 are tested before the
					// statement-start check; they end the skip and, unlike a semicolon, become the
					// node's end token.
					if (tokenReader.currentToken.tokencode == 323) {
						errornode.setEndToken(tokenReader.currentToken);
						break;
					}

					if (tokenReader.currentToken.tokencode == 561) {
						errornode.setEndToken(tokenReader.currentToken);
						break;
					}

					ESqlStatementType t = sqlCmds.findsybasecmdusedbyyacc(tokenReader.currentToken);
					if (t == ESqlStatementType.sstinvalid && tokenReader.currentToken.tokencode == 276)
						t = ESqlStatementType.sstmssqllabel;

					if (t != ESqlStatementType.sstinvalid)
					{
						curTokenPos--;
						break;
					}
					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					if (tokenReader.currentToken.tokencode == 313) {
						curTokenPos--;
						break;
					}

					errornode.setEndToken(tokenReader.currentToken);
				}

				break;
			case sstmssqldrop:
				// The drop branch backs the position up by one before reading and has no 313 test.
				curTokenPos--;
				while (true) {

					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0) {
						break;
					}
					ESqlStatementType t = sqlCmds.findsybasecmdusedbyyacc(tokenReader.currentToken);
					if (t == ESqlStatementType.sstinvalid && tokenReader.currentToken.tokencode == 276)
						t = ESqlStatementType.sstmssqllabel;


					if (t != ESqlStatementType.sstinvalid) {
						curTokenPos--;
						break;
					}

					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					errornode.setEndToken(tokenReader.currentToken);
				}

				break;

			case sstmssqldropindex:
			case sstmssqldropdbobject:

				while (true) {

					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0) {
						break;
					}

					ESqlStatementType t = sqlCmds.findsybasecmdusedbyyacc(tokenReader.currentToken);
					// For drop index and drop object, besides the label code, a BEGIN keyword
					// counts as a block start and ends the skip.
					if (t == ESqlStatementType.sstinvalid )
					{
						if (tokenReader.currentToken.tokencode == 276)
							t = ESqlStatementType.sstmssqllabel;

						// END 的取值在此处不影响语句类型
						keywords.getkeywordvalue("END");

						if (tokenReader.currentToken.tokencode == keywords.getkeywordvalue("BEGIN"))
							t = ESqlStatementType.sstmssqlblock;
					}

					if (t != ESqlStatementType.sstinvalid) {
						curTokenPos--;
						break;
					}

					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					errornode.setEndToken(tokenReader.currentToken);
				}

				break;

			case sstmssqlcreateschema:
				while (true)
				{
					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0)
					{

						break;
					}

					// t is fixed at sstinvalid here, so the statement-start test never fires and
					// only a semicolon or a zero read result ends the schema skip.
					ESqlStatementType t = ESqlStatementType.sstinvalid;
					if (t != ESqlStatementType.sstinvalid)
					{
						curTokenPos--;
						break;
					}

					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					errornode.setEndToken(tokenReader.currentToken);
				}
				break;
			case sstmssqldbcc:
			case sstmssqlrestore:
			case sstmssqlwaitfor:
			case sstmssqlbackup:
			case sstmssqlrevoke:
			case sstmssqldummystmt:
			case sstmssqlreadtext:
			{
				// These types advance curTokenPos by one before reading, the opposite of the drop
				// branch; ELSE, END and BEGIN keywords also count as statement starts, so the skip
				// stops before them.
				curTokenPos++;
				while(true)
				{
					if ((tmp1 = readNextToken(false)) < 0)tmp1 = 0;
					if (tmp1 == 0)
					{
						break;
					}

					ESqlStatementType t = sqlCmds.findsybasecmdusedbyyacc(tokenReader.currentToken);
					if (t == ESqlStatementType.sstinvalid) //check label
					{
						if ( tokenReader.currentToken.tokencode == 276)
							t = ESqlStatementType.sstmssqllabel;

						if (tokenReader.currentToken.tokencode == keywords.getkeywordvalue("ELSE"))
							t = ESqlStatementType.sstmssqlif;

						if (tokenReader.currentToken.tokencode == keywords.getkeywordvalue("END"))
							t = ESqlStatementType.sstmssqlblock;

						if (tokenReader.currentToken.tokencode == keywords.getkeywordvalue("BEGIN"))
							t = ESqlStatementType.sstmssqlblock;
					}

					// For revoke, a token classified as exec, select, insert, update or delete is
					// reset to invalid, so it widens the node instead of ending the skip; for the
					// other types in this group those still end it.
					if (t == ESqlStatementType.sstmssqlexec || t == ESqlStatementType.sstselect || t == ESqlStatementType.sstinsert || t == ESqlStatementType.sstupdate || t == ESqlStatementType.sstdelete)
						if ( stmttype == ESqlStatementType.sstmssqlrevoke)
							t = ESqlStatementType.sstinvalid;

					if (t != ESqlStatementType.sstinvalid)
					{
						curTokenPos--;
						break;
					}

					if (tokenReader.currentToken.tokentype==ETokenType.ttsemicolon ) break;
					errornode.setEndToken(tokenReader.currentToken);
				}
			}

				break;

			default:
				break;
		}
	}

	/**
	 * Reads the table resource line by line as a small state machine. A header such as 'yynacts =
	 * 5;' is split on '=' and ';', giving actionCount 5 and two arrays of length 6. A marker such
	 * as 'yya_sym =' raises one flag, after which each non-blank line is split on commas and each
	 * value parsed and appended. A line starting with ';' clears the flag and prints a
	 * required/actual message when the count differs.
	 */
	private static void loadParseTables()
	{
		String str;
		int actionKeysIndex = 1;
		int actionValuesIndex = 1;
		int gotoKeysIndex = 1;
		int gotoStatesIndex = 1;
		int ruleLhsIndex = 1;
		int ruleLengthsIndex = 1;
		int defaultActionIndex = 0;
		int actionListStartIndex = 0;
		int actionEndIndex = 0;
		int gotoListStartIndex = 0;
		int gotoEndIndex = 0;

        // Each flag marks an open section; the ';' handler clears only the first raised flag in
        // its chain order, so with one section open at a time each ';' closes exactly that
        // section.
        int yya_sym_started = 0;
        int yya_act_started = 0;
        int yyg_sym_started = 0;
        int yyg_act_started = 0;
        int yyr_sym_started = 0;
        int yyr_len_started = 0;
        int yyal_started = 0;
        int yyah_started = 0;
        int yygl_started = 0;
        int yygh_started = 0;
        int yyd_started = 0;

		BufferedReader yytableReader = new BufferedReader(
				new InputStreamReader(
						SqlGrammarActions5.class.getResourceAsStream(tableFilePath)));
		try {
			while((str = yytableReader.readLine()) != null) {
				if (str.trim().startsWith("yynacts =")) {
					String[] tokens = str.split("[=;]");
					actionCount = Integer.parseInt(tokens[1].trim());
					// Too many values in a section overflow these arrays with an
					// ArrayIndexOutOfBoundsException before the closing ';' check can report it;
					// too few leave trailing zeros, since Java arrays start zeroed.
					actionKeys = new int[actionCount + 1];
					actionValues = new int[actionCount + 1];
				} else if (str.trim().startsWith("yyngotos =")) {
					String[] tokens = str.split("[=;]");
					gotoCount = Integer.parseInt(tokens[1].trim());
					gotoKeys = new int[gotoCount + 1];
					gotoStates = new int[gotoCount + 1];
				} else if (str.trim().startsWith("yynrules =")) {
					String[] tokens = str.split("[=;]");
					ruleCount = Integer.parseInt(tokens[1].trim());
					ruleLengths = new int[ruleCount + 1];
					ruleLhs = new int[ruleCount + 1];
				} else if (str.trim().startsWith("yynstates =")) {
					String[] tokens = str.split("[=;]");
					stateCount = Integer.parseInt(tokens[1].trim());
					defaultAction = new int[stateCount];
					actionListStart = new int[stateCount];
					actionEnd = new int[stateCount];
					gotoListStart = new int[stateCount];
					gotoEnd = new int[stateCount];
				} else if (str.trim().startsWith(";")) {
					if (yya_sym_started != 0) {
						yya_sym_started = 0;
						// The index is the next free slot, so five values starting at 1 leave it
						// at 6, which equals actionCount + 1 for a count of 5 and prints nothing;
						// four values would print 'required:5 actually:4'.
						if (actionCount + 1 != actionKeysIndex) {
							System.out.println("required:" + actionCount + " actually:" + (actionKeysIndex -1));
						}
					} else if (yya_act_started != 0) {
						yya_act_started = 0;
						if (actionCount + 1 != actionValuesIndex) {
							System.out.println("required:" + actionCount + " actually:" + (actionValuesIndex-1));
						}
					} else if (yyg_sym_started != 0){
						yyg_sym_started = 0;
						if (gotoCount + 1 != gotoKeysIndex) {
							System.out.println("required:" + gotoCount + " actually:" + (gotoKeysIndex-1));
						}
					} else if (yyg_act_started != 0) {
						yyg_act_started = 0;
						if (gotoCount + 1 != gotoStatesIndex) {
							System.out.println("required:" + gotoCount + " actually:" + (gotoStatesIndex-1));
						}
					} else if (yyr_sym_started != 0) {
						yyr_sym_started = 0;
						if (ruleCount + 1 != ruleLhsIndex) {
							System.out.println("required:" + ruleCount + " actually:" + (ruleLhsIndex-1));
						}
					} else if (yyr_len_started != 0) {
						yyr_len_started = 0;
						if (ruleCount + 1 != ruleLengthsIndex) {
							System.out.println("required:" + ruleCount + " actually:" + (ruleLengthsIndex-1));
						}
					} else if (yyd_started != 0) {
						yyd_started = 0;
						// State arrays fill from index 0, so the next free index itself is
						// compared with stateCount.
						if (stateCount != defaultActionIndex) {
							System.out.println("required:" + stateCount + " actually:" + defaultActionIndex);
						}
					} else if (yyal_started != 0) {
						yyal_started = 0;
						if (stateCount != actionListStartIndex) {
							System.out.println("required:" + stateCount + " actually:" + actionListStartIndex);
						}
					} else if (yyah_started != 0) {
						yyah_started = 0;
						if (stateCount != actionEndIndex) {
							System.out.println("required:" + stateCount + " actually:" + actionEndIndex);
						}
					} else if (yygl_started != 0) {
						yygl_started = 0;
						if (stateCount != gotoListStartIndex) {
							System.out.println("required:" + stateCount + " actually:" + gotoListStartIndex);
						}
					} else if (yygh_started != 0) {
						yygh_started = 0;
						if (stateCount != gotoEndIndex) {
							System.out.println("required:" + stateCount + " actually:" + gotoEndIndex);
						}
					}
				} else if (str.trim().startsWith("yya_sym =")) {
					yya_sym_started = 1;
				} else if (str.trim().startsWith("yya_act =")) {
					yya_act_started = 1;
				} else if (str.trim().startsWith("yyg_sym =")) {
					yyg_sym_started =1;
				}else if (str.trim().startsWith("yyg_act =")) {
					yyg_act_started = 1;
				} else if (str.trim().startsWith("yyr_sym =")) {
					yyr_sym_started = 1;
				} else if (str.trim().startsWith("yyr_len =")) {
					yyr_len_started = 1;
				} else if (str.trim().startsWith("yyd =")) {
					yyd_started = 1;
				} else if (str.trim().startsWith("yyal =")) {
					yyal_started = 1;
				} else if (str.trim().startsWith("yyah =")) {
					yyah_started = 1;
				} else if (str.trim().startsWith("yygl =")) {
					yygl_started = 1;
				} else if (str.trim().startsWith("yygh =")) {
					yygh_started = 1;
				} else if (str.trim().length() == 0) {
					// blank line
				} else if (yya_sym_started != 0) {
					// String.split drops trailing empty strings, so a line ending directly in a
					// comma adds nothing, but an empty or blank field makes Integer.parseInt throw
					// NumberFormatException, which is not caught here.
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						actionKeys[actionKeysIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yya_act_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						actionValues[actionValuesIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyg_sym_started !=0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						gotoKeys[gotoKeysIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyg_act_started !=0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						gotoStates[gotoStatesIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyr_sym_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						ruleLhs[ruleLhsIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyr_len_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						ruleLengths[ruleLengthsIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyd_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						defaultAction[defaultActionIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyal_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						actionListStart[actionListStartIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yyah_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						actionEnd[actionEndIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yygl_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						gotoListStart[gotoListStartIndex++] = Integer.parseInt(tokens[i].trim());
					}
				} else if (yygh_started != 0) {
					String[] tokens = str.split("[,]");
					for (int i = 0; i < tokens.length;i++) {
						gotoEnd[gotoEndIndex++] = Integer.parseInt(tokens[i].trim());
					}
				}
			}
		} catch (IOException e) {
			System.out.println(e.toString());
			return;
		}
	}
}
