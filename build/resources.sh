#!/usr/bin/env bash
# Run by Maven in generate-sources: explodes the AARs that maven-dependency-plugin copied to target/aars,
# puts their classes on the class path (target/classes, test-only ones in target/test-classes) and runs aapt
# once to make every R class and the resource apk that Robolectric reads.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=()
pkgs=(com.galteno.waterbearlib com.tencent.could.huiyansdk)
for scope in main test; do
  for f in $T/aars/$scope/*.aar; do
    name=$(basename "$f" .aar)
    d=$T/aar/$name
    [ "$scope" = test ] && [ -f "$T/aars/main/$name.aar" ] && continue
    dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
    if [ ! -f "$d/.done" ]; then
      unzip -qo "$f" -d "$d"
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true; done
      if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor the API 31 attribute android:lStar
        { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | while read -r x; do
          sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g; s#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g; s#android:lStar#android_lStar#g' "$x"
        done
      fi
      touch "$d/.done"
    fi
    # the support library brings classes alone (Glide 3), no resources
    if [ "$scope" = main ] && [ "${name#com.android.support.}" = "$name" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_
