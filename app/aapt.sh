#!/usr/bin/env bash
# Makes R.java from res/ and every library's res with Debian's aapt, packs the resources for
# Robolectric's binary resource mode and writes the test_config.properties that points it there.
set -e
app="$(cd "$(dirname "$0")" && pwd)"
top="$(dirname "$app")"
aars="$top/libs/target/aar"
gen="$app/target/generated-sources/r"
mkdir -p "$gen" "$app/target/test-classes/com/android/tools"
args=() pkgs=""
for d in "$aars"/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$top/src/main/AndroidManifest.xml" \
    -S "$top/src/main/res" "${args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$pkgs" -F "$app/target/resources.ap_"
cat > "$app/target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$app/target/resources.ap_
android_custom_package=com.velmerex.picture.coffer
EOT
