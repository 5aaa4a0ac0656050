/*
 * Provides the shared scanning machinery for a table-driven SQL lexer. readChar pulls input one
 * line at a time into a reversed stack in yyinput_buffer, and scanChar appends each consumed
 * character to the token buffer yytext. rewindTo and popMatch push surplus characters back onto
 * that stack, so the next read sees them again. markRule and pushMatch record how long the token
 * was when a rule matched, which lets popMatch back up to the latest recorded match. readToken
 * drives the cycle through the nextTokenCode hook, stamps the token with the position saved after
 * the previous token, and maps the raw code to a token type and, for many operators, to a
 * dialect-specific code chosen by vendor.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;

public class TCustomLexer {
	/**
	 * Source reader; readChar queries it on every refill, so it has to be assigned before the
	 * first character is requested.
	 */
	public BufferedReader yyinput;
	/**
	 * Starts at 0 and is raised by readChar as each line is loaded, so while the first line's
	 * characters are served it holds 1.
	 */
	private long currentLine; // 0 based

	/**
	 * Characters consumed from the current line: readChar resets it to 0 on each new line and
	 * increments it per read, and unreadChar decrements it, so column + 1 is the 1-based column of
	 * the next character.
	 */
	private long column;
	/**
	 * Offset of the last character consumed across the whole input, -1 before any read; charOffset
	 * + 1 is the 0-based offset of the next character.
	 */
	private long charOffset;
	private long tokenLineNo;
	private long tokenColumnNo;
	private long tokenOffset;

	/**
	 * Number of characters waiting in yyinput_buffer, held at indexes 1..inputCount with the next
	 * character at the top index; 0 means readChar must load another line.
	 */
	private int inputCount;
	/**
	 * Computed by startToken as lineBase plus atLineStart.
	 */
	int tokenStart;

	int lineBase;

	/**
	 * Set to 1 by resetLexer, by advance at end of input, and by startToken when the previous
	 * character was a newline.
	 */
	private int atLineStart; // 0 or 1
	/**
	 * Number of characters of the current token held in yytext.
	 */
	int tokenLength;

	/**
	 * Set together with hasPendingToken by returnToken or returnChar.
	 */
	int pendingToken;
	private int textCapacity;
	private int markStackTop;

	/**
	 * Last line returned by readLine, including its line terminator.
	 */
	private char lineBuffer[];
	String tokenText;
	/**
	 * Copied onto each single-quoted string token (code 262) by readToken, which then resets it to
	 * an empty string, so it applies to one token only.
	 */
	public String dolqstart = "";
	/**
	 * Last character consumed, or 0 when none is known; startToken uses it to decide atLineStart,
	 * and popMatch resets it to the last character kept.
	 */
	private char prevChar;

	private char curChar;
	/**
	 * Copy of curChar limited by clampCurrentChar.
	 */
	char clampedChar;
	boolean hasPendingToken;
	boolean backtracked;

	/**
	 * yytext collects the current token; yyinput_buffer is the pushback stack described at
	 * inputCount, with index 0 unused.
	 */
	char yytext[], yyinput_buffer[];
	private int inputCapacity;

	/**
	 * Accumulates text across appendMore and appendMoreChar calls; extraLength counts the
	 * characters appended to it.
	 */
	StringBuilder yymorebuf;
	int extraLength;
	int markStart, markEnd, savedState, savedFlags;

	/**
	 * When true, readToken gives a lone '?' code 264 or a dialect-specific code instead of leaving
	 * it an operator; the constructor sets it and no shown code changes it.
	 */
	private boolean questionIsParam;
	boolean inCommentFlag;
	char pendingChar;
	char lookChar;

	/**
	 * Distinct single-bit values 1, 2, 4 and 8, so they can be combined with bitwise OR and tested
	 * separately.
	 */
	public static int keyword_type_reserved = 0x00000001;
	public static int keyword_type_keyword = 0x00000002;
	public static int keyword_type_identifier = 0x00000004;
	public static int keyword_type_column = 0x00000008;

	/**
	 * Defaults to ';' in the constructor; when it is '@', readToken reports each single '@' as a
	 * semicolon.
	 */
	public char delimiterchar;
	public String defaultDelimiterStr;
	public String tmpDelimiter;

	/**
	 * Dialect that readToken compares against when choosing token codes and types.
	 */
	EDbVendor vendor;

	/**
	 * Both buffers start at 16384 chars with capacity 16383, so each ensure call finds its
	 * capacity at the limit once and grows that buffer to 32766 chars before any input is read.
	 */
	public TCustomLexer() {
		textCapacity = 16383;
		yytext = new char[16384];

		ensureTextCapacity(textCapacity);


		inputCapacity = 16383;
		yyinput_buffer = new char[16384];

		ensureInputCapacity(inputCapacity);
		yymorebuf = new StringBuilder();

		this.delimiterchar = ';';
		tmpDelimiter = "";

		markStart = 0;
		markEnd = 0;
		questionIsParam = true;

		tokenText = "";
		lineBase = 0;

		// The constructor leaves atLineStart at 0, whereas resetLexer sets it to 1.
		atLineStart = 0;
		markStackTop = 0;

		inputCount = 0;
		currentLine = 0;
		column = 0;
		// Starts at -1 so that the first readChar brings charOffset to 0.
		charOffset = -1;
		tokenLineNo = 1;
		tokenColumnNo = 1;
		tokenOffset = 0;

		ruleStarts = new int[5121];
		// This replaces the 409600 initializer of matchCapacity, because field initializers run
		// before the constructor body; markStack gets one extra slot because it is indexed from 1.
		matchCapacity = TBaseType.LEXER_INIT_MAX_MATCHES;
		markStack = new int[matchCapacity + 1];
	}

	/**
	 * Base version reports every text as a non-keyword by returning -1.
	 */
	public int iskeyword(String astext) {

		return -1;
	}

	/**
	 * Base version says no token code can be a column name.
	 */
	public boolean canBeColumnName(int tokencode) {
		return false;
	}

	/**
	 * Base version has no text for any code and returns null.
	 */
	public String getStringByCode(int tokencode) {
		return null;
	}

	/**
	 * Base version returns 0 for every string.
	 */
	public int getkeywordvalue(String pcstr) {
		return 0;
	}

	final void clampCurrentChar() {
		// Characters up to 256 pass unchanged and higher ones map to 255; for example 'é' (233)
		// stays 233 while '€' (8364) becomes 255.
		clampedChar = (curChar <= (char) 256) ? curChar : (char) 255;
	}

	final String getYytext() {
		// Builds a new String from the first tokenLength chars, so later changes to yytext do not
		// alter it.
		return new String(yytext, 0, tokenLength);
	}

	private void ensureTextCapacity(int capacity) {
		// Doubles the capacity, never going below 16384, until the requested index fits below it,
		// copying the old array each time; with capacity 32766, asking for 40000 grows it once, to
		// 65532.
		while (capacity >= textCapacity) {

			textCapacity = (textCapacity << 1) > 16384 ? (textCapacity << 1)
					: 16384;

			char newbuffer[];
			newbuffer = new char[textCapacity];
			System.arraycopy(yytext, 0, newbuffer, 0, yytext.length);

			yytext = newbuffer;
		}
	}

	private void ensureInputCapacity(int size) {
		// Same growth rule as ensureTextCapacity, applied to the pushback stack so that line loads
		// and unreadChar can write up to index inputCount.
		while (size >= inputCapacity) {
			inputCapacity = (inputCapacity << 1) > 16384 ? (inputCapacity << 1) : 16384;

			char newbuffer[];
			newbuffer = new char[inputCapacity];
			System.arraycopy(yyinput_buffer, 0, newbuffer, 0, yyinput_buffer.length);

			yyinput_buffer = newbuffer;
		}
	}

	/**
	 * A reader that reports it is not ready, or throws while asked, is treated as exhausted, so
	 * readChar then returns 0 as end of input.
	 */
	private static boolean isReaderExhausted(BufferedReader br) {
		try {
			if (br.ready()) {
				return false;
			} else {
				return true;
			}
		} catch (IOException ignored) {
		}
		return true;
	}

	final void startToken() {
		// When prevChar is 0, at the start of input or after a full backtrack, atLineStart keeps
		// its earlier value.
		if (prevChar != 0) {
			if (prevChar == '\n')
				atLineStart = 1;
			else
				atLineStart = 0;
		}

		tokenStart = lineBase + atLineStart;

		ensureTextCapacity(0);
		tokenLength = 0;
		// Resetting the stack top discards match marks left from the previous token, so popMatch
		// only backs up within this one.
		markStackTop = 0;
		hasPendingToken = false;
	}

	final void scanChar() {
		// Unlike advance, the character is also stored in yytext, so rewindTo can later push it
		// back.
		curChar = readChar();
		ensureTextCapacity(tokenLength + 1);
		tokenLength = tokenLength + 1;
		yytext[tokenLength - 1] = curChar;
	}

	/**
	 * Upper index of markStack before it must grow.
	 */
	private int matchCapacity = 409600;
	public static final int bconst = 276;

	public static final int xconst = 279;

	/**
	 * Indexed by rule number (0..5120), each entry holds the token length that markRule recorded;
	 * 0 means no mark, and popMatch clears an entry after using it.
	 */
	private int ruleStarts[];

	/**
	 * A match recorded at length 0 reads as "no mark" in popMatch, so it is never backed up to.
	 */
	final void markRule(int n) {
		if (n > 5120)
			System.out.println("n > max_rules ");
		ruleStarts[n] = tokenLength;
	}

	/**
	 * Stack of rule numbers from pushMatch, held at indexes 1..markStackTop.
	 */
	int markStack[];

	final void pushMatch(int n) {
		// Once the 1-based top passes the capacity, the array is replaced by one of 2 * capacity +
		// 1 slots and the capacity doubles.
		markStackTop = markStackTop + 1;
		if (markStackTop > matchCapacity) {
			int newbuffer[] = new int[(matchCapacity << 1) + 1];
			System.arraycopy(markStack, 0, newbuffer, 0, matchCapacity);
			markStack = newbuffer;
			matchCapacity <<= 1;
		}
		markStack[markStackTop] = n;
    }

	final int popMatch() {
		int result;

		result = -1;
		backtracked = false;

		// Skips stack entries whose rule has no recorded length, so the first entry that still has
		// one decides where to back up.
		while (markStackTop > 0) {
			if (ruleStarts[markStack[markStackTop]] != 0)
				break;
			markStackTop = markStackTop - 1;
		}

		if (markStackTop > 0) {
			// For example, if the top holds rule 7 with ruleStarts[7] = 3 and the token has 5
			// chars, the last two chars go back to input, tokenLength becomes 3, ruleStarts[7]
			// becomes 0 and 7 is returned; the entry stays on the stack, and the cleared length
			// makes the next popMatch skip it.
			int tmp = tokenLength;
			result = markStack[markStackTop];
			rewindTo(ruleStarts[result]);
			ruleStarts[result] = 0;
			if (tokenLength > 0)
				prevChar = yytext[tokenLength - 1];
			else
				prevChar = 0;
		} else {
			// With no usable mark, the whole token goes back to input and -1 is returned.
			rewindTo(0);
			prevChar = 0;
		}

		return result;
	}

	final boolean advance() {
		backtracked = false;

		// Reads one character without storing it in yytext; a 0 character marks end of input, so
		// advance sets atLineStart to 1 and returns false.
		curChar = (char) readChar();


		boolean rt = true;

		if (curChar == 0) {
			atLineStart = 1;
			rt = false;
		}

		prevChar = curChar;
		return rt;
	}

	final void rewindTo(int pos) {
		int tmp = tokenLength;

		// Pushes characters from the end backwards, so the earliest pushed-back character ends on
		// top and is read first; for "abcd" rewound to 2, 'd' then 'c' are pushed, and the next
		// reads give 'c', 'd'.
		while (tmp > pos) {
			unreadChar(yytext[tmp - 1]);
			tmp = tmp - 1;
		}
		ensureTextCapacity(pos);
		tokenLength = pos;
	}

	final void returnToken(int token) {
		pendingToken = token;
		hasPendingToken = true;
	}

	/**
	 * Stores the character's numeric value as the pending token code, in the same way as
	 * returnToken.
	 */
	final void returnChar(char t) {
		pendingToken = t;
		hasPendingToken = true;
	}

	final void resetLexer() {
		// Empties the pushback stack so the next read loads a fresh line, and restores the
		// position counters to their start values; buffers, match marks and the more-buffer are
		// left as they are.
		inputCount = 0;
		lineBase = 0;
		atLineStart = 1;
		prevChar = 0;
		tokenLength = 0;

		currentLine = 0;
		column = 0;
		charOffset = -1;
		tokenLineNo = 1;
		tokenColumnNo = 1;
		tokenOffset = 0;

	}

	final int getLineBase() {
		return lineBase;
	}

	final void setLineBase(int n) {
		lineBase = n;
	}

	final void unreadChar(char c) {
		// The message is printed only when exactly 1310720 chars are waiting; the stack still
		// grows through ensureInputCapacity.
		if (inputCount == 1310720)
			System.out.println("input buffer overflow");
		inputCount = inputCount + 1;

		// Stepping column and charOffset back undoes the step readChar made for this character.
		column = column - 1;
		charOffset = charOffset - 1;
		ensureInputCapacity(inputCount + 1);

		yyinput_buffer[inputCount] = c;
	}

	/**
	 * Returns the next line including its terminator, keeping "\r\n" together and ending the line
	 * at a lone '\r' or '\n'; it returns null when no character was read.
	 */
	private char[] readLine() throws IOException {
		StringBuilder line = new StringBuilder(80);
		char tmpchar[] = null;

		try {

			int i;
			int ck;
			boolean hasCR = false;

			while ((ck = yyinput.read()) != -1) {
				line.append((char) ck);

				if (ck == '\n' || ck == '\r') {
					hasCR = true;
					break;
				}
			}

			if (hasCR) {
				if (ck == '\r') {
					// Marking one character ahead lets a '\r' that is not followed by '\n' leave
					// that next character in the reader.
					yyinput.mark(1);
					i = yyinput.read();
					if (i == '\n') {
						line.append((char) i);
					} else {
						yyinput.reset();
					}
				}
			}

		} catch (IOException e) {
			throw e;
		}

		int len = line.length();
		if (len > 0) {
			tmpchar = new char[len];
			line.getChars(0, len, tmpchar, 0);
		}

		return tmpchar;
	}

	final char readChar() {
		int xx = 1;
		char tmpchar = 0;

		// A new line is loaded only once the stack is empty, so characters pushed back by
		// unreadChar are always served before further input.
		if (inputCount == 0) {

			if (!isReaderExhausted(yyinput)) {
				try {
					lineBuffer = readLine();
					if (lineBuffer == null) {
						xx = 0;
					} else {
						currentLine = currentLine + 1;
						column = 0;
						// For "ab\n", indexes 1..3 hold '\n', 'b', 'a' and inputCount is 3, so the
						// first read takes index 3, 'a'.
						inputCount = lineBuffer.length;
						ensureInputCapacity(inputCount + 1);

						// the line is stored reversed so characters are taken from the top
						for (int i = 1; i <= inputCount; i++)
							yyinput_buffer[i] = lineBuffer[inputCount - i];
					}
				} catch (IOException e) {
					xx = 0;
				}
			} else xx = 0;
		}

		// End of input and read errors both produce 0, which advance treats as end of input.
		if (xx == 0)
			tmpchar = 0;
		else if (inputCount > 0) {
			// Decrementing first and then reading index inputCount + 1 takes the top character.
			inputCount = inputCount - 1;
			column = column + 1;
			charOffset = charOffset + 1;
			tmpchar = yyinput_buffer[inputCount + 1];
		} else
			tmpchar = 0;

		return tmpchar;
	}

	final void clearMoreBuffer() {
		yymorebuf.setLength(0);
		extraLength=0;
	}

	final void appendMore(String yytext, int start) {
		// Appends the first start characters of the given text, whose parameter shadows the yytext
		// field, and adds start to extraLength.
		extraLength = extraLength + start;
		yymorebuf.append(yytext,0,start);
	}

	final void appendMoreChar(char cc) {
		extraLength = extraLength + 1;
		yymorebuf.append(cc);
	}

	final String getMoreText() {
		return yymorebuf.toString();
	}

	static boolean isOperatorSign(char c) {

		// '!', '^', '$' and '%' belong to both this set and the punctuation set, so both tests
		// return true for them.
		String opsign = new String("~!@#^&|`?$%");

		if (opsign.indexOf(c) != -1)
			return true;
		else
			return false;
	}

	static boolean isPunctuationSign(char c) {

		String opsign = new String(",()[].;$:+-*/%^<>=!");

		if (opsign.indexOf(c) != -1)
			return true;
		else
			return false;
	}

	final void onError(int _error) {
		yymorebuf.setLength(8060);
	}

	static boolean charInSet(char c, char[] set) {
		for (char x : set) if (x == c) return true;
		return false;
	}

	void doAction(int yystate) {
		/* overridden by subclasses */
	}

	int nextTokenCode() {
		return 0; /* overridden by subclasses */
	}

	final int readToken(TSourceToken asourcetoken) {

		// When nextTokenCode returns 0, only the code is set, and 0 is returned to signal that no
		// token was produced.
		asourcetoken.tokencode = nextTokenCode();
		if (asourcetoken.tokencode != 0) {
			// The token receives the position saved after the previous token, and then the current
			// counters are saved for the next one; for example, after "ab" at the start of a line,
			// with column 2 and charOffset 1, the next token starts at column 3, offset 2.
			asourcetoken.astext = tokenText;
			asourcetoken.lineNo = tokenLineNo;
			asourcetoken.columnNo = tokenColumnNo;
			asourcetoken.offset = tokenOffset;

			tokenLineNo = currentLine;
			tokenColumnNo = column + 1;
			tokenOffset = charOffset + 1;


			// For operator codes the order of the text checks matters, because the first check
			// that matches ends the case with break.
			switch (asourcetoken.tokencode) {
				case 257:
					asourcetoken.tokentype = ETokenType.ttbracketedcomment;
					break;
				case 258:
					asourcetoken.tokentype = ETokenType.ttsimplecomment;
					// For the mdx vendor, a simple comment whose string form starts with '/' is
					// typed as a C++-style comment.
					if ((vendor == EDbVendor.dbvmdx)
							&& asourcetoken.toString().startsWith("/")) {
						asourcetoken.tokentype = ETokenType.ttCPPComment;
					}
					break;
				case 259:
					asourcetoken.tokentype = ETokenType.ttwhitespace;
					break;
				case 260:
					asourcetoken.tokentype = ETokenType.ttreturn;
					break;
				case 261:
				case 263:
					asourcetoken.tokentype = ETokenType.ttnumber;
					break;
				case 262:
					asourcetoken.tokentype = ETokenType.ttsqstring;
					asourcetoken.dolqstart = dolqstart;
					dolqstart = "";
					break;
				case 264:
				case 282:
					asourcetoken.tokentype = ETokenType.ttidentifier;
					// The text is trimmed before its first character is checked, so leading spaces
					// don't hide a quote or bracket; a double-quoted name becomes a dqstring for
					// every vendor.
					if (asourcetoken.astext.trim().startsWith("\"")) {
						asourcetoken.tokentype = ETokenType.ttdqstring;
						break;
					}

					if (asourcetoken.astext.trim().startsWith("[")) {
						if ((vendor == EDbVendor.dbvmssql)
								|| (vendor == EDbVendor.dbvsybase)) {
							asourcetoken.tokentype = ETokenType.ttdbstring;
							break;
						}
					}

					if (asourcetoken.astext.trim().startsWith("{")) {
						if ((vendor == EDbVendor.dbvmssql)
								|| (vendor == EDbVendor.dbvsybase)) {
							asourcetoken.tokentype = ETokenType.ttbrstring;
							break;
						}
					}
					if (asourcetoken.astext.trim().startsWith("&")) {
						// For mdx, an identifier starting with '&' keeps its identifier type but
						// has its code moved: 282 to 285 and 264 to 286.
						if (vendor == EDbVendor.dbvmdx) {
							if (asourcetoken.tokencode == 282) {
								asourcetoken.tokencode = 285;
								break;
							} else if (asourcetoken.tokencode == 264) {
								asourcetoken.tokencode = 286;
								break;
							}
						}
					}

					if (asourcetoken.astext.trim().startsWith(".")) {
						if ((vendor == EDbVendor.dbvteradata)) {
							asourcetoken.tokentype = ETokenType.ttBTEQCmd;
							break;
						}
					}

					break;
				case 265:
				case 267:
				case 275:
					if (asourcetoken.tokencode == 267) {
						asourcetoken.tokentype = ETokenType.ttbindvar;
						if (vendor == EDbVendor.dbvoracle) {
							asourcetoken.astext.replaceAll(TBaseType.newline, "");
						}
					} else if (asourcetoken.tokencode == 275) {
						asourcetoken.tokentype = ETokenType.ttsqlvar;
					}
					else {
						asourcetoken.tokentype = ETokenType.ttmulticharoperator;
						// A lone '?' gets code 264; postgresql turns it into 298, odbc into the
						// '?' character code, and snowflake into 267 with the questionmark type,
						// while the other vendors keep the multichar operator type.
						if ((tokenText.equals("?")) && (questionIsParam)) {
							asourcetoken.tokencode = 264;
							if(vendor == EDbVendor.dbvpostgresql) {
								asourcetoken.tokencode = 298;
								break;
							}

							if (vendor == EDbVendor.dbvodbc) {
								asourcetoken.tokencode = (int) '?';
								break;
							}

							if (vendor == EDbVendor.dbvsnowflake) {
								asourcetoken.tokencode = 267;
								asourcetoken.tokentype = ETokenType.ttquestionmark;
							}

							break;
						}

						// "<<" maps to 270 for oracle, mssql, sybase, postgresql and access, to
						// 531 for mysql and to 299 for redshift; other vendors keep 265, and ">>"
						// below follows the same pattern with 271, 532 and 300.
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '<')
								&& (tokenText.charAt(1) == '<')) {
							// <<, vendor specific operator
							if ((vendor == EDbVendor.dbvoracle)
									|| (vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)
									|| (vendor == EDbVendor.dbvpostgresql)
									|| (vendor == EDbVendor.dbvaccess)) {
								asourcetoken.tokencode = 270;
								break;
							}
							if(vendor == EDbVendor.dbvmysql){
								asourcetoken.tokencode = 531;
								break;
							}
							if(vendor == EDbVendor.dbvredshift){
								asourcetoken.tokencode = 299;
							}
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '>')
								&& (tokenText.charAt(1) == '>')) {
							// >>, vendor specific operator
							if ((vendor == EDbVendor.dbvoracle)
									|| (vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)
                                    || (vendor == EDbVendor.dbvpostgresql)
									|| (vendor == EDbVendor.dbvaccess)) {
								asourcetoken.tokencode = 271;
								break;
							}
							if(vendor == EDbVendor.dbvmysql){
								asourcetoken.tokencode = 532;
								break;
							}
							if(vendor == EDbVendor.dbvredshift){
								asourcetoken.tokencode = 300;
							}
							break;
						}

						// "=>" is 293 for odbc and 282 for all other vendors.
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '=')
								&& (tokenText.charAt(1) == '>')) {
							if (vendor == EDbVendor.dbvodbc) {
								asourcetoken.tokencode = 293;
								break;
							}

							asourcetoken.tokencode = 282;
							break;
						}

						// "->" is 284 for postgresql and 280 for every other vendor.
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '-')
								&& (tokenText.charAt(1) == '>')) {
							if (vendor == EDbVendor.dbvpostgresql || vendor == EDbVendor.dbvpostgresql) {
								asourcetoken.tokencode = 284;
								break;
							}
							asourcetoken.tokencode = 280;
							break;
						}

						// This check comes before the general compound-assignment one, so for
						// mssql and sybase "*=" gets 277 rather than 530, and for other vendors it
						// keeps 265.
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '*')
								&& (tokenText.charAt(1) == '=')) {
							// *=, Sybase/MSSQL left outer
							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 277;
								break;
							}

							break;
						}

						// This block ends the case for every vendor; for example, "^=" becomes 530
						// for mssql and sybase, 290 for mysql, and keeps 265 elsewhere without
						// reaching the "^=" test further down.
						if ((tokenText.length() == 2)
								&& ((tokenText.charAt(0) == '+')
								|| (tokenText.charAt(0) == '-')
								|| (tokenText.charAt(0) == '*')
								|| (tokenText.charAt(0) == '/')
								|| (tokenText.charAt(0) == '%')
								|| (tokenText.charAt(0) == '&')
								|| (tokenText.charAt(0) == '^') || (tokenText
								.charAt(0) == '|'))
								&& (tokenText.charAt(1) == '=')) {
							// +=, -=, *=, /=, %=, &=, ^=, |=, ms sql server

							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 530;
								break;
							}
							if(vendor == EDbVendor.dbvmysql){
								if((tokenText.charAt(0)=='^') && (tokenText.charAt(1) == '=')){
									asourcetoken.tokencode = 290;
									break;
								}
							}
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '-')
								&& (tokenText.charAt(1) == '=')) {
							// -=, ms sql server

							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 530;
								break;
							}

							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '/')
								&& (tokenText.charAt(1) == '=')) {
							// /=, ms sql server

							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 530;
								break;
							}

							break;
						}
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '%')
								&& (tokenText.charAt(1) == '=')) {
							// %=, ms sql server

							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 530;
								break;
							}

							break;
						}


						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '|')
								&& (tokenText.charAt(1) == '/')) {
							// |/, redshift square root

							if ((vendor == EDbVendor.dbvredshift)) {
								asourcetoken.tokencode = 297;
								break;
							}
							break;
						}

						if ((tokenText.length() == 3)
								&& (tokenText.charAt(0) == '|')
								&& (tokenText.charAt(1) == '|')
								&& (tokenText.charAt(2) == '/')) {
							// ||/, redshift cube root

							if ((vendor == EDbVendor.dbvredshift)) {
								asourcetoken.tokencode = 298;
								break;
							}

							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '=')
								&& (tokenText.charAt(1) == '*')) {
							// =*, Transact-SQL right outer
							if ((vendor == EDbVendor.dbvmssql)
									|| (vendor == EDbVendor.dbvsybase)) {
								asourcetoken.tokencode = 278;
								break;
							}

							break;
						}
						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '.')
								&& (tokenText.charAt(1) == '.')) {
							if ((vendor == EDbVendor.dbvdb2)
									|| (vendor == EDbVendor.dbvoracle) || (vendor == EDbVendor.dbvmysql) || (vendor == EDbVendor.dbvhana)) {
								asourcetoken.tokencode = 269;
								break;
							}
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '*')
								&& (tokenText.charAt(1) == '*')) {
							if ((vendor == EDbVendor.dbvteradata)|| (vendor == EDbVendor.dbvnetezza)) {
								asourcetoken.tokencode = 295;
								break;
							}
							break;
						}

						// Only the first and last characters are tested, so any text running from
						// '!' or '^' to '=', or from '<' to '>', gets 290, for example "!=", "<>"
						// and "<=>".
						if ((tokenText.startsWith("!") && tokenText
								.endsWith("="))
								|| (tokenText.startsWith("^") && tokenText
								.endsWith("="))
								|| (tokenText.startsWith("<") && tokenText
								.endsWith(">"))) {
							asourcetoken.tokencode = 290;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == ':')
								&& (tokenText.charAt(1) == '=')) {
							asourcetoken.tokencode = 268;
							break;
						}

						if ((tokenText.startsWith("!") && tokenText
								.endsWith("="))
								|| (tokenText.startsWith("^") && tokenText
								.endsWith("="))
								|| (tokenText.startsWith("<") && tokenText
								.endsWith(">"))) {
							asourcetoken.tokencode = 290;
							break;
						}

						// Likewise, text from '>' to '=' gets 293, and text from '<' to '=' gets
						// 294 below.
						if (tokenText.startsWith(">") && tokenText.endsWith("=")) {
							asourcetoken.tokencode = 293;
							break;
						}

						if (tokenText.startsWith("=") && tokenText.endsWith(">")) {
							if (vendor == EDbVendor.dbvodbc){
								asourcetoken.tokencode = 293;
							}
							break;
						}

						if (tokenText.startsWith("<") && tokenText.endsWith("=")) {
							asourcetoken.tokencode = 294;
							break;
						}

						if (tokenText.startsWith("=") && tokenText.endsWith("<")) {
							if (vendor == EDbVendor.dbvodbc){
								asourcetoken.tokencode = 294;
							}
							break;
						}


						if ((tokenText.startsWith("!") && tokenText
								.endsWith("<"))
								|| (tokenText.startsWith("^") && tokenText
								.endsWith("<"))) {
							asourcetoken.tokencode = 292;
							break;
						}

						if ((tokenText.startsWith("!") && tokenText
								.endsWith(">"))
								|| (tokenText.startsWith("^") && tokenText
								.endsWith(">"))) {
							asourcetoken.tokencode = 291;
							break;
						}

						// A single '~', '&' or '|' takes its own character code for the listed
						// vendors and otherwise stays at 265.
						if ((tokenText.length() == 1)
								&& (tokenText.charAt(0) == '~')) {
							if ((vendor == EDbVendor.dbvmysql)
									|| (vendor == EDbVendor.dbvredshift) || (vendor == EDbVendor.dbvsnowflake)) {
								asourcetoken.tokencode = (int) '~';
								break;
							}

							break;
						}

						if ((tokenText.length() == 1)
								&& (tokenText.charAt(0) == '&')) {
							if ((vendor == EDbVendor.dbvmysql)|| (vendor == EDbVendor.dbvvertica)) {
								asourcetoken.tokencode = (int) '&';
								break;
							}

							break;
						}

						if ((tokenText.length() == 1)
								&& (tokenText.charAt(0) == '|')) {
							if ((vendor == EDbVendor.dbvmysql)|| (vendor == EDbVendor.dbvvertica)) {
								asourcetoken.tokencode = (int) '|';
								break;
							}
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '&')
								&&(tokenText.charAt(1) == '&')) {
							if ((vendor == EDbVendor.dbvmysql)) {
								asourcetoken.tokencode =  529 ;
								break;
							}
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '|')
								&&(tokenText.charAt(1) == '|')) {
							// For mysql "||" gets 530 and falls through to the next test, which
							// does not match mysql; db2, netezza, postgresql and redshift get 283,
							// and others keep 265.
							if ((vendor == EDbVendor.dbvmysql)) {
								asourcetoken.tokencode =  530 ;
							}
							if(vendor==EDbVendor.dbvdb2 || vendor== EDbVendor.dbvnetezza||vendor==EDbVendor.dbvpostgresql || vendor == EDbVendor.dbvredshift ){
								asourcetoken.tokencode = 283;
								break;
							}
							break;
						}

						// These JSON-style operators get their codes for every vendor.
						if ((tokenText.length() == 3)
								&& (tokenText.charAt(0) == '-')
								&&(tokenText.charAt(1) == '>')
								&&	(tokenText.charAt(2) == '>')) {
							// ->>, json operator
							asourcetoken.tokencode = 281;
							break;
						}

						if ((tokenText.length() == 3)
								&& (tokenText.charAt(0) == '#')
								&&(tokenText.charAt(1) == '>')
								&&	(tokenText.charAt(2) == '>')) {
							// #>>, json operator
							asourcetoken.tokencode = 282;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '#')
								&&(tokenText.charAt(1) == '>')) {
							// #>, json operator
							asourcetoken.tokencode = 285;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '@')
								&&(tokenText.charAt(1) == '>')) {
							// @>, json operator
							asourcetoken.tokencode = 288;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '<')
								&&(tokenText.charAt(1) == '@')) {
							// <@, json operator
							asourcetoken.tokencode = 297;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '?')
								&&(tokenText.charAt(1) == '|')) {
							// ?|, postgresql json operator
							asourcetoken.tokencode = 299;
							break;
						}

						if ((tokenText.length() == 2)
								&& (tokenText.charAt(0) == '?')
								&&(tokenText.charAt(1) == '&')) {
							// ?&, postgresql json operator
							asourcetoken.tokencode = 300;
							break;
						}
					}
					break;
				case 286:
					// Statement delimiters are reported with code 257 and the delimiter type.
					asourcetoken.tokentype = ETokenType.ttstmt_delimiter;
					asourcetoken.tokencode = 257;
					break;
				case 266:

					asourcetoken.tokentype = ETokenType.ttmulticharoperator;
					if ((tokenText.startsWith("!") && tokenText
							.endsWith("="))
							|| (tokenText.startsWith("^") && tokenText
							.endsWith("="))
							|| (tokenText.startsWith("<") && tokenText
							.endsWith(">"))) {
						asourcetoken.tokencode = 290;
						// indexOf with a start index of 1 finds an inner '='; for "<=>" it returns
						// 1, so the token takes the '=' character code, while "<>" has none and
						// stays 290.
						if(tokenText.indexOf("=",1) > 0){
							if(tokenText.startsWith("<") && tokenText
									.endsWith(">")) {
								asourcetoken.tokencode = (int) '=';
							}
						}
						break;
					}

					if (tokenText.startsWith(">") && tokenText.endsWith("=")) {
						asourcetoken.tokencode = 293;
						break;
					}

					if (tokenText.startsWith("<") && tokenText.endsWith("=")) {
						asourcetoken.tokencode = 294;
						break;
					}

					if ((tokenText.startsWith("!") && tokenText
							.endsWith("<"))
							|| (tokenText.startsWith("^") && tokenText
							.endsWith("<"))) {
						asourcetoken.tokencode = 292;
						break;
					}

					if ((tokenText.startsWith("!") && tokenText
							.endsWith(">"))
							|| (tokenText.startsWith("^") && tokenText
							.endsWith(">"))) {
						asourcetoken.tokencode = 291;
						break;

					}

					if ((tokenText.length() == 2)
							&& (tokenText.charAt(0) == ':')
							&& (tokenText.charAt(1) == '=')) {
						asourcetoken.tokencode = 268;
						break;
					}

					break;
				case 283:
					asourcetoken.tokentype = ETokenType.ttconcatenationop;
					break;
				default:
					// Codes not handled above become keywords, unless they are single-character
					// codes below 255.
					asourcetoken.tokentype = ETokenType.ttkeyword;
					////////////////////////////////////////////
					// all one-character operator and punctuation go via this
					// branch
					///////////////////////////////////////////
					if ((asourcetoken.tokencode < 255)) {
						// Only the first character of tokenText is kept as the text for
						// single-character codes.
						asourcetoken.astext = Character.toString(tokenText
								.charAt(0));
						asourcetoken.tokentype = ETokenType.ttsinglecharoperator;

						switch (asourcetoken.tokencode) {
							case '(':
								asourcetoken.tokentype = ETokenType.ttleftparenthesis;
								break;
							case ')':
								asourcetoken.tokentype = ETokenType.ttrightparenthesis;
								break;
							case '[':
								asourcetoken.tokentype =ETokenType.ttleftbracket;
								break;
							case ']':
								asourcetoken.tokentype = ETokenType.ttrightbracket;
								break;
							case '-':
								asourcetoken.tokentype = ETokenType.ttminussign;
								break;
							case '~':
								asourcetoken.tokentype = ETokenType.tttilde;
								break;
							case '*':
								asourcetoken.tokentype = ETokenType.ttasterisk;
								break;
							case '/':
								asourcetoken.tokentype = ETokenType.ttslash;
								break;
							case '+':
								asourcetoken.tokentype = ETokenType.ttplussign;
								break;
							case ',':
								asourcetoken.tokentype = ETokenType.ttcomma;
								break;
							case '.':
								asourcetoken.tokentype = ETokenType.ttperiod;
								break;
							case ';':
								asourcetoken.tokentype =ETokenType.ttsemicolon;
								break;
							case ':':
								asourcetoken.tokentype = ETokenType.ttcolon;
								break;
							case '=':
								asourcetoken.tokentype =ETokenType.ttequals;
								break;
							case '<':
								asourcetoken.tokentype = ETokenType.ttlessthan;
								break;
							case '>':
								asourcetoken.tokentype = ETokenType.ttgreaterthan;
								break;
							case '?':
								// With questionIsParam true, '?' becomes 264 except under odbc,
								// where it stays '?'; the type remains single-char operator either
								// way.
								if (questionIsParam){
									if(vendor == EDbVendor.dbvodbc){
										break;
									}
									asourcetoken.tokencode = 264;
								}
								break;
							case '@':
								if (this.delimiterchar =='@'){
									asourcetoken.tokencode = (int) ';';
									asourcetoken.tokentype = ETokenType.ttsemicolon;
								}
								else
								   asourcetoken.tokentype = ETokenType.ttatsign;
								break;
							case '$':
								asourcetoken.tokentype =ETokenType.ttdolorsign;
								break;
							case '&':
								asourcetoken.tokentype =ETokenType.ttampersand;
								break;
							case '|':
								asourcetoken.tokentype =ETokenType.ttverticalbar;
								break;
							case '^':
								asourcetoken.tokentype =ETokenType.ttcaret;
								break;
						}
					} else {
						// For hive, code 289 is typed as an equals sign.
						if((vendor == EDbVendor.dbvhive) && (asourcetoken.tokencode == 289)){
							asourcetoken.tokentype = ETokenType.ttequals;
						}
					}
			}
		}
		// Returns the possibly remapped code, which is 0 only when nextTokenCode produced 0.
		return asourcetoken.tokencode;
	}
}
