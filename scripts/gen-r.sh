#!/bin/bash
# Unpacks the AAR dependencies into the class directories, generates R with Debian's aapt from the
# app's and the libraries' resources, and writes Robolectric's test_config.properties.
# Usage: gen-r.sh <build directory>
set -euo pipefail
BASE="$(cd "$(dirname "$0")/.." && pwd)"
OUT="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r" "$OUT/aar-unpacked"

unpack() { # aar dir, classes dir
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$OUT/aar-unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] || continue
            unzip -qq -o "$jar" -d "$2" || [ $? -eq 11 ] # 11: an empty jar
        done
    done
}
unpack "$OUT/aars" "$OUT/classes"
unpack "$OUT/test-aars" "$OUT/test-classes"

RES=(-S "$BASE/src/main/res")
for aar in "$OUT"/aars/*.aar; do
    res="$OUT/aar-unpacked/$(basename "$aar" .aar)/res"
    if [ -d "$res" ] && [ -n "$(ls -A "$res")" ]; then RES+=(-S "$res"); fi
done
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" -I "$FRAMEWORK" \
    -J "$OUT/generated-sources/r" \
    --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.liulishuo.filedownloader \
    -F "$OUT/resources.ap_"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=com.ixronia.xcw
PROPS
