#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and runs aapt over their res
# and the app's: R.java for each package, the resources APK and Robolectric's test_config.
# Args: <target dir> <main aar list file> <all aar list file>
set -euo pipefail
T=$1; MAIN=$(cat "$2"); ALL=$(cat "$3")
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools" "$T/assets"
RES=(); PKGS=()
for aar in ${ALL//:/ }; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  case ":$MAIN:" in *":$aar:"*) out="$T/classes" ;; *) out="$T/test-classes" ;; esac
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
  done
  if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$T/assets/"; fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then RES+=(-S "$dir/res"); fi
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A "$T/assets" -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ixterix.electrodrummixture
P
