// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: a statement list with an iterator of its own.
package evriro.gsqlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements of a script, in source order.
 */
public class TStatementList {
    private final List<TCustomSqlStatement> statements = new ArrayList<>();
    private int cursor;

    void add(TCustomSqlStatement statement) {
        statements.add(statement);
    }

    public int size() {
        return statements.size();
    }

    public TCustomSqlStatement get(int index) {
        return statements.get(index);
    }

    public void resetiterator() {
        cursor = 0;
    }

    public boolean hasNext() {
        return cursor < statements.size();
    }

    public TCustomSqlStatement next() {
        return statements.get(cursor++);
    }
}
