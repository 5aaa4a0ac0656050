// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: the public fields they read and copy.
package evriro.gsqlparser;

/**
 * One token of the source text. Line and column are 1-based, offset is 0-based.
 */
public class TSourceToken {
    public String astext;
    public ETokenType tokentype = ETokenType.ttunknown;
    /** The character code for one-character symbols, 0 otherwise. */
    public int tokencode;
    public long lineNo;
    public long columnNo;
    public long offset;
    /** Position in the list that holds it. */
    public int posinlist;
    /** The parser's full token list. */
    public TSourceTokenList container;
    public int tokenstatus;
    /** Set on a dollar-quoted string. */
    public boolean dolqstart;
    /** The statement the token belongs to, null for text between statements. */
    public TCustomSqlStatement stmt;
    public int tag;

    public TSourceToken() {
    }

    public TSourceToken(String astext) {
        this.astext = astext;
    }

    boolean isSolid() {
        return tokentype != ETokenType.ttwhitespace && tokentype != ETokenType.ttreturn
                && tokentype != ETokenType.ttsimplecomment && tokentype != ETokenType.ttbracketedcomment;
    }

    @Override
    public String toString() {
        return astext;
    }
}
