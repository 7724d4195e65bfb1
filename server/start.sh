#!/usr/bin/env bash
# Phobie's backend: installs what is missing (aapt and framework resources for the build too), starts
# PostgreSQL with PostGIS, a fresh database, parse-server on localhost:1337 (application id as in the
# app's strings), then loads the seed phobies.jsonl.
set -euo pipefail
cd "$(dirname "$0")"
DB=postgres://phobie:phobie@localhost:5432/phobie
URL=http://localhost:1337/parse

PKGS="aapt android-framework-res postgresql postgresql-postgis"
dpkg -s $PKGS >/dev/null 2>&1 || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q $PKGS; }
[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund

pkill -f 'bin/parse-server' || true
pg_ctlcluster "$(ls /etc/postgresql)" main start 2>/dev/null || true
sql() { runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 "$@"; }
sql -c "DROP DATABASE IF EXISTS phobie WITH (FORCE)" -c "DROP ROLE IF EXISTS phobie" \
    -c "CREATE ROLE phobie LOGIN PASSWORD 'phobie'" -c "CREATE DATABASE phobie OWNER phobie"
sql -d phobie -c "CREATE EXTENSION postgis"

nohup node_modules/.bin/parse-server --appId phobie --masterKey phobie-master --databaseURI "$DB" \
    --serverURL "$URL" --port 1337 > parse-server.log 2>&1 &
for i in $(seq 60); do curl -sf "$URL/health" >/dev/null && break; sleep 1; done
curl -sf "$URL/health" >/dev/null || { cat parse-server.log; exit 1; }

# Each line of the seed file becomes a "Phobie" object
while read -r row; do
  curl -sf -X POST "$URL/classes/Phobie" -H "X-Parse-Application-Id: phobie" -H "X-Parse-Master-Key: phobie-master" \
      -H "Content-Type: application/json" -d "$row" >/dev/null
done < phobies.jsonl
echo "phobies loaded"
