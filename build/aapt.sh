#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (target/aar, target/aar-test), puts their classes on the class paths and runs
# Debian's aapt over the app's and the AARs' resources: R.java for every package and the resource package app.ap_.
set -e
T=target
mkdir -p $T/aar-x $T/aar-x-test $T/classes $T/test-classes $T/generated-sources/r
uz() { unzip -qqo "$@" || [ $? -eq 11 ]; }
pkgs=()
res=()
for a in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    uz "$a" -d "$d" -x 'res/*-v3?/*' 'res/*-v4?/*'
    [ -f "$d/classes.jar" ] && uz "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && uz "$j" -d $T/classes -x 'META-INF/*'; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
for a in $T/aar-test/androidx.*.aar; do
  [ -f "$a" ] || continue
  d=$T/aar-x-test/$(basename "$a" .aar)
  if [ ! -d "$d" ]; then
    uz "$a" -d "$d" classes.jar
    [ -f "$d/classes.jar" ] && uz "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs+=(com.minenor.baselibrary)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/app.ap_
