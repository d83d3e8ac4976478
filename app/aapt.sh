#!/usr/bin/env bash
# Makes org.trimet.mt.mobiletickets.R (and the same R under each library package and io.telnerex) and
# target/resources.ap_ from src/main/res and the res of the AARs that aars/ unpacked, with Debian's aapt.
# Arguments (optional): the folder for R's sources, the resource package to write.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
gen=${1:-$root/app/target/generated-sources/r}
apk=${2:-$root/app/target/resources.ap_}
mkdir -p "$gen"
res=(); pkgs=(io.telnerex com.mapbox.mapboxsdk)
for d in "$root"/aars/target/aars/*/; do
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1))
done
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res[@]}" -A "$root/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
