#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes where javac and the tests
# find them, and has Debian's aapt build the resources: R classes (the app's as com.my.sdk.R, each
# AAR's under its own package) and the resource package Robolectric loads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-unpacked $t/generated-sources/r
mkdir -p $t/aar-unpacked $t/generated-sources/r $t/classes $t/aar-test-classes $t/test-classes/com/android/tools
res_args=() packages=()
for aar in $t/aars/test/*.aar; do
    name=$(basename "$aar" .aar) dir=$t/aar-unpacked/$name
    unzip -qo "$aar" -d "$dir"
    if [ -f $t/aars/main/$name.aar ]; then classes=$t/classes; else classes=$t/aar-test-classes; fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $classes
    [ -f $t/aars/main/$name.aar ] || continue
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$dir/res")
    fi
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" -J $t/generated-sources/r --custom-package com.my.sdk --extra-packages "$extra" \
    -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.my.sdk
PROPS
