#!/usr/bin/env bash
# Writes build/not-yet-built.txt anew: every source file under src/main/java and src/test/java that does not
# compile yet, or needs one that does not, so that the build takes every file that compiles. Each round builds
# with Maven and takes out the files with errors and every file that names a class of theirs, until a round
# compiles clean.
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
        python3 - "$log" "$goal" "$round" <<'EOF'
import os, re, sys
errors = re.findall(r'target/build-(?:test-)?sources/(\S+?\.java):\[\d+,\d+\] (.*)', open(sys.argv[1]).read())
if not errors:
    sys.stderr.write(open(sys.argv[1]).read())
    sys.exit(1)
# errors that javac finds before the annotation processors run, and that stop them
blocking = re.compile(r'static import only from classes and interfaces|duplicate class|is public, should be declared'
                      r'|expected$|illegal start of|reached end of file|unclosed|illegal character|clashes with'
                      r'|cyclic inheritance|cannot inherit from final|interface expected here|not allowed here'
                      r'|is already defined in')
bad = {f for f, message in errors if blocking.search(message)} or {f for f, _ in errors}
# Every file that names a class of a file taken out fails without it: take it out in the same round.
roots = ['src/test/java'] if sys.argv[2] == 'test-compile' else ['src/main/java', 'stubs/java']
out = set(l.strip() for l in open('build/not-yet-built.txt') if l.strip())
for_good = tuple(l.strip().rstrip('*') for l in open('build/out-of-build.txt') if l.strip())
files = {}
for root in roots:
    for folder, _, names in os.walk(root):
        for name in names:
            if name.endswith('.java'):
                rel = os.path.relpath(os.path.join(folder, name), root)
                if rel not in out and (root == 'stubs/java' or not rel.startswith(for_good)):
                    files[rel] = open(os.path.join(folder, name), encoding='utf-8', errors='replace').read()
info = {}
for rel, text in files.items():
    package = rel.rsplit('/', 1)[0].replace('/', '.') if '/' in rel else ''
    imports = re.findall(r'^import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;', text, re.M)
    code = re.sub(r'/\*.*?\*/|//[^\n]*', ' ', text, flags=re.S)  # names in comments are no use
    info[rel] = (package, imports, set(re.findall(r'\b[A-Z]\w*', code)), code)
taken, queue = set(bad), list(bad)
while queue:
    gone = queue.pop()
    package, name = gone[:-5].rsplit('/', 1) if '/' in gone else ('', gone[:-5])
    package, full = package.replace('/', '.'), gone[:-5].replace('/', '.')
    for rel, (pkg, imports, words, code) in info.items():
        if rel in taken or name not in words:
            continue
        if pkg == package or any(i == full or i.startswith(full + '.') or i == package + '.*' for i in imports) \
                or re.search(r'\b%s\b' % re.escape(full), code):  # a fully qualified name
            taken.add(rel)
            queue.append(rel)
with open('build/not-yet-built.txt', 'a') as listing:
    listing.write(''.join(f + '\n' for f in sorted(taken)))
sys.stderr.write('%s, round %s: %d files with errors, %d with those\n' % (sys.argv[2], sys.argv[3], len(bad), len(taken)))
EOF
    done
done
sort -u -o build/not-yet-built.txt build/not-yet-built.txt
echo "not yet in the build: $(grep -c . build/not-yet-built.txt || true) files"
