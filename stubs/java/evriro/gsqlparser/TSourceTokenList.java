// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: an indexed, editable token list with an
// iterator of its own.
package evriro.gsqlparser;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered tokens, either of a whole script or of one statement.
 */
public class TSourceTokenList {
    private final List<TSourceToken> tokens = new ArrayList<>();
    private int cursor;

    public int size() {
        return tokens.size();
    }

    public TSourceToken get(int index) {
        return tokens.get(index);
    }

    public void add(TSourceToken token) {
        tokens.add(token);
    }

    public void add(int index, TSourceToken token) {
        tokens.add(index, token);
    }

    public TSourceToken remove(int index) {
        return tokens.remove(index);
    }

    public void resetiterator() {
        cursor = 0;
    }

    public boolean hasNext() {
        return cursor < tokens.size();
    }

    public TSourceToken next() {
        return tokens.get(cursor++);
    }
}
