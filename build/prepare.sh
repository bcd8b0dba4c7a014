#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/, puts their classes on the class path and has
# aapt build R (the app's and each library's) and the resource file that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
unpack() { # aar folder, classes folder; prints each unpacked AAR's folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
      for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"
      done
    fi
    echo "$d"
  done
}
unpack "$t/test-aar-files" "$t/test-aar-classes" >/dev/null
res=() packages=()
for d in $(unpack "$t/aar-files" "$t/classes"); do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ "$p" != com.facebook.ads ] && packages+=("$p")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$t/app.ap_" com.allatix.keepdocs.imagetopdfconverter \
  > "$t/test-classes/com/android/tools/test_config.properties"
