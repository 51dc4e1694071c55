#!/usr/bin/env bash
# Makes the certificate that the local replacement server (stubs/server) presents on :443: one key
# pair for every host name in stubs/server/hosts, in <build dir>/server/server.p12, and a trust
# store holding only its certificate, <build dir>/server/truststore.p12, for -Djavax.net.ssl.trustStore.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
out="$T/server"
hosts=stubs/server/hosts
[ -f "$out/truststore.p12" ] && [ "$out/truststore.p12" -nt "$hosts" ] && exit 0
mkdir -p "$out"
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.crt"
san=$(grep -v '^#' "$hosts" | awk '{for (i = 2; i <= NF; i++) print "dns:" $i}' | paste -sd, -)
keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=app.example" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$out/server.p12" -storepass changeit -keypass changeit
keytool -exportcert -rfc -noprompt -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
keytool -importcert -noprompt -alias server -file "$out/server.crt" \
  -storetype PKCS12 -keystore "$out/truststore.p12" -storepass changeit
