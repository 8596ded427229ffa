#!/usr/bin/env bash
# build/run.sh test   builds, starts the back end stand-in, runs the tests (extra args go to Maven), stops it
# build/run.sh start  builds, starts the back end stand-in, launches the app from its launcher in Robolectric
#                     and reports each screen it reaches (screenshots under target/screens), stops it after
# BUILD_DIR / STUB_IP (see stubs/server.sh) run a second build beside the first.
cd "$(dirname "$0")/.." || exit 1
export BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
what=$1; shift
mvn -q -B -o -Dbuild.dir="$BUILD_DIR" generate-resources >/dev/null 2>&1 || mvn -q -B -Dbuild.dir="$BUILD_DIR" generate-resources || exit 1
stubs/server.sh start || exit 1
trap 'stubs/server.sh stop' EXIT
M="mvn -B -Dbuild.dir=$BUILD_DIR -Dstub.hosts=$BUILD_DIR/hosts"
case "$what" in
  test) $M test "$@" ;;
  start) $M test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false "$@" ;;
  *) echo "usage: $0 test|start"; exit 2 ;;
esac
