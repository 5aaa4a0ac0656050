/*
 * Describes a type's storage length as a kind plus an optional fixed length, with its text taken
 * from Messages; getFixedLen can be called only when the kind is FIXED.
 */
package com.quabevel.pro.postgres.base.old.model.entity.datatype;

import com.quabevel.pro.postgres.base.old.Messages;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class TypeLength {
    private final TypeLenKind kind;
    private final Integer fixedLen;

    /**
     * Replaces the Lombok getter; the other kinds throw instead of returning fixedLen.
     */
    public Integer getFixedLen() {
        if (kind != TypeLenKind.FIXED) {
            throw new IllegalStateException();
        }
        return fixedLen;
    }

    @Override
    public String toString() {
        return Messages.getTypeLenText(this);
    }

    public enum TypeLenKind {
        FIXED,
        LEN_WORD,
        C_STRING  /* len = -2 */
    }

    @ConstructorProperties({"kind", "fixedLen"})
    public TypeLength(final TypeLenKind kind, final Integer fixedLen) {
        this.kind = kind;
        this.fixedLen = fixedLen;
    }
}
