/*
 * Finds the target table of an INSERT statement as a single table reference for column completion.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects.tablereference;

import com.quabevel.pro.lsp.core.textservice.completions.dbobjects.DbObjectsUtil;
import com.quabevel.pro.platform.commonapi.sql.parsing.SqlKeywordProvider;
import com.quabevel.pro.platform.commonapi.sql.parsing.Token;
import com.quabevel.pro.platform.commonapi.sql.parsing.TokenType;

import java.util.List;
import java.util.Optional;

public class InsertStmtTableReferencesProvider implements TableReferencesProvider {

    @Override
    public Optional<List<TableReference>> tables(Token token, SqlKeywordProvider keywordProvider) {
        // INSERT must be followed directly by INTO as the next solid token. Then the left
        // parenthesis found from the original token must have an identifier as its previous solid
        // token. For "INSERT INTO orders (" that identifier, orders, becomes the one-element list.
        // Any failed step gives an empty Optional.
        return DbObjectsUtil.findInsert(token)
                .flatMap(insert -> insert.nextSolidToken()
                        .filter(DbObjectsUtil::isInto)
                        .flatMap(into -> DbObjectsUtil.findLeftParenthesis(token)
                                .flatMap(parenthesis -> parenthesis.prevSolidToken()
                                        .filter(t -> TokenType.IDENTIFIER == t.type())
                                        .map(t -> new TableTokenTableReference(t, keywordProvider)))
                                .map(List::of)));
    }
}
