/*
 * Static factory mapping a reference type and raw id or object-name fields to one of three
 * reference objects.
 */
package com.quabevel.pro.db2.explainplan.info.auxiliary.stream;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanReferenceType;

public final class Db2PlanStreamReferenceFactory {
    private Db2PlanStreamReferenceFactory() {
        // hiding implicit constructor
    }

    public static AbstractDb2PlanReference createReference(Db2PlanReferenceType referenceType, Integer operatorId, Integer predicateId, String objectSchema, String objectName) {
        if (referenceType == Db2PlanReferenceType.OPERATOR) {
            // A non-null predicateId picks a predicate reference, so (OPERATOR, 4, 2) yields
            // predicate 2 of operator 4.
            return predicateId != null
                    ? new Db2PlanPredicateReference(operatorId, predicateId)
                    : new Db2PlanOperatorReference(operatorId);
        } else {
            // Any other type, including null, becomes an object reference and the ids are ignored.
            return new Db2PlanObjectReference(objectSchema, objectName);
        }
    }
}
