// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: a statement's tokens, first and last token and
// its text.
package evriro.gsqlparser;

/**
 * One statement of a script: its tokens from the first solid token to the closing semicolon (when
 * there is one).
 */
public class TCustomSqlStatement {
    public TSourceTokenList sourcetokenlist = new TSourceTokenList();
    public EDbVendor dbvendor;
    private final String script;

    public TCustomSqlStatement(EDbVendor dbvendor, String script) {
        this.dbvendor = dbvendor;
        this.script = script;
    }

    public TSourceToken getStartToken() {
        return sourcetokenlist.size() == 0 ? null : sourcetokenlist.get(0);
    }

    public TSourceToken getEndToken() {
        return sourcetokenlist.size() == 0 ? null : sourcetokenlist.get(sourcetokenlist.size() - 1);
    }

    /**
     * The statement's text as it stands in the script.
     */
    @Override
    public String toString() {
        TSourceToken start = getStartToken();
        TSourceToken end = getEndToken();
        if (start == null) {
            return "";
        }
        return script.substring((int) start.offset, (int) end.offset + end.astext.length());
    }
}
