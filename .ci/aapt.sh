#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt for R and the resource apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-x $T/generated-sources/r $T/classes $T/test-classes
res=() pkgs=()
unpack() { # $1 aar dir, $2 classes dir
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar-x/$(basename "$a" .aar)
    if [ ! -e "$d/.done" ]; then
      mkdir -p "$d"; unzip -qo "$a" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -e "$j" ]; then unzip -qo "$j" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; fi
      done
      touch "$d/.done"
    fi
    if [ "$2" = "$T/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
extra=$(IFS=:; echo "${pkgs[*]}")
tmp=$(mktemp -d "$T/aapt.XXXXXX")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J "$tmp" -F "$tmp/resources.ap_"
mv -f "$tmp/resources.ap_" $T/resources.ap_
for f in $(cd "$tmp" && find . -name R.java); do
  mkdir -p "$T/generated-sources/r/$(dirname "$f")"
  cmp -s "$tmp/$f" "$T/generated-sources/r/$f" || cp "$tmp/$f" "$T/generated-sources/r/$f"
done
rm -rf "$tmp"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cyhc.com.ai_baby_family_android
P
