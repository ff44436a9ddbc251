#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources: links the listed files of src/main/java, and every
# source file of stubs/, into target/src, the one source root that kotlinc and javac compile.
set -euo pipefail
rm -rf target/src; mkdir -p target/src
link() { mkdir -p "target/src/$(dirname "$2")"; ln -s "$PWD/$1" "target/src/$2"; }
for f in "$@"; do link "src/main/java/$f" "$f"; done
[ -d stubs ] && (cd stubs && find . -name '*.java' -o -name '*.kt') | while read -r f; do link "stubs/$f" "${f#./}"; done
echo "link-sources: $(find target/src -type l | wc -l) files"
