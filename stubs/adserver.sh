#!/bin/sh
# Stand-in for the ad server (imp.sandbox.example), not the real one: serves the fixed answers in
# stubs/adserver/ on 127.0.0.1:80 and logs every request. Runs as root for port 80.
cd "$(dirname "$0")/adserver" && exec python3 -m http.server 80 --bind 127.0.0.1
