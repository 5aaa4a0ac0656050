/*
 * Stand-in for the native library libcsl.so that com.cynerix.treesitter.jni loads (-DnativeDir):
 * the JNI functions that jni.TreeSitter and jni.TSLanguages declare, over the tree-sitter runtime and
 * the grammars that the npm registry serves (toml, hcl, SQL). The CSL grammar is served by no registry:
 * TSLanguages.csl() throws UnsupportedOperationException, and the SQL dialects all get the one served
 * SQL grammar, whose node types differ from the ones the linter rules expect. The served TOML grammar
 * names no fields and has one string type: the fields the TOML code reads (table: path; pair and
 * dotted_key: left, right) are given by the child's place, the string types by the opening quote.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <tree_sitter/api.h>

const TSLanguage *tree_sitter_toml(void);
const TSLanguage *tree_sitter_hcl(void);
const TSLanguage *tree_sitter_sql(void);

#define PKG "com/cynerix/treesitter/jni/"
#define FN(name) Java_com_cynerix_treesitter_jni_TreeSitter_##name
#define LANG(name) Java_com_cynerix_treesitter_jni_TSLanguages_##name

static TSNode to_node(JNIEnv *env, jobject obj) {
    jclass c = (*env)->GetObjectClass(env, obj);
    TSNode n;
    n.context[0] = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "context0", "I"));
    n.context[1] = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "context1", "I"));
    n.context[2] = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "context2", "I"));
    n.context[3] = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "context3", "I"));
    n.id = (const void *) (intptr_t) (*env)->GetLongField(env, obj, (*env)->GetFieldID(env, c, "id", "J"));
    n.tree = (const TSTree *) (intptr_t) (*env)->GetLongField(env, obj, (*env)->GetFieldID(env, c, "tree", "J"));
    return n;
}

static jobject from_node(JNIEnv *env, TSNode n) {
    if (ts_node_is_null(n)) return NULL;
    jclass c = (*env)->FindClass(env, PKG "TSNode");
    jobject obj = (*env)->AllocObject(env, c);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, c, "context0", "I"), (jint) n.context[0]);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, c, "context1", "I"), (jint) n.context[1]);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, c, "context2", "I"), (jint) n.context[2]);
    (*env)->SetIntField(env, obj, (*env)->GetFieldID(env, c, "context3", "I"), (jint) n.context[3]);
    (*env)->SetLongField(env, obj, (*env)->GetFieldID(env, c, "id", "J"), (jlong) (intptr_t) n.id);
    (*env)->SetLongField(env, obj, (*env)->GetFieldID(env, c, "tree", "J"), (jlong) (intptr_t) n.tree);
    return obj;
}

static const char *field_name(TSNode child, const char *name) {
    TSNode parent = ts_node_parent(child);
    if (name != NULL || ts_node_is_null(parent) || ts_node_language(child) != tree_sitter_toml()
            || !ts_node_is_named(child) || strcmp(ts_node_type(child), "comment") == 0) return name;
    const char *type = ts_node_type(parent);
    if (strcmp(type, "table") == 0 || strcmp(type, "table_array_element") == 0)
        return strstr(ts_node_type(child), "_key") != NULL ? "path" : NULL;
    if (strcmp(type, "pair") != 0 && strcmp(type, "dotted_key") != 0) return NULL;
    return ts_node_eq(ts_node_named_child(parent, 0), child) ? "left" : "right";
}

static const char *node_type(TSNode n) {
    const char *type = ts_node_type(n);
    if (ts_node_language(n) != tree_sitter_toml() || strcmp(type, "string") != 0 || ts_node_child_count(n) == 0) return type;
    const char *quote = ts_node_type(ts_node_child(n, 0));
    return strcmp(quote, "\"\"\"") == 0 ? "multiline_basic_string" : strcmp(quote, "'''") == 0 ? "multiline_literal_string"
            : quote[0] == '\'' ? "literal_string" : "basic_string";
}

static jobject from_point(JNIEnv *env, TSPoint p) {
    jclass c = (*env)->FindClass(env, PKG "TSPoint");
    return (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "(II)V"), (jint) p.row, (jint) p.column);
}

static TSPoint to_point(JNIEnv *env, jobject obj) {
    jclass c = (*env)->GetObjectClass(env, obj);
    TSPoint p;
    p.row = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "row", "I"));
    p.column = (uint32_t) (*env)->GetIntField(env, obj, (*env)->GetFieldID(env, c, "column", "I"));
    return p;
}

static jstring str(JNIEnv *env, const char *s) {
    return s == NULL ? NULL : (*env)->NewStringUTF(env, s);
}

JNIEXPORT jobject JNICALL FN(nodeChild)(JNIEnv *env, jclass cls, jobject node, jint i) {
    return from_node(env, ts_node_child(to_node(env, node), (uint32_t) i));
}
JNIEXPORT jint JNICALL FN(nodeChildCount)(JNIEnv *env, jclass cls, jobject node) {
    return (jint) ts_node_child_count(to_node(env, node));
}
JNIEXPORT jint JNICALL FN(nodeStartByte)(JNIEnv *env, jclass cls, jobject node) {
    return (jint) ts_node_start_byte(to_node(env, node));
}
JNIEXPORT jobject JNICALL FN(nodeStartPoint)(JNIEnv *env, jclass cls, jobject node) {
    return from_point(env, ts_node_start_point(to_node(env, node)));
}
JNIEXPORT jint JNICALL FN(nodeEndByte)(JNIEnv *env, jclass cls, jobject node) {
    return (jint) ts_node_end_byte(to_node(env, node));
}
JNIEXPORT jobject JNICALL FN(nodeEndPoint)(JNIEnv *env, jclass cls, jobject node) {
    return from_point(env, ts_node_end_point(to_node(env, node)));
}
JNIEXPORT jstring JNICALL FN(nodeString)(JNIEnv *env, jclass cls, jobject node) {
    char *s = ts_node_string(to_node(env, node));
    jstring result = str(env, s);
    free(s);
    return result;
}
JNIEXPORT jboolean JNICALL FN(hasError)(JNIEnv *env, jclass cls, jobject node) {
    return ts_node_has_error(to_node(env, node));
}
JNIEXPORT jstring JNICALL FN(nodeFieldNameForChild)(JNIEnv *env, jclass cls, jobject node, jint i) {
    TSNode n = to_node(env, node);
    return str(env, field_name(ts_node_child(n, (uint32_t) i), ts_node_field_name_for_child(n, (uint32_t) i)));
}
JNIEXPORT jstring JNICALL FN(nodeType)(JNIEnv *env, jclass cls, jobject node) {
    return str(env, node_type(to_node(env, node)));
}
JNIEXPORT jobject JNICALL FN(nodeInfo)(JNIEnv *env, jclass cls, jobject node) {
    TSNode n = to_node(env, node);
    jclass c = (*env)->FindClass(env, PKG "TSNodeInfo");
    jobject info = (*env)->AllocObject(env, c);
    TSPoint start = ts_node_start_point(n), end = ts_node_end_point(n);
    jint flags = (ts_node_has_error(n) ? 1 : 0) | (ts_node_is_missing(n) ? 2 : 0)
               | (ts_node_is_extra(n) ? 4 : 0) | (ts_node_is_named(n) ? 8 : 0);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, c, "type", "Ljava/lang/String;"), str(env, node_type(n)));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "startByte", "I"), (jint) ts_node_start_byte(n));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "endByte", "I"), (jint) ts_node_end_byte(n));
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "startRow", "I"), (jint) start.row);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "startColumn", "I"), (jint) start.column);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "endRow", "I"), (jint) end.row);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "endColumn", "I"), (jint) end.column);
    (*env)->SetIntField(env, info, (*env)->GetFieldID(env, c, "flags", "I"), flags);
    return info;
}

JNIEXPORT jlong JNICALL FN(parserNew)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) ts_parser_new();
}
JNIEXPORT void JNICALL FN(parserDelete)(JNIEnv *env, jclass cls, jlong parser) {
    ts_parser_delete((TSParser *) (intptr_t) parser);
}
JNIEXPORT void JNICALL FN(parserSetLanguage)(JNIEnv *env, jclass cls, jlong parser, jlong language) {
    ts_parser_set_language((TSParser *) (intptr_t) parser, (const TSLanguage *) (intptr_t) language);
}
JNIEXPORT jboolean JNICALL FN(setIncludedRange)(JNIEnv *env, jclass cls, jlong parser, jobject range) {
    jclass c = (*env)->GetObjectClass(env, range);
    TSRange r;
    r.start_point = to_point(env, (*env)->GetObjectField(env, range, (*env)->GetFieldID(env, c, "start_point", "L" PKG "TSPoint;")));
    r.end_point = to_point(env, (*env)->GetObjectField(env, range, (*env)->GetFieldID(env, c, "end_point", "L" PKG "TSPoint;")));
    r.start_byte = (uint32_t) (*env)->GetIntField(env, range, (*env)->GetFieldID(env, c, "start_byte", "I"));
    r.end_byte = (uint32_t) (*env)->GetIntField(env, range, (*env)->GetFieldID(env, c, "end_byte", "I"));
    return ts_parser_set_included_ranges((TSParser *) (intptr_t) parser, &r, 1);
}
JNIEXPORT jboolean JNICALL FN(resetIncludedRange)(JNIEnv *env, jclass cls, jlong parser) {
    return ts_parser_set_included_ranges((TSParser *) (intptr_t) parser, NULL, 0);
}

static jlong parse(JNIEnv *env, jlong parser, jlong old_tree, jbyteArray src, jint length) {
    jbyte *bytes = (*env)->GetByteArrayElements(env, src, NULL);
    TSTree *tree = ts_parser_parse_string_encoding((TSParser *) (intptr_t) parser, (const TSTree *) (intptr_t) old_tree,
                                                   (const char *) bytes, (uint32_t) length, TSInputEncodingUTF16LE);
    (*env)->ReleaseByteArrayElements(env, src, bytes, JNI_ABORT);
    return (jlong) (intptr_t) tree;
}
JNIEXPORT jlong JNICALL FN(parserParseBytes__J_3BI)(JNIEnv *env, jclass cls, jlong parser, jbyteArray src, jint length) {
    return parse(env, parser, 0, src, length);
}
JNIEXPORT jlong JNICALL FN(parserParseBytes__JJ_3BI)(JNIEnv *env, jclass cls, jlong parser, jlong old_tree, jbyteArray src, jint length) {
    return parse(env, parser, old_tree, src, length);
}

JNIEXPORT jlong JNICALL FN(treeCursorNew)(JNIEnv *env, jclass cls, jobject node) {
    TSTreeCursor *cursor = malloc(sizeof(TSTreeCursor));
    *cursor = ts_tree_cursor_new(to_node(env, node));
    return (jlong) (intptr_t) cursor;
}
JNIEXPORT jstring JNICALL FN(treeCursorCurrentFieldName)(JNIEnv *env, jclass cls, jlong cursor) {
    TSTreeCursor *c = (TSTreeCursor *) (intptr_t) cursor;
    return str(env, field_name(ts_tree_cursor_current_node(c), ts_tree_cursor_current_field_name(c)));
}
JNIEXPORT jobject JNICALL FN(treeCursorCurrentNode)(JNIEnv *env, jclass cls, jlong cursor) {
    return from_node(env, ts_tree_cursor_current_node((TSTreeCursor *) (intptr_t) cursor));
}
JNIEXPORT void JNICALL FN(treeCursorDelete)(JNIEnv *env, jclass cls, jlong cursor) {
    ts_tree_cursor_delete((TSTreeCursor *) (intptr_t) cursor);
    free((TSTreeCursor *) (intptr_t) cursor);
}
JNIEXPORT jboolean JNICALL FN(treeCursorGotoFirstChild)(JNIEnv *env, jclass cls, jlong cursor) {
    return ts_tree_cursor_goto_first_child((TSTreeCursor *) (intptr_t) cursor);
}
JNIEXPORT jboolean JNICALL FN(treeCursorGotoNextSibling)(JNIEnv *env, jclass cls, jlong cursor) {
    return ts_tree_cursor_goto_next_sibling((TSTreeCursor *) (intptr_t) cursor);
}
JNIEXPORT jboolean JNICALL FN(treeCursorGotoParent)(JNIEnv *env, jclass cls, jlong cursor) {
    return ts_tree_cursor_goto_parent((TSTreeCursor *) (intptr_t) cursor);
}
JNIEXPORT void JNICALL FN(treeDelete)(JNIEnv *env, jclass cls, jlong tree) {
    ts_tree_delete((TSTree *) (intptr_t) tree);
}
JNIEXPORT jobject JNICALL FN(treeRootNode)(JNIEnv *env, jclass cls, jlong tree) {
    return from_node(env, ts_tree_root_node((const TSTree *) (intptr_t) tree));
}
JNIEXPORT void JNICALL FN(treeEdit)(JNIEnv *env, jclass cls, jlong tree, jint start_byte, jint old_end_byte, jint new_end_byte,
                                    jint start_row, jint start_col, jint old_end_row, jint old_end_col, jint new_end_row, jint new_end_col) {
    TSInputEdit edit = {
        .start_byte = (uint32_t) start_byte, .old_end_byte = (uint32_t) old_end_byte, .new_end_byte = (uint32_t) new_end_byte,
        .start_point = {(uint32_t) start_row, (uint32_t) start_col},
        .old_end_point = {(uint32_t) old_end_row, (uint32_t) old_end_col},
        .new_end_point = {(uint32_t) new_end_row, (uint32_t) new_end_col}};
    ts_tree_edit((TSTree *) (intptr_t) tree, &edit);
}

JNIEXPORT jlong JNICALL LANG(toml)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_toml(); }
JNIEXPORT jlong JNICALL LANG(hcl)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_hcl(); }
JNIEXPORT jlong JNICALL LANG(postgres)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_sql(); }
JNIEXPORT jlong JNICALL LANG(redshift)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_sql(); }
JNIEXPORT jlong JNICALL LANG(bigquery)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_sql(); }
JNIEXPORT jlong JNICALL LANG(snowflake)(JNIEnv *env, jclass cls) { return (jlong) (intptr_t) tree_sitter_sql(); }
JNIEXPORT jlong JNICALL LANG(csl)(JNIEnv *env, jclass cls) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"),
                     "The CSL grammar is not available: no package registry serves it");
    return 0;
}
