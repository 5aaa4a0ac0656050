package com.quabevel.script.core.lang.runtime;

/**
 * Labels the kind of construct being evaluated; evaluators pass these to evalFrom and test them
 * with isCurrentEvalSource.
 */
public enum EvalSource {

    PACKAGE,
    SCRIPT,
    CODE_BLOCK,
    TEST_CODE_BLOCK,
    MACRO,
    GLOBAL_CONST_BLOCK,
    LOCAL_CONST_BLOCK,
    META,
    BLOCK_BODY,
    BLOCK_BODY_STATEMENT,
    BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR,
    BLOCK_BODY_RETURN_EXPR,
    BLOCK_BODY_FOR_LOOP_COLLECTION;

    /**
     * Four values count as block body; BLOCK_BODY_FOR_LOOP_COLLECTION and the others do not.
     */
    public boolean isBlockBody() {
        return this == BLOCK_BODY || this == BLOCK_BODY_STATEMENT || this == BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR
            || this == BLOCK_BODY_RETURN_EXPR;
    }
}
