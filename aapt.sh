#!/bin/bash
# usage: aapt.sh <dir with *.aar> <target-dir>
set -euo pipefail
A=$1; T=$2
# nothing to do when the resource package is newer than every input
[ -f "$T/resources.ap_" ] && [ -d "$T/classes/androidx" ] && [ -z "$(find src/main pom.xml -path src/main/java -prune -o -newer "$T/resources.ap_" -print | head -1)" ] && exit 0
S=(); P=()
for f in "$A"/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d" 'classes.jar' 'AndroidManifest.xml' 'res/*' || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
  [ -d "$d/res" ] || continue
  # aapt 10 rejects <attr format=".." name="android:x"/> inside declare-styleable (constraintlayout 2.0.x)
  [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<attr format="[^"]*" name="android:#<attr name="android:#g' "$d/res/values/values.xml"
  S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
X=(); [ -d src/main/assets ] && X=(-A src/main/assets)
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${P[*]}")" "${X[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_"
