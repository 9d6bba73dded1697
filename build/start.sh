#!/bin/bash
# Starts the app: the handshake stand-in from stubs/ answering TYPE and URL, then the app under
# Robolectric from its launcher, printing the screen it lands on.
# Usage: bash build/start.sh [TYPE] [URL]   (TYPE 0 and no URL by default)
set -u
cd "$(dirname "$0")/.."
port=$(grep api_base_url src/main/res/values/strings.xml | sed -n "s#.*://127.0.0.1:\([0-9]*\)/.*#\1#p")
java stubs/server/HandshakeServer.java "$port" "${1:-0}" ${2:+"$2"} &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 2
mvn -q -B test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false 2>&1 | grep -E '^(==|   )|ERROR|FAIL'
