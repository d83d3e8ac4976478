#!/usr/bin/env bash
# Makes org.trimet.mt.mobiletickets.R (and the same R under each library package and io.telnerex) and
# target/resources.ap_ from src/main/res and the res of the AARs that aars/ unpacked, with Debian's aapt.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$root/app/target
mkdir -p "$out/generated-sources/r"
res=(); pkgs=(io.telnerex com.mapbox.mapboxsdk)
for d in "$root"/aars/target/aars/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1))
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
