#!/usr/bin/env bash
# Starts the backend stand-in (stubs/com/github/velvevel/backend) on its own, on 127.0.0.1. Arguments are JVM
# options, e.g. the settings it shares with the app: tools/backend.sh -Dhmjc.api.port=8765 -Dhmjc.api.key=...
set -euo pipefail
cd "$(dirname "$0")/.."
./mvnw -B -ntp -q compile dependency:build-classpath -Dmdep.outputFile=target/backend.classpath
exec java "$@" -cp "target/classes:$(cat target/backend.classpath)" com.github.velvevel.backend.BackendServerKt
