#!/usr/bin/env bash
# Writes build/not-yet-built.txt anew: every source file under src/main/java and src/test/java that does not
# compile yet, or needs one that does not, so that the build takes every file that compiles. Each round builds
# with Maven and takes out files with errors, until a round compiles clean.
# javac runs no annotation processor (lombok) while any file has an error of the kinds it finds before them (a
# syntax error, a static import from a class that is not there, ...), and then every file that uses a member
# lombok makes shows errors too: so while such errors exist, a round takes out only the files that have them.
# Needs JAVA_HOME at JDK 25.
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
trap 'rm -f "$log"' EXIT
: > build/not-yet-built.txt
for goal in compile test-compile; do
    for round in $(seq 1 60); do
        if mvn -B -o -q "$goal" > "$log" 2>&1; then
            break
        fi
        bad=$(python3 - "$log" <<'EOF'
import re, sys
errors = re.findall(r'target/build-(?:test-)?sources/(\S+?\.java):\[\d+,\d+\] (.*)', open(sys.argv[1]).read())
# errors that javac finds before the annotation processors run, and that stop them
blocking = re.compile(r'static import only from classes and interfaces|duplicate class|is public, should be declared'
                      r'|expected$|illegal start of|reached end of file|unclosed|illegal character|clashes with'
                      r'|cyclic inheritance|cannot inherit from final|interface expected here|not allowed here')
first = {f for f, message in errors if blocking.search(message)}
print('\n'.join(sorted(first or {f for f, _ in errors})))
EOF
)
        if [ -z "$bad" ]; then
            cat "$log" >&2
            exit 1
        fi
        echo "$goal, round $round: $(echo "$bad" | wc -l) files with errors" >&2
        echo "$bad" >> build/not-yet-built.txt
    done
done
sort -u -o build/not-yet-built.txt build/not-yet-built.txt
echo "not yet in the build: $(grep -c . build/not-yet-built.txt || true) files"
