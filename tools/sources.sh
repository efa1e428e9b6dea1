#!/usr/bin/env bash
# Lays src/main/java out under <build>/main-src, less the files named in the exclusion list
# (one path under src/main/java a line; # starts a comment): the sources that do not compile yet.
set -euo pipefail
base=$1; build=$2; list=$3
rm -rf "$build/main-src"; mkdir -p "$build/main-src"
(cd "$base/src/main/java" && find . -type f -printf '%P\n') | sort > "$build/all-sources.txt"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' | sort -u > "$build/excluded.txt" || true
comm -23 "$build/all-sources.txt" "$build/excluded.txt" > "$build/included.txt"
tar -C "$base/src/main/java" -cf - -T "$build/included.txt" | tar -C "$build/main-src" -xf -
