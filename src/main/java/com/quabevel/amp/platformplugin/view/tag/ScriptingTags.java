/*
 * Immutable holder of eleven menu tags, one per scripting action, whose names mirror the eleven
 * action groups that SqlGenerationTagBuilder looks up. All values arrive through the single
 * constructor and are only read afterwards through getters. Equality, hash code and text form are
 * value-based over all eleven fields, compared null-safely, so two instances with equal tags in
 * every slot are interchangeable as map keys or set members. Any field added later has to be
 * threaded through the constructor, its property-name annotation, equals, hashCode and toString
 * together, or those will silently disagree.
 */
package com.quabevel.amp.platformplugin.view.tag;

import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;

import java.beans.ConstructorProperties;

public class ScriptingTags {
    /**
     * Any of these may be null; nothing here rejects a missing tag, and equals, hashCode and
     * toString all handle null.
     */
    private final Tag openableMenuTag;
    private final Tag selectableMenuTag;
    private final Tag renamableMenuTag;
    private final Tag creatableMenuTag;
    private final Tag updatableMenuTag;
    private final Tag insertableMenuTag;
    private final Tag deletableMenuTag;
    private final Tag reviewableMenuTag;
    private final Tag reviewableDistinctMenuTag;
    private final Tag reviewableDuplicateMenuTag;
    private final Tag droppableMenuTag;

    /**
     * java.beans.ConstructorProperties tells binding frameworks which property each constructor
     * parameter fills, by position; the names must stay in exactly the same order as the
     * parameters, because a mismatch binds tags to the wrong slot without any error.
     */
    @ConstructorProperties({"openableMenuTag",
            "selectableMenuTag",
            "renamableMenuTag",
            "creatableMenuTag",
            "updatableMenuTag",
            "insertableMenuTag",
            "deletableMenuTag",
            "reviewableMenuTag",
            "reviewableDistinctMenuTag",
            "reviewableDuplicateMenuTag",
            "droppableMenuTag"
    })
    public ScriptingTags(final Tag openableMenuTag,
                         final Tag selectableMenuTag,
                         final Tag renamableMenuTag,
                         final Tag creatableMenuTag,
                         final Tag updatableMenuTag,
                         final Tag insertableMenuTag,
                         final Tag deletableMenuTag,
                         final Tag reviewableMenuTag,
                         final Tag reviewableDistinctMenuTag,
                         final Tag reviewableDuplicateMenuTag,
                         final Tag droppableMenuTag) {
        // Plain assignments with no checks, so the instance holds whatever references were passed,
        // nulls included.
        this.openableMenuTag = openableMenuTag;
        this.selectableMenuTag = selectableMenuTag;
        this.renamableMenuTag = renamableMenuTag;
        this.creatableMenuTag = creatableMenuTag;
        this.updatableMenuTag = updatableMenuTag;
        this.insertableMenuTag = insertableMenuTag;
        this.deletableMenuTag = deletableMenuTag;
        this.reviewableMenuTag = reviewableMenuTag;
        this.reviewableDistinctMenuTag = reviewableDistinctMenuTag;
        this.reviewableDuplicateMenuTag = reviewableDuplicateMenuTag;
        this.droppableMenuTag = droppableMenuTag;
    }

    /**
     * Each getter returns the stored reference directly; with all fields final and no setters, the
     * holder never changes after construction.
     */
    public Tag getOpenableMenuTag() {
        return this.openableMenuTag;
    }

    public Tag getSelectableMenuTag() {
        return this.selectableMenuTag;
    }

    public Tag getRenamableMenuTag() {
        return this.renamableMenuTag;
    }

    public Tag getCreatableMenuTag() {
        return this.creatableMenuTag;
    }

    public Tag getUpdatableMenuTag() {
        return this.updatableMenuTag;
    }

    public Tag getInsertableMenuTag() {
        return this.insertableMenuTag;
    }

    public Tag getDeletableMenuTag() {
        return this.deletableMenuTag;
    }

    public Tag getReviewableMenuTag() {
        return this.reviewableMenuTag;
    }

