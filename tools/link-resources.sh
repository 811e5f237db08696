#!/usr/bin/env bash
# Links the app's resources with the AARs' res folders through Debian's aapt, makes R for the app
# and each library package, puts each AAR's classes.jar on the class path (target/classes), and
# writes the resource apk and the test config that Robolectric reads.
set -euo pipefail
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/empty-sourcepath $T/aar-res
res_args=(-S src/main/res)
pkgs=(com.quanerix.cgmblelib res)  # the library module's and one view's own R, linked with the app's res
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aar/$n
  [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  [ -f "$d/classes.jar" ] && [ ! -f "$T/aar-res/$n.unpacked" ] && unzip -qo "$d/classes.jar" -d $T/classes && touch "$T/aar-res/$n.unpacked"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  if [ ! -d "$T/aar-res/$n" ]; then
    cp -r "$d/res" "$T/aar-res/$n"
    # aapt1 rejects a format on attrs of the android: namespace (constraintlayout declares some),
    # knows ids only as <item type="id">, and wants an id declared (@+id) where a layout first names it.
    grep -rlE '<attr [^>]*name="android:|<id name=' "$T/aar-res/$n" | xargs -r sed -i -E \
      -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' -e 's/<id name=/<item type="id" name=/g' || true
    [ -d "$T/aar-res/$n/layout" ] && sed -i 's/"@id\//"@+id\//g' "$T/aar-res/$n"/layout*/*.xml
  fi
  res_args+=(-S "$T/aar-res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} -I "$FRAMEWORK" -J $T/generated-sources/r -F $T/resources.ap_ \
  $( [ -d src/main/assets ] && echo -A src/main/assets )
cat > $T/test-classes/com/android/tools/test_config.properties <<CFG
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.norvefen.oversea
CFG
