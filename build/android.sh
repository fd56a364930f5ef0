#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with Debian's aapt.
# Called by Maven (generate-sources) from the project root: build/android.sh <framework-res.apk>
set -euo pipefail
framework=$1
target=target
unpacked=$target/aar

extract() { # <aar folder> <classes folder>
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$unpacked/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt 1 reads neither <id name="x"/> nor formats given again for android: attributes.
      if [ -d "$dir/res/values" ]; then
        sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        sed -i -E 's#<attr format="[^"]+" name="(android:[A-Za-z]+)"\s*/>#<attr name="\1"/>#g' "$dir"/res/values/*.xml
      fi
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
extract "$target/aars/main" "$target/classes"
extract "$target/aars/test" "$target/test-classes"

# Every library whose code reads its own R gets that class, all in one id space.
packages=com.alnonor.animated.stickers.maker.whatsapp
resources=()
for dir in "$unpacked"/*/; do
  [ -d "$dir/res" ] && resources+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    package=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages=$packages:$package
  fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resources[@]}" -A src/main/assets \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
