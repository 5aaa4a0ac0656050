/*
 * Represents an index item that is an expression text rather than a plain column, tied to the
 * entity that owns it. It reports the expression as its name, and equality and hashing depend only
 * on its position in the index.
 */
package com.quabevel.pro.postgres.base.old.model.entity.index;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.Objects;

public class PostgresPlatformColumnExpression<E extends EntityWithColumns> implements EntityWithColumnsItem<E> {

    @Getter
    private final String expression;
    @Getter
    private final int position;
    @Getter
    private final E entity;

    @Override
    public String getName() {
        return expression;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PostgresPlatformColumnExpression && equals((PostgresPlatformColumnExpression) other);
    }

    public boolean equals(PostgresPlatformColumnExpression other) {
        // Only position is compared; expression text and entity are ignored, so two items at the
        // same position are equal.
        return position == other.position;
    }

    @Override
    public int hashCode() {
        // Hashes position alone, matching equals.
        return Objects.hash(position);
    }

    @ConstructorProperties({"expression", "position", "entity"})
    public PostgresPlatformColumnExpression(final String expression, final int position, final E entity) {
        this.expression = expression;
        this.position = position;
        this.entity = entity;
    }
}
