#!/usr/bin/env bash
# Usage: list-sources.sh <basedir> <targetdir> <list-file>
# While not every file of src/main/java compiles, the build compiles only the files (or folders)
# named in the list, relative to src/main/java; they are linked into target/listed-sources.
set -euo pipefail
BASE=$1; T=$2; LIST=$3; OUT=$T/listed-sources
rm -rf "$OUT"; mkdir -p "$OUT"
grep -v '^\s*#' "$LIST" | grep -v '^\s*$' | while read -r p; do
  ( cd "$BASE/src/main/java" && find "$p" -type f \( -name '*.kt' -o -name '*.java' \) ) | while read -r f; do
    mkdir -p "$OUT/$(dirname "$f")"; ln -sf "$BASE/src/main/java/$f" "$OUT/$f"
  done
done
echo "listed sources: $(find "$OUT" -type l | wc -l) files"
