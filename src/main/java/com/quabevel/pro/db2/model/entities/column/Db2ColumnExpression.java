/*
 * Holds an expression used as a column item of a Db2 entity, with its text, position and owning
 * entity. Its name is the expression text.
 */
package com.quabevel.pro.db2.model.entities.column;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

import java.beans.ConstructorProperties;
import java.util.Objects;

public class Db2ColumnExpression implements EntityWithColumnsItem<Db2EntityWithColumns> {
    @Override
    public String getName() {
        return expression;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and hashCode use only the position, so two expressions at the same position are
        // equal whatever their text or entity.
        return other instanceof Db2ColumnExpression && equals((Db2ColumnExpression) other);
    }

    public boolean equals(Db2ColumnExpression other) {
        return position == other.position;
    }

    @Override
    public int hashCode() {
        return Objects.hash(position);
    }

    private String expression;
    private int position;
    private Db2EntityWithColumns entity;

    /**
     * ConstructorProperties tells java.beans tooling which property each constructor parameter
     * fills.
     */
    @ConstructorProperties({"expression", "position", "entity"})
    public Db2ColumnExpression(final String expression, final int position, final Db2EntityWithColumns entity) {
        this.expression = expression;
        this.position = position;
        this.entity = entity;
    }

    public String getExpression() {
        return this.expression;
    }

    public int getPosition() {
        return this.position;
    }

    @Override
    public Db2EntityWithColumns getEntity() {
        return this.entity;
    }

}
