#!/bin/bash
# Usage: build/update-kept-out.sh [DIR] [--reset]
# Compiles with Maven; each time the compile fails, the failing source files are added to
# build/kept-out.txt and it compiles again, until it passes. With --reset it starts from an empty list
# (to take in files that compile now). Prints the count of compiled sources at the end.
cd ${1:-.}
if [ "${2:-}" = "--reset" ]; then head -1 build/kept-out.txt > /tmp/ko.$$; cp /tmp/ko.$$ build/kept-out.txt; fi
LOG=target/compile-loop.log; mkdir -p target
for i in $(seq 1 60); do
  rm -rf target/classes; mvn -B compile > $LOG 2>&1 && { echo "COMPILE OK after $i rounds; $(find target/src-main -name '*.kt' -o -name '*.java' | wc -l) source files compiled; kept out: $(( $(wc -l < build/kept-out.txt) - 1 ))"; exit 0; }
  grep '^\[ERROR\]' $LOG | grep -oE '(file://)?/[^ :]*/target/src-main/[^ :]+\.(kt|java)' | sed -E 's#^(file://)?.*/target/src-main/##' | sort -u > target/bad.txt
  n=$(wc -l < target/bad.txt)
  echo "round $i: $n failing files"
  [ "$n" = 0 ] && { grep ERROR $LOG | head -30; exit 1; }
  sed 's#^#src/main/java/#' target/bad.txt >> build/kept-out.txt
  (head -1 build/kept-out.txt; tail -n +2 build/kept-out.txt | sort -u) > target/ko && cp target/ko build/kept-out.txt
done
