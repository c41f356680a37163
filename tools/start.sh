#!/usr/bin/env bash
# Starts the app under Robolectric as a user meets it on a first run (README, "Start the app"): the test class
# StartTest starts the backend stand-in (stubs/com/github/velvevel/backend) on a free port of 127.0.0.1, launches
# MainActivity, prints the texts of each screen it passes and writes a PNG of each into target/screens/.
# Arguments go to Maven (e.g. -o for offline).
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/screens
./mvnw -B -ntp "$@" test -Dtest=StartTest | grep -E '^(==|   )|Tests run:|FAIL|BUILD'
echo "Screens written to $(pwd)/target/screens:"
find target/screens -name '*.png' | sort
