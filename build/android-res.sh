#!/usr/bin/env bash
# Android resources for the Maven build (run at generate-sources, after the AARs are copied):
#  1. unpacks each AAR of target/aars, lays its classes.jar and libs/*.jar into target/classes;
#  2. mends in the unpacked res the idioms that Debian's aapt v1 rejects (build/aapt_res.py);
#  3. copies src/main/res and pins the committed R ids there in values/public.xml;
#  4. links everything with aapt into target/android/resources.ap_ (read by Robolectric) and writes
#     R.java for com.teldavex.thirdsdk, com.qiniu.qlogin and each AAR package.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/res" "$t/generated-sources/r" "$t/android"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/android"

packages=()
resdirs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$t/classes" && jar xf "$jar")
  done
  rm -rf "$t/classes/META-INF"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

cp -r src/main/res "$t/res"
python3 build/aapt_res.py "$t/res" "$t"/aar/*/res

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "com.qiniu.qlogin:${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S "$t/res" "${resdirs[@]}" "${assets[@]}" -I "$framework" \
  -F "$t/android/resources.ap_" -J "$t/generated-sources/r" \
  --custom-package com.teldavex.thirdsdk --extra-packages "$extra"