    public Tag getReviewableDistinctMenuTag() {
        return this.reviewableDistinctMenuTag;
    }

    public Tag getReviewableDuplicateMenuTag() {
        return this.reviewableDuplicateMenuTag;
    }

    public Tag getDroppableMenuTag() {
        return this.droppableMenuTag;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity short-circuit avoids comparing eleven fields when both sides are the same
        // object.
        if (o == this) return true;
        if (!(o instanceof ScriptingTags)) return false;
        final ScriptingTags other = (ScriptingTags) o;
        // The reverse canEqual check keeps equals symmetric when a subclass overrides canEqual to
        // narrow what it accepts; without it, a base instance could equal a subclass instance
        // while the subclass rejects it.
        if (!other.canEqual((Object) this)) return false;
        final Object this$openableMenuTag = this.getOpenableMenuTag();
        final Object other$openableMenuTag = other.getOpenableMenuTag();
        // Null-safe comparison pattern used for every field: two nulls count as equal, a null
        // against a non-null is unequal, otherwise the tag's own equals decides; the first
        // differing field returns false.
        if (this$openableMenuTag == null ? other$openableMenuTag != null : !this$openableMenuTag.equals(other$openableMenuTag))
            return false;
        final Object this$selectableMenuTag = this.getSelectableMenuTag();
        final Object other$selectableMenuTag = other.getSelectableMenuTag();
        if (this$selectableMenuTag == null ? other$selectableMenuTag != null : !this$selectableMenuTag.equals(other$selectableMenuTag))
            return false;
        final Object this$renamableMenuTag = this.getRenamableMenuTag();
        final Object other$renamableMenuTag = other.getRenamableMenuTag();
        if (this$renamableMenuTag == null ? other$renamableMenuTag != null : !this$renamableMenuTag.equals(other$renamableMenuTag))
            return false;
        final Object this$creatableMenuTag = this.getCreatableMenuTag();
        final Object other$creatableMenuTag = other.getCreatableMenuTag();
        if (this$creatableMenuTag == null ? other$creatableMenuTag != null : !this$creatableMenuTag.equals(other$creatableMenuTag))
            return false;
        final Object this$updatableMenuTag = this.getUpdatableMenuTag();
        final Object other$updatableMenuTag = other.getUpdatableMenuTag();
        if (this$updatableMenuTag == null ? other$updatableMenuTag != null : !this$updatableMenuTag.equals(other$updatableMenuTag))
            return false;
        final Object this$insertableMenuTag = this.getInsertableMenuTag();
        final Object other$insertableMenuTag = other.getInsertableMenuTag();
        if (this$insertableMenuTag == null ? other$insertableMenuTag != null : !this$insertableMenuTag.equals(other$insertableMenuTag))
            return false;
        final Object this$deletableMenuTag = this.getDeletableMenuTag();
        final Object other$deletableMenuTag = other.getDeletableMenuTag();
        if (this$deletableMenuTag == null ? other$deletableMenuTag != null : !this$deletableMenuTag.equals(other$deletableMenuTag))
            return false;
        final Object this$reviewableMenuTag = this.getReviewableMenuTag();
        final Object other$reviewableMenuTag = other.getReviewableMenuTag();
        if (this$reviewableMenuTag == null ? other$reviewableMenuTag != null : !this$reviewableMenuTag.equals(other$reviewableMenuTag))
            return false;
        final Object this$reviewableDistinctMenuTag = this.getReviewableDistinctMenuTag();
        final Object other$reviewableDistinctMenuTag = other.getReviewableDistinctMenuTag();
        if (this$reviewableDistinctMenuTag == null ? other$reviewableDistinctMenuTag != null : !this$reviewableDistinctMenuTag.equals(other$reviewableDistinctMenuTag))
            return false;
        final Object this$reviewableDuplicateMenuTag = this.getReviewableDuplicateMenuTag();
        final Object other$reviewableDuplicateMenuTag = other.getReviewableDuplicateMenuTag();
        if (this$reviewableDuplicateMenuTag == null ? other$reviewableDuplicateMenuTag != null : !this$reviewableDuplicateMenuTag.equals(other$reviewableDuplicateMenuTag))
            return false;
        final Object this$droppableMenuTag = this.getDroppableMenuTag();
        final Object other$droppableMenuTag = other.getDroppableMenuTag();
        // The last field's result is returned directly, so true means all eleven slots matched.
        return this$droppableMenuTag == null ? other$droppableMenuTag == null : this$droppableMenuTag.equals(other$droppableMenuTag);
    }

