#!/bin/bash
# Unpacks the support-library AARs, puts their classes beside the app's and has Debian's aapt make R (for the app and
# for every library that reads its own R) and the resource package that Robolectric loads.
# Usage: tools/android.sh <aar folder> <classes folder> <build folder>
set -e
aars=$1; classes=$2; build=$3
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$build/generated-sources/r"
res=(); packages=com.fenvidex.app.fenvidex
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    [ "$(basename "$dir")" = test-monitor ] && continue
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$build/generated-sources/r" -F "$build/resources.ap_" -A "$root/src/main/assets" \
    --extra-packages "$packages"
