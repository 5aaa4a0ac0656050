/*
 * Produces CREATE VIEW DDL: the column block from appendCreate, then "\nAS\n" and the subclass's
 * view source, then any view options a subclass appends. Views never emit child DDL, because
 * shouldGenerateDdlForParent is always false.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;

public abstract class AbstractViewDdlGenerator<T extends EntityWithColumns>
        extends AbstractEntityWithColumnsDdlGenerator<T> {

    protected AbstractViewDdlGenerator(final T entity) {
        super(entity);
    }

    @Override
    public String generate() {
        final StringBuilder sb = new StringBuilder();

        appendCreate(sb);
        appendOriginalText(sb);
        appendViewOptions(sb);

        return sb.toString();
    }

    protected void appendViewOptions(StringBuilder sb) {
    }

    @Override
    protected boolean shouldGenerateDdlForParent(final ModelEntity entity) {
        return false;
    }

    @Override
    protected String getEntityType() {
        return "VIEW";
    }

    protected abstract String getViewSource();

    protected void appendOriginalText(final StringBuilder sb) {
        sb.append('\n').append("AS").append('\n').append(getViewSource());
    }
}
