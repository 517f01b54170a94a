#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, puts their classes into target/classes,
# makes R with Debian's aapt and writes Robolectric's test_config.properties.
# Usage: build/android-resources.sh <target dir>
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
unpacked="$target/aars-unpacked"
gen="$target/generated-sources/r"
mkdir -p "$unpacked" "$target/classes" "$gen"
res_args=()
pkgs="com.brivoza:com.evnefen.widget:com.it.myslidemenu:cn.pedant.SweetAlert"
for aar in "$target"/aars/*.aar; do
  d="$unpacked/$(basename "$aar" .aar)"
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d "$target/classes"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" --extra-packages "$pkgs" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.brivoza.app.MaiLiKe\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$config/test_config.properties"
