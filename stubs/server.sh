#!/bin/bash
# Part of the stand-in for the shop's back end: builds and starts/stops the stub server (stubs/server) in its own JVM.
#   stubs/server.sh start   certificate (target/stub-server.jks, trusted via target/stub-trust.jks), compile, run,
#                           wait for 127.0.0.1:443 and :80; pid in target/stub-server.pid, log in target/stub-server.log
#   stubs/server.sh stop
#   BUILD_DIR (default target) and STUB_IP (default 127.0.0.1) let several builds run side by side; with STUB_IP the
#   host names map to that address through $BUILD_DIR/hosts (give it to Maven as -Dstub.hosts=$BUILD_DIR/hosts).
cd "$(dirname "$0")/.." || exit 1
T=${BUILD_DIR:-target} IP=${STUB_IP:-127.0.0.1} PW=changeit
PID=$T/stub-server.pid
GSON=~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar

running() { [ -f $PID ] && kill -0 "$(cat $PID)" 2>/dev/null; }
open() { (exec 3<>/dev/tcp/$IP/$1) 2>/dev/null; }
quiet() { local out; out=$("$@" 2>&1) || { echo "$out"; exit 1; }; }

case "$1" in
start)
  if running; then echo "stub server already running (pid $(cat $PID))"; exit 0; fi
  mkdir -p $T
  sed "s/^127\.0\.0\.1 /$IP /" stubs/hosts > $T/hosts
  if [ ! -f $T/stub-server.jks ]; then
    SAN=$(awk '$1=="127.0.0.1" {print "dns:" $2}' stubs/hosts | paste -sd, -),ip:127.0.0.1
    quiet keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub-server -ext "SAN=$SAN" \
      -keystore $T/stub-server.jks -storetype JKS -storepass $PW -keypass $PW -noprompt
    rm -f $T/stub-trust.jks
  fi
  if [ ! -f $T/stub-trust.jks ]; then
    quiet keytool -exportcert -rfc -alias stub -keystore $T/stub-server.jks -storepass $PW -file $T/stub-server.pem
    quiet keytool -importcert -noprompt -alias stub -file $T/stub-server.pem -keystore $T/stub-trust.jks -storetype JKS \
      -storepass $PW
  fi
  [ -f $GSON ] || mvn -q dependency:get -Dartifact=com.google.code.gson:gson:2.8.9 || exit 1
  rm -rf $T/stub-server && mkdir -p $T/stub-server
  javac --release 17 -encoding UTF-8 -nowarn -cp $GSON -d $T/stub-server stubs/server/stubserver/*.java || exit 1
  nohup java -Djava.awt.headless=true -cp $T/stub-server:$GSON stubserver.StubServer $T/stub-server.jks $IP > $T/stub-server.log 2>&1 &
  echo $! > $PID
  for _ in $(seq 100); do
    if open 443 && open 80; then echo "stub server up (pid $(cat $PID), log $T/stub-server.log)"; exit 0; fi
    running || break
    sleep 0.2
  done
  echo "stub server did not start, see $T/stub-server.log"; tail -20 $T/stub-server.log; exit 1 ;;
stop)
  if running; then
    kill "$(cat $PID)"
    for _ in $(seq 50); do running || break; sleep 0.1; done
    echo "stub server stopped"
  fi
  rm -f $PID ;;
*) echo "usage: $0 start|stop"; exit 2 ;;
esac
