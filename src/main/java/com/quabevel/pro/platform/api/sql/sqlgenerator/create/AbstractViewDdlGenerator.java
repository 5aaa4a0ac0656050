/*
 * Builds the DDL text for a view. The base generator's CREATE header comes first, then an AS
 * clause with the query text the subclass supplies, then any trailing options the subclass chooses
 * to append.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator.create;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObjectWithColumns;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;

public abstract class AbstractViewDdlGenerator<T extends DbObjectWithColumns, C extends Column>
        extends AbstractDbObjectWithColumnsDdlGenerator<T, C> {
    protected AbstractViewDdlGenerator(T objectWithColumns, MetadataReader metadataReader) {
        super(objectWithColumns, metadataReader);
    }

    /**
     * The order is fixed: header, then AS plus the source, then options. Options written before
     * the query text would land inside the CREATE header.
     */
    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendOriginalText(sb);
        appendViewOptions(sb);
        return sb.toString();
    }

    /**
     * This is a hook with an empty default, so a plain view ends right after its source text.
     * Subclasses override it to add trailing clauses.
     */
    protected void appendViewOptions(StringBuilder sb) {
    }

    /**
     * Views never ask for their parent's DDL to be generated along with them.
     */
    @Override
    protected boolean shouldGenerateDdlForParent(Creatable parent) {
        return false;
    }

    @Override
    protected String getObjectType() {
        return "VIEW";
    }

    /**
     * Subclasses return the view's query text; it is appended verbatim after "AS".
     */
    protected abstract String getViewSource();

    protected void appendOriginalText(StringBuilder sb) {
        sb.append("\n").append("AS").append("\n").append(getViewSource());
    }
}
