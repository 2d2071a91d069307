#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-deps onto the class path (target/classes) and
# runs Debian's aapt over the app's and the libraries' resources: R classes go to
# target/generated-sources/r, the resource APK to target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aars $t/classes $t/generated-sources/r
resdirs=()
pkgs=()
for aar in $(find $t/aar-deps -name '*.aar' | sort); do
    name=$(basename "$aar" .aar)
    dir=$t/aars/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
        done
        # aapt 1 does not know the short <id name="..."/> form
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
        fi
        touch "$dir/.done"
    fi
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=src/main/assets
[ -d $assets ] || { assets=$t/no-assets; mkdir -p $assets; }
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${resdirs[@]}" -A $assets \
    --extra-packages "$extra" \
    -J $t/generated-sources/r -F $t/resources.ap_
