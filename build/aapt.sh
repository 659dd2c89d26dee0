#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project directory, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile scope) and target/aar/test.
#  1. unpacks each AAR to target/aar/<scope>/<groupId.artifactId>/ and unzips its classes.jar
#     into target/classes (main AARs) or target/test-classes (test-only AARs): Maven itself
#     never puts an AAR on a class path;
#  2. runs aapt over the app's res/ plus the res/ of every main AAR: R.java for the app and for
#     every library package that has resources (--extra-packages), and target/resources.ap_
#     (compiled resources + manifest + assets) for Robolectric;
#  3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -euo pipefail
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$PWD/src/main/AndroidManifest.xml

unpack() {  # $1: folder of .aar files   $2: class output folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$2" && jar xf "$d/classes.jar"); fi
  done
  rm -rf "$2/META-INF"
}
unpack "$T/aar/main" "$T/classes"
unpack "$T/aar/test" "$T/test-classes"

pkg() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
RES=(-S src/main/res)
PKGS=()
for d in "$T"/aar/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "${d}res")
    PKGS+=("$(pkg "${d}AndroidManifest.xml")")
  fi
done
ASSETS=()
if [ -d src/main/assets ]; then ASSETS=(-A src/main/assets); fi
mkdir -p "$T/generated-sources/r"

aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FW" \
  "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg "$MANIFEST")
EOF
