#!/bin/sh
# Makes the backend stand-in's TLS key and the trust store that the app's JVM uses to trust it:
#   <out dir>/server.p12      self-signed key (alias "server"), SAN = every host name of <hosts file>
#   <out dir>/truststore.p12  holding that certificate only
# Both with password "changeit". Nothing is done if both files already exist.
# Usage: scripts/test-certs.sh <hosts file> <out dir>
set -eu

hosts="$1"
out="$2"
if [ -n "${JAVA_HOME:-}" ] && [ -x "$JAVA_HOME/bin/keytool" ]; then
    keytool="$JAVA_HOME/bin/keytool"
else
    keytool=keytool
fi

if [ -f "$out/server.p12" ] && [ -f "$out/truststore.p12" ]; then
    exit 0
fi
mkdir -p "$out"
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.pem"

# Every name after the address on the hosts file's lines, comments left out, each once.
san=$(sed -e 's/#.*//' "$hosts" | awk '{ for (i = 2; i <= NF; i++) print $i }' | sort -u \
    | sed 's/^/dns:/' | paste -s -d, -)

"$keytool" -genkeypair -alias server -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.social.example \
    -ext "SAN=$san,ip:127.0.0.1" -storetype PKCS12 -keystore "$out/server.p12" \
    -storepass changeit -keypass changeit
"$keytool" -exportcert -rfc -alias server -keystore "$out/server.p12" -storepass changeit -file "$out/server.pem"
"$keytool" -importcert -noprompt -alias backend-stand-in -file "$out/server.pem" -storetype PKCS12 \
    -keystore "$out/truststore.p12" -storepass changeit
