#!/usr/bin/env bash
# unpack-aars.sh AAR_FILES_DIR UNPACK_DIR CLASSES_DIR
# Unpacks each AAR that maven-dependency-plugin:copy-dependencies put in AAR_FILES_DIR into
# UNPACK_DIR/<groupId.artifactId>/ (res/, AndroidManifest.xml, ... for aapt) and extracts its
# classes.jar and libs/*.jar into CLASSES_DIR (a directory Maven puts on the class path).
set -euo pipefail
src=$1 unpack=$2 classes=$3
x() {  # x ZIP DIR
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$(realpath "$1")"); fi
}
rm -rf "$unpack"; mkdir -p "$unpack" "$classes"
n=0
for f in "$src"/*.aar; do
  [ -e "$f" ] || continue
  d=$unpack/$(basename "$f" .aar)
  x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$classes"; done
  n=$((n+1))
done
echo "unpack-aars: $n AARs from $src -> $unpack, classes -> $classes"
