#!/usr/bin/env bash
# Builds the Android side that Maven alone can't: unpacks the AARs Maven copied to target/aars,
# puts their classes in target/classes, compiles src/main/res (with each AAR's res as an overlay)
# and src/main/assets with Debian's aapt into target/app.ap_, generates R for the app, for the
# framework (prueba.com.harokolibs4) and for every AAR that has resources, and writes the test
# config Robolectric reads.
# Usage: build/aapt.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
cd "$(dirname "$0")/.."
raiz=$PWD
destino=$raiz/target
rm -rf "$destino/aar" "$destino/generated-sources/r"
mkdir -p "$destino/aar" "$destino/classes" "$destino/generated-sources/r" "$destino/test-classes/com/android/tools"

paquetes=prueba.com.harokolibs4
recursos=()
for aar in "$destino"/aars/*.aar; do
    dir=$destino/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then
        (cd "$destino/classes" && jar xf "$dir/classes.jar")
    fi
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        recursos+=(-S "$dir/res")
        paquetes+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
rm -rf "$destino/classes/META-INF"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${recursos[@]}" \
    -A src/main/assets -I "$1" --extra-packages "$paquetes" -J "$destino/generated-sources/r" \
    -F "$destino/app.ap_"

cat > "$destino/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$raiz/src/main/AndroidManifest.xml
android_resource_apk=$destino/app.ap_
android_custom_package=com.seltanor.lokobreaker
PROPS
