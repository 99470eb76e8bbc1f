#!/bin/sh
# Run by Maven before compiling: unpacks each AAR, puts its classes where the compiler and the
# tests see them, makes R for the app and the AARs with aapt, and points Robolectric at the result.
set -e
cd target
rm -rf aar gen && mkdir -p aar gen classes/com/android/tools
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
res= pkgs=
for f in aars/*.aar; do
  d=aar/$(basename "$f" .aar) && mkdir "$d" && (cd "$d" && jar xf "../../$f")
  [ ! -f "$d/classes.jar" ] || (cd classes && jar xf "../$d/classes.jar")
  [ ! -d "$d/res" ] || { res="$res -S $d/res"; pkgs="$pkgs:$(pkg "$d/AndroidManifest.xml")"; }
done
m=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -J gen -M "$m/AndroidManifest.xml" -S "$m/res" $res \
  --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -A "$m/assets" -F app.apk
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$m/AndroidManifest.xml" "$PWD/app.apk" "$(pkg "$m/AndroidManifest.xml")" \
  > classes/com/android/tools/test_config.properties
