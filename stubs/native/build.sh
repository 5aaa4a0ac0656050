#!/usr/bin/env bash
# Builds the stand-in for the native library libcsl.so (see csl_jni.c) into the folder given as $1
# (default: target/native), for the JVM's -DnativeDir. Needs gcc, npm and a JDK (JAVA_HOME or javac on
# the PATH). The tree-sitter runtime and the grammars come from the npm registry as source: tree-sitter
# (the runtime it vendors), @tree-sitter-grammars/tree-sitter-toml, @tree-sitter-grammars/tree-sitter-hcl
# and @derekstride/tree-sitter-sql.
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
OUT=$(mkdir -p "${1:-target/native}" && cd "${1:-target/native}" && pwd)
JAVA_HOME=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
WORK=$(mktemp -d)
trap 'rm -rf "$WORK"' EXIT
cd "$WORK"
npm pack --silent tree-sitter@0.25.1 @tree-sitter-grammars/tree-sitter-toml@0.7.0 \
  @tree-sitter-grammars/tree-sitter-hcl@1.2.0 @derekstride/tree-sitter-sql@0.3.11 > /dev/null
for f in *.tgz; do mkdir -p "${f%.tgz}"; tar xzf "$f" -C "${f%.tgz}"; done
RT=tree-sitter-0.25.1/package/vendor/tree-sitter/lib
SRCS=("$RT/src/lib.c" "$HERE/csl_jni.c")
for g in tree-sitter-grammars-tree-sitter-toml-0.7.0 tree-sitter-grammars-tree-sitter-hcl-1.2.0 derekstride-tree-sitter-sql-0.3.11; do
  SRCS+=("$g/package/src/parser.c" "$g/package/src/scanner.c")
done
# each grammar's parser.c and scanner.c are compiled with that grammar's own src/ first on the include path
OBJS=()
for s in "${SRCS[@]}"; do
  o="$WORK/$(echo "$s" | tr '/' '_').o"
  gcc -c -O2 -fPIC -std=c11 -D_DEFAULT_SOURCE -I"$(dirname "$s")" -I"$RT/include" -I"$RT/src" \
      -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" "$s" -o "$o"
  OBJS+=("$o")
done
gcc -shared -o "$OUT/libcsl.so" "${OBJS[@]}"
echo "built $OUT/libcsl.so"
