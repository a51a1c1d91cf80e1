#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar/main, target/aar/test): their classes go into
# target/classes (test-only ones into target/test-classes), their resources are linked with the
# app's own by Debian's aapt into R classes and the resource APK that Robolectric loads.
set -euo pipefail
T=$1
cd "$(dirname "$0")/.."
X=$T/aar-x
mkdir -p "$X" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/no-sources"
res=() pkgs=()
unpack() { # aar, classes folder
  local a=$1 out=$2 d=$X/$(basename "$1" .aar)
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    if [ -d "$d/res" ]; then # what aapt 1 does not read
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x "META-INF/*" >/dev/null 2>&1 || true; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/aar/main/*.aar; do unpack "$a" "$T/classes"; done
main_res=("${res[@]}") main_pkgs=("${pkgs[@]}")
for a in "$T"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${main_pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${main_res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$extra"
