#!/usr/bin/env bash
# Runs Maven with the project's core extension (.mvn/aar-ext: Android AARs on plain Maven's class paths),
# building that extension from source first where it is missing or older than its sources.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
ext=$root/.mvn/aar-ext
jar=$ext/build/aar-ext.jar
if [ ! -f "$jar" ] || [ -n "$(find "$ext/src" -newer "$jar" -type f)" ]; then
  lib=$(dirname "$(readlink -f "$(command -v mvn)")")/../lib
  rm -rf "$ext/build" && mkdir -p "$ext/build/classes"
  javac --release 11 -nowarn -cp "$lib/*" -d "$ext/build/classes" $(find "$ext/src/main/java" -name '*.java')
  cp -r "$ext/src/main/resources/." "$ext/build/classes/"
  jar cf "$jar" -C "$ext/build/classes" .
fi
exec mvn -Dmaven.ext.class.path="$jar" -Dkotlin.compiler.daemon=false "$@"
