#!/usr/bin/env bash
# Unzips each AAR of target/aars into target/aar/<name>/ and merges its classes (classes.jar and
# libs/*.jar) into target/classes. aapt rejects the short <id name=".."/> form some AARs use, so it
# is rewritten to <item type="id" name=".."/>.
set -e
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes
for f in aars/*.aar; do
    d="aar/$(basename "$f" .aar)"
    mkdir -p "$d" && unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d classes -x 'META-INF/*'
    done
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
done
exit 0
