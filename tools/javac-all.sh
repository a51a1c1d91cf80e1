#!/usr/bin/env bash
# Developer aid: compiles every source (first commit, stubs/, generated R) at once, excludes ignored,
# into target/javac-all, and prints javac's errors; pass a grep pattern to keep only matching files'.
# Run `mvn -q generate-sources` (or any build) first so that target/classes holds the AAR classes.
set -uo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
[ -f "$T/cp.txt" ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile="$T/cp.txt" -DbuildDir="$PWD/$T" >/dev/null
rm -rf "$T/javac-all"; mkdir -p "$T/javac-all"
find src/main/java stubs "$T/generated-sources/r" -name '*.java' ! -name '*.2.java' 2>/dev/null > "$T/all-sources.txt"
javac -nowarn -encoding UTF-8 -proc:none -Xmaxerrs 100000 -d "$T/javac-all" \
  -cp "$T/classes:$(cat "$T/cp.txt")" @"$T/all-sources.txt" 2> "$T/javac-all.log"
grep -E '^[^ ].*\.java:[0-9]+: error' "$T/javac-all.log" | grep -E "${1:-.}" ; echo "errors in all: $(grep -c ': error' "$T/javac-all.log")"
