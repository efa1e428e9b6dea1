#!/usr/bin/env bash
# Lays src/main/java out under <build>/main-src and src/test/java under <build>/test-src, less the
# files named in the exclusion list (one path a line, under src/main/java, or under src/test/java
# when it starts with "test:"; # starts a comment): the sources that do not compile yet.
set -euo pipefail
base=$1; build=$2; list=$3
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$list" | grep -v '^$' | sort -u > "$build/excluded.txt" || true
lay() { # <source root> <target> <prefix in the list>
  rm -rf "$2"; mkdir -p "$2"
  [ -d "$1" ] || return 0
  (cd "$1" && find . -type f -printf '%P\n') | sort > "$2.all"
  { grep "^$3" "$build/excluded.txt" || true; } | sed "s#^$3##" | sort > "$2.excluded"
  comm -23 "$2.all" "$2.excluded" > "$2.included"
  tar -C "$1" -cf - -T "$2.included" | tar -C "$2" -xf -
}
lay "$base/src/main/java" "$build/main-src" ""
lay "$base/src/test/java" "$build/test-src" "test:"
