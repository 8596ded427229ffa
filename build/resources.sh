#!/usr/bin/env bash
# Build step (run by Maven in generate-resources): puts the AARs' classes on the class path and links the
# resources with Debian's aapt, giving each resource the id that the checked-in R.java holds for it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}"); FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "needs: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p $T/classes $T/test-libs
for aar in $T/aar/*.aar; do
  d=$T/classes; case "$aar" in *test-monitor*) d=$T/test-libs;; esac
  unzip -qo -d $T/aar/x "$aar" classes.jar && unzip -qo -d $d $T/aar/x/classes.jar 
done
# 1st pass without ids to learn the resources' real names, then public.xml from R.java for those that exist
rm -rf $T/res && cp -r src/main/res $T/res
R=src/main/java/com/solrevia/business/R.java
awk '/public static final class/{t=$5} /public static final int [a-zA-Z0-9_]+ = 0x/{gsub(/;/,"");print t, $5, $7}' $R > $T/r-ids.txt
{ echo '<resources>'; awk '$1=="id"{print "  <item type=\"id\" name=\""$2"\"/>"}' $T/r-ids.txt; echo '</resources>'; } > $T/res/values/ids_all.xml
aapt package -f -M src/main/AndroidManifest.xml -S $T/res -I $FW -F $T/pass1.ap_
aapt dump resources $T/pass1.ap_ | sed -nE 's/^ *spec resource 0x[0-9a-f]+ [a-z.]+:([a-z]+)\/([^:]+):.*/\1 \2/p' > $T/res-names.txt
awk 'NR==FNR{k=$1" "$2; gsub(/\./,"_",k); n[k]=$2; next} ($1" "$2) in n {print "  <public type=\""$1"\" name=\""n[$1" "$2]"\" id=\""$3"\"/>"}' \
  $T/res-names.txt $T/r-ids.txt | { echo '<resources>'; cat; echo '</resources>'; } > $T/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $T/res -I $FW -F $T/resources.ap_
# Robolectric finds the manifest and the linked resources through this file on the test class path
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.solrevia.business\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
