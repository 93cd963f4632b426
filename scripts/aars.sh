#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (and target/test-aars), puts their
# classes beside the app's, and runs Debian's aapt to make R for the app and each library
# package and the resources apk that Robolectric reads. Usage: aars.sh <target dir>
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$target/generated-sources/r
props=$target/generated-test-resources/robolectric/com/android/tools
mkdir -p "$target/classes" "$target/test-aar-classes" "$gen" "$props"

unpack() { # aar, classes dir
  local dir=$target/aar/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
  done
}

res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$target/aar/$(basename "$aar" .aar)
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
  case "$pkg" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$target/test-aar-classes"
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -A "$base/src/main/assets" -F "$target/indiacalendar.ap_"
echo "android_resource_apk=$target/indiacalendar.ap_" > "$props/test_config.properties"
