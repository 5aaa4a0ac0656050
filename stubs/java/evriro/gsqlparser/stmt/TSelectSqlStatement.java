// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper, which only test for it.
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * A query: a statement that starts with SELECT, VALUES, a parenthesised SELECT, or WITH followed
 * by a query.
 */
public class TSelectSqlStatement extends TCustomSqlStatement {
    public TSelectSqlStatement(EDbVendor dbvendor, String script) {
        super(dbvendor, script);
    }
}
