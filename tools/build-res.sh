#!/bin/bash
# Called by Maven (generate-sources). Turns the AARs copied to target/aars into:
#  - library classes unpacked into target/classes (so javac, kotlinc and surefire see them)
#  - R.java (final ids) for the app package and every library package -> target/generated-sources/aapt
#  - target/resources.ap_ (aapt package -F) and Robolectric's com/android/tools/test_config.properties
set -euo pipefail
BASEDIR=$(cd "${1:-.}" && pwd); PKG=${2:-com.example.proto}
T=$BASEDIR/target; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $FW ]; then
  echo "aapt / framework-res.apk missing: run .ci/run, or apt-get install aapt android-framework-res unzip" >&2; exit 1
fi
rm -rf $T/aar $T/generated-sources/aapt $T/generated-test-resources/robolectric
mkdir -p $T/tmp $T/aar $T/classes $T/generated-sources/aapt $T/generated-test-resources/robolectric/com/android/tools
S=(); PKGS=()
for f in $T/aars/*.aar; do
  n=$(basename $f .aar); d=$T/aar/$n; mkdir -p $d; unzip -q -o $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes; fi
  done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  if [ -n "$p" ]; then PKGS+=($p); fi
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    "$BASEDIR/tools/fixres.sh" $d/res; S+=(-S $d/res)
  fi
done
# test-only AARs (e.g. Robolectric's androidx.test:monitor): classes only, onto the test classpath
mkdir -p $T/test-classes
for f in $T/aars-test/*.aar; do
  [ -f "$f" ] || continue
  unzip -p $f classes.jar > $T/aar/$(basename $f .aar)-classes.jar
  unzip -q -o $T/aar/$(basename $f .aar)-classes.jar -d $T/test-classes
done
rm -rf $T/classes/module-info.class $T/classes/META-INF/versions $T/test-classes/module-info.class $T/test-classes/META-INF/versions
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
ASSETS_DIR=$BASEDIR/src/main/assets; [ -d $ASSETS_DIR ] || { ASSETS_DIR=$T/empty-assets; mkdir -p $ASSETS_DIR; }
aapt package -f -m --auto-add-overlay -M $BASEDIR/src/main/AndroidManifest.xml \
  -S $BASEDIR/src/main/res "${S[@]}" -A $ASSETS_DIR -I $FW -J $T/generated-sources/aapt \
  --custom-package $PKG --extra-packages "$EXTRA" -F $T/resources.ap_ > $T/aapt.log 2>&1 \
  || { grep -v '^ ' $T/aapt.log >&2; exit 1; }
cat > $T/generated-test-resources/robolectric/com/android/tools/test_config.properties <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS_DIR
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
P
