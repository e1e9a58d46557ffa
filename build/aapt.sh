#!/usr/bin/env bash
# Unpacks each AAR: its classes into the output folder, its res/ into aapt's overlays;
# then aapt builds R for the app and every library package, and the resource apk Robolectric reads.
# The PictureSelector stand-in's resources sit next to it in stubs/ and are an overlay too.
set -euo pipefail
aars=$1 gen=$2 classes=$3 apk=$4
root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$gen" "$classes"
res_args=() packages=()
for aar in "$aars"/*.aar; do
  dir="${aar%.aar}"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
res_args+=(-S "$root/stubs/com/luck/picture/lib/res")
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  "${assets[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}"):com.luck.picture.lib" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$apk"