    /**
     * Subclasses that add state can override this to refuse equality with plain ScriptingTags
     * instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ScriptingTags;
    }

    @Override
    public int hashCode() {
        // Uses the same eleven fields as equals, keeping equal objects on equal hash codes;
        // multiplying by 59 each step makes the result depend on field order.
        final int PRIME = 59;
        int result = 1;
        final Object $openableMenuTag = this.getOpenableMenuTag();
        // A null field contributes 43. With the first two fields null, the running value goes
        // 1*59+43=102, then 102*59+43=6061; int arithmetic wraps silently as more fields are
        // folded in.
        result = result * PRIME + ($openableMenuTag == null ? 43 : $openableMenuTag.hashCode());
        final Object $selectableMenuTag = this.getSelectableMenuTag();
        result = result * PRIME + ($selectableMenuTag == null ? 43 : $selectableMenuTag.hashCode());
        final Object $renamableMenuTag = this.getRenamableMenuTag();
        result = result * PRIME + ($renamableMenuTag == null ? 43 : $renamableMenuTag.hashCode());
        final Object $creatableMenuTag = this.getCreatableMenuTag();
        result = result * PRIME + ($creatableMenuTag == null ? 43 : $creatableMenuTag.hashCode());
        final Object $updatableMenuTag = this.getUpdatableMenuTag();
        result = result * PRIME + ($updatableMenuTag == null ? 43 : $updatableMenuTag.hashCode());
        final Object $insertableMenuTag = this.getInsertableMenuTag();
        result = result * PRIME + ($insertableMenuTag == null ? 43 : $insertableMenuTag.hashCode());
        final Object $deletableMenuTag = this.getDeletableMenuTag();
        result = result * PRIME + ($deletableMenuTag == null ? 43 : $deletableMenuTag.hashCode());
        final Object $reviewableMenuTag = this.getReviewableMenuTag();
        result = result * PRIME + ($reviewableMenuTag == null ? 43 : $reviewableMenuTag.hashCode());
        final Object $reviewableDistinctMenuTag = this.getReviewableDistinctMenuTag();
        result = result * PRIME + ($reviewableDistinctMenuTag == null ? 43 : $reviewableDistinctMenuTag.hashCode());
        final Object $reviewableDuplicateMenuTag = this.getReviewableDuplicateMenuTag();
        result = result * PRIME + ($reviewableDuplicateMenuTag == null ? 43 : $reviewableDuplicateMenuTag.hashCode());
        final Object $droppableMenuTag = this.getDroppableMenuTag();
        result = result * PRIME + ($droppableMenuTag == null ? 43 : $droppableMenuTag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists every field as name=value in declaration order, printing null for missing tags and
        // each tag's own toString otherwise.
        return "ScriptingTags(openableMenuTag=" + this.getOpenableMenuTag() + ", selectableMenuTag=" + this.getSelectableMenuTag() + ", renamableMenuTag=" + this.getRenamableMenuTag() + ", creatableMenuTag=" + this.getCreatableMenuTag() + ", updatableMenuTag=" + this.getUpdatableMenuTag() + ", insertableMenuTag=" + this.getInsertableMenuTag() + ", deletableMenuTag=" + this.getDeletableMenuTag() + ", reviewableMenuTag=" + this.getReviewableMenuTag() + ", reviewableDistinctMenuTag=" + this.getReviewableDistinctMenuTag() + ", reviewableDuplicateMenuTag=" + this.getReviewableDuplicateMenuTag() + ", droppableMenuTag=" + this.getDroppableMenuTag() + ")";
    }
}
