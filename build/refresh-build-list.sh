#!/usr/bin/env bash
# Writes build/not-yet-built.txt anew: every source file under src/main/java and src/test/java that does not
# compile yet, or needs one that does not, so that the build takes every file that compiles. Each round builds
# with Maven and takes out the files that have errors, until a round compiles clean.
# Needs JAVA_HOME at JDK 25.
set -euo pipefail
cd "$(dirname "$0")/.."
log=$(mktemp)
trap 'rm -f "$log"' EXIT
: > build/not-yet-built.txt
for goal in compile test-compile; do
    for round in $(seq 1 40); do
        if mvn -B -o -q "$goal" > "$log" 2>&1; then
            break
        fi
        bad=$(grep -oE 'target/build-(test-)?sources/[^:]+\.java:\[[0-9]+' "$log" \
              | sed -E -e 's|^target/build-(test-)?sources/||' -e 's|:\[[0-9]+$||' | sort -u)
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
