#!/usr/bin/env bash
# Compiles every file of src/main/java and stubs/ with javac, apart from the Maven build, and
# prints javac's errors per file. It never fails; its output is the measure of "compiles".
# Works in a folder of its own, so that it can run beside a Maven build.
cd "$(dirname "$0")/.." || exit 0
work=$(mktemp -d)
mvn -q -B -Dbuild.dir="$work/build" generate-sources dependency:build-classpath \
    -Dmdep.includeScope=compile -Dmdep.outputFile="$work/classpath.txt" > "$work/mvn.log" 2>&1 \
    || { cat "$work/mvn.log"; exit 0; }
find src/main/java stubs "$work/build/generated-sources/r" -name '*.java' 2>/dev/null > "$work/sources.txt"
mkdir -p "$work/out"
javac -nowarn -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -d "$work/out" \
    -cp "$work/build/classes:$(cat "$work/classpath.txt")" @"$work/sources.txt" > "$work/javac.log" 2>&1
# One line per error: file:line: error: message, with javac's "symbol:" detail appended.
awk '/^[^ ].*\.java:[0-9]+: error:/ { if (e) print e; e = $0; next }
     /^ *symbol: / && e { sub(/^ */, ""); e = e " (" $0 ")" }
     END { if (e) print e }' "$work/javac.log" > "$work/errors.txt"
if [ -s "$work/errors.txt" ]; then
    cut -d: -f1 "$work/errors.txt" | sort | uniq -c | sort -k2 | while read -r n f; do
        echo "== $f ($n)"
        grep -F "$f:" "$work/errors.txt" | sed "s|^$f:||"
    done
    echo "files with errors: $(cut -d: -f1 "$work/errors.txt" | sort -u | wc -l); errors: $(wc -l < "$work/errors.txt")"
else
    echo "no errors"
fi
rm -rf "$work"
exit 0
