#!/bin/bash
# Unpacks each AAR's classes onto the class path and makes R and the resource package with aapt.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r $t/aar-x
res=() pkgs=()
for a in $t/aar/*.aar; do
  n=$(basename "$a" .aar); d=$t/aar-x/$n
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -q -o "../../../$a")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -q -o "../../$j" -x 'META-INF/*'); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ ${extra:+--extra-packages $extra}
