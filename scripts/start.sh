#!/usr/bin/env bash
# The start: builds if needed, then runs the panel stand-in and the app's launcher under
# Robolectric (StartApp). Type the host, username and password when asked.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/classpath.txt
exec java -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/test-aar-classes:$(cat target/classpath.txt)" \
    com.ac.vip.xtream.player.StartApp
