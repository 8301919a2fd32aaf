#!/usr/bin/env bash
# Starts the project's own MariaDB on localhost:3307 (lower_case_table_names=1, data in db/data,
# which git ignores). On a new data directory it creates database oa and loads schema.sql and
# seed.sql. Running it again while the server is up does nothing.
set -e
cd "$(dirname "$0")"
DB=$PWD
DATA=$DB/data
PORT=3307
SOCK=$DATA/mysqld.sock
CLIENT="mariadb --no-defaults -uroot -h127.0.0.1 -P$PORT"

if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server
fi
MARIADBD=$(command -v mariadbd || echo /usr/sbin/mariadbd)

if $CLIENT -e "select 1" >/dev/null 2>&1; then
  echo "MariaDB already up on port $PORT"
  exit 0
fi

NEW=0
if [ ! -d "$DATA/mysql" ]; then
  mkdir -p "$DATA"
  mariadb-install-db --no-defaults --datadir="$DATA" --user="$(id -un)" \
    --auth-root-authentication-method=normal --lower-case-table-names=1 >/dev/null
  NEW=1
fi

"$MARIADBD" --no-defaults --datadir="$DATA" --port=$PORT --bind-address=127.0.0.1 \
  --socket="$SOCK" --pid-file="$DATA/mysqld.pid" --user="$(id -un)" \
  --lower-case-table-names=1 --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci \
  --sql-mode=NO_ENGINE_SUBSTITUTION --max-connections=1000 --wait-timeout=600 --skip-name-resolve \
  --log-error="$DATA/error.log" >/dev/null 2>&1 &

for i in $(seq 1 60); do
  $CLIENT -e "select 1" >/dev/null 2>&1 && break
  sleep 0.5
done
$CLIENT -e "select 1" >/dev/null

if [ $NEW = 1 ] || ! $CLIENT -e "use oa" >/dev/null 2>&1; then
  $CLIENT -e "create database oa character set utf8mb4 collate utf8mb4_general_ci"
  $CLIENT oa < "$DB/schema.sql"
  $CLIENT oa < "$DB/seed.sql"
  echo "database oa created"
fi
echo "MariaDB up on port $PORT"
