/*
 * A lexed SQL token that holds its text, its position (line, column, offset), its code and type,
 * and a link back to the token list that contains it. Navigation and search methods delegate to
 * that container, using posinlist as this token's index, and return null when the token has no
 * container. Whitespace, newlines and both comment types count as non-solid, and neighbour lookups
 * skip them. The lists of parse-tree nodes and surrounding tokens are created on first access.
 * posinlist must stay equal to the token's index in the container, and removal renumbers the later
 * tokens to keep it so.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TParseTreeNodeList;

public class TSourceToken {

    /**
     * Drops the first and last characters whenever the text starts with a single quote or an
     * opening bracket, so 'abc' gives abc and [col] gives col. The last character is removed
     * without checking that it is the matching closer.
     */
    public String getTextWithoutQuoted() {
         String ttt = this.toString();
         if ((ttt.startsWith("'")
                 ||ttt.startsWith("["))) {
             return this.toString().substring(1, this.toString().length() - 1);
         } else return this.toString();
    }
    public TSourceToken() {

    }

    public TSourceToken(String astext) {
        this.astext = astext;
    }

    public String toScript() {
        return astext;
    }

    public TGSqlParser getGsqlparser() {
        return gsqlparser;
    }

    public void setGsqlparser(TGSqlParser gsqlparser) {
        this.gsqlparser = gsqlparser;
    }

    /**
     * Created on the first call and kept on the token, so callers always get a non-null list that
     * they can add to.
     */
    public TParseTreeNodeList getNodesEndWithThisToken() {
        if (nodesEndWithThisToken == null) nodesEndWithThisToken = new TParseTreeNodeList();
        return nodesEndWithThisToken;
    }

    public TParseTreeNodeList getNodesStartFromThisToken() {
        if (nodesStartFromThisToken == null) nodesStartFromThisToken = new TParseTreeNodeList();
        return nodesStartFromThisToken;
    }

    public void setDbObjType(int dbObjType) {
        this.dbObjType = dbObjType;
    }

    public int getDbObjType() {
        return dbObjType;
    }

    public void setDbObjectType(EDbObjectType dbObjectType) {
        this.dbObjectType = dbObjectType;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public void setAlternativeToken(TSourceToken alternativeToken) {
        this.alternativeToken = alternativeToken;
    }

    public TSourceToken getAlternativeToken() {
        return alternativeToken;
    }

    public void setDbvendor(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;
    }

    public EDbVendor getDbvendor() {
        return dbvendor;
    }

    public void setString(String sValue) {
        astext = sValue;
    }

    @Override
    public String toString() {
        return astext;
    }

    /**
     * Prints line, column, text length, offset, tokencode and type, separated by commas. Codes 257
     * to 260 are printed with the label the code gives them instead of the raw text.
     */
    public String toStringDebug() {
        String sdebug = lineNo + "," + columnNo + "," + astext.length() + "," + offset + "," + tokencode
                + " " + tokentype;
        if (tokencode == 257) {
            sdebug += " multi line comment";
        } else if (tokencode == 258) {
            sdebug += " single line comment";
        } else if (tokencode == 259) {
            sdebug += " space";
        } else if (tokencode == 260) {
            sdebug += " newline";
        } else {
            sdebug += " " + astext;
        }
        return sdebug;
    }

    public static boolean isnonsolidtoken(ETokenType ett) {
        if ((ett == ETokenType.ttwhitespace) ||
                (ett == ETokenType.ttreturn) ||
                (ett == ETokenType.ttsimplecomment) ||
                (ett == ETokenType.ttbracketedcomment)) {
            return true;
        }
        return false;
    }

    /**
     * This is a double negation of the static check, so it always equals
     * isnonsolidtoken(tokentype).
     */
    public boolean isnonsolidtoken() {
        if (!issolidtoken()) {
            return true;
        } else
            return false;
    }

    public boolean issolidtoken() {
        if (!isnonsolidtoken(tokentype)) {
            return true;
        } else
            return false;
    }

    public TSourceTokenList getTokensAfter() {
        if (tokensAfter == null) tokensAfter = new TSourceTokenList();
        return tokensAfter;
    }

    public TSourceTokenList getTokensBefore() {
        if (tokensBefore == null) tokensBefore = new TSourceTokenList();
        return tokensBefore;
    }

    public void setReplaceToken(TSourceToken replaceToken) {
        this.replaceToken = replaceToken;
    }

    public TSourceToken getReplaceToken() {
        return replaceToken;
    }

    /**
     * Searches by code and passes an empty string. The String overload below passes code 0
     * instead. Both start from this token and use forwardOrder as the direction.
     */
    public TSourceToken searchToken(int tokenCode, int forwardOrder) {
        if (container == null) return null;
        return container.searchToken(tokenCode, "", this, forwardOrder);
    }

    public TSourceToken searchToken(String tokenString, int forwardOrder) {
        if (container == null) return null;
        return container.searchToken(0, tokenString, this, forwardOrder);
    }

    /**
     * Finds the next object-name index from posinlist, moving forward (1) with the flag false. It
     * then returns the first solid token after that name. It returns null if the container reports
     * -1.
     */
    public TSourceToken searchTokenAfterObjectName() {
        if (container == null) return null;
        int ixObjectName = container.nextObjectNameToken(posinlist, 1, false);
        if (ixObjectName == -1) return null;
        return container.get(ixObjectName).nextSolidToken();
    }

    /**
     * Direction 1 means forward and -1 means backward. The no-argument forms pass crossLine as
     * false.
     */
    public TSourceToken nextSolidToken() {
        if (container == null) return null;
        return container.nextsolidtoken(this, 1, false);
    }

    public TSourceToken nextSolidToken(boolean crossLine) {
        if (container == null) return null;
        return container.nextsolidtoken(this, 1, crossLine);
    }

    public TSourceToken prevSolidToken() {
        if (container == null) return null;
        return container.nextsolidtoken(this, -1, false);
    }

    public TSourceToken prevSolidToken(boolean crossLine) {
        if (container == null) return null;
        return container.nextsolidtoken(this, -1, crossLine);
    }

    public boolean firstTokenOfLine() {
        TSourceToken prevSolidToken = prevSolidToken();
        if (prevSolidToken == null) return true;
        if (prevSolidToken.lineNo != this.lineNo) return true;
        return false;
    }

    public boolean lastTokenOfLine() {
        TSourceToken nextSolidToken = nextSolidToken();
        if (nextSolidToken == null) return true;
        if (nextSolidToken.lineNo != this.lineNo) return true;
        return false;
    }

    /**
     * Removes the entry at posinlist and then renumbers every later token. For example, removing
     * index 2 from a list of five sets the old indexes 3 and 4 to 2 and 3. It returns 1 after a
     * removal and -1 when there is no container.
     */
    public int removeMeFromTokenList() {
        int ret = -1;
        TSourceTokenList tokenlist = container;
        if (tokenlist == null) return ret;
        int i = posinlist;
        tokenlist.remove(i);
        while (i < tokenlist.size()) {
            tokenlist.get(i).posinlist = i;
            i++;
        }
        return 1;
    }


    /**
     * Sets the link both ways, so after a.setLinkToken(b), b.getLinkToken() returns a. A null
     * argument throws a NullPointerException.
     */
    public void setLinkToken(TSourceToken linkToken) {
        this.linkToken = linkToken;
        linkToken.linkToken = this;
    }

    public TSourceToken getLinkToken() {
        return linkToken;
    }

    // strips the surrounding quotes of quoted identifiers, and backticks for MySQL
    public String toUnQuotedString() {
        // These three quoted types always lose their first and last characters. A backtick-quoted
        // name, such as `t` becoming t, is stripped only when dbvendor is MySQL.
        if ((tokentype == ETokenType.ttdqstring) ||
                (tokentype == ETokenType.ttdbstring) ||
                (tokentype == ETokenType.ttbrstring)) {
            return this.toString().substring(1, this.toString().length() - 1);
        } else if ((dbvendor == EDbVendor.dbvmysql) && (this.toString().startsWith("`"))) {
            return this.toString().substring(1, this.toString().length() - 1);
        } else return this.toString();
    }

    private TGSqlParser gsqlparser = null;
    private TParseTreeNodeList nodesEndWithThisToken = null;
    private TParseTreeNodeList nodesStartFromThisToken = null;
    public int tokencode;
    public long lineNo;
    public long columnNo;
    public long offset;
    public ETokenType tokentype;
    /**
     * The list this token sits in. All neighbour and search methods depend on it being set.
     */
    public TSourceTokenList container;
    public int posinlist; // 0 - based
    public String astext;
    public ETokenStatus tokenstatus;
    public String dolqstart; // dollar quoted String;
    boolean pendingFlag;
    public TCustomSqlStatement stmt;
    public int tag;
    private EDbObjectType dbObjectType = EDbObjectType.unknown; // dbobject type, for example: table, view...
    /**
     * Stored separately from dbObjectType, and neither setter updates the other.
     */
    private int dbObjType = 0;
    public TSourceToken alternativeToken = null;
    private EDbVendor dbvendor;
    private TSourceTokenList tokensBefore = null;
    private TSourceTokenList tokensAfter = null;
    private TSourceToken replaceToken = null;
    private TSourceToken linkToken = null;
}
