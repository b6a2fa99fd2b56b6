#!/usr/bin/env bash
# Compiles the app's resources (src/main/res) with the res/ of every AAR that build/aar unpacked,
# using Debian's aapt against Debian's framework-res.apk. Writes R.java for the manifest's package,
# for each package that the code imports R from and for each AAR package (all with the same ids),
# and the resource package that Robolectric loads (see src/test/resources/com/android/tools).
# Usage: build/aapt.sh OUT_DIR  (writes OUT_DIR/r and OUT_DIR/app.ap_)
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
packages=(com.syvetor.basis com.syvetor.gzsyhsdk com.syvetor.redpocket com.syvetor.step com.syvetor.yyw)
libs=()
rm -rf "$out/r" "$out/aar-res"
for aar in "$root"/build/aar/target/unpacked/*/; do
  [ -d "$aar/res" ] || continue
  # aapt (1) reads no <id name="x"/> in values: write it in the older form <item type="id" name="x"/>.
  # android:lStar (API 31) is not in Android 10's framework-res: the styleables get a private attr
  # android_lStar instead, which keeps the R field names and which no layout sets.
  res="$out/aar-res/$(basename "$aar")"
  mkdir -p "$res" && cp -r "$aar/res/." "$res"
  find "$res" -path '*/values*/*.xml' -exec sed -i -e 's|<id name=\("[^"]*"\)/>|<item type="id" name=\1/>|g' \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
  libs+=(-S "$res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/r" -F "$out/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
