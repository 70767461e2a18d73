#!/bin/bash
# Puts the AARs that Maven copied to target/aar on the class paths and links their resources
# with the app's: aapt writes R for the app and each library, and the resource apk Robolectric loads.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/generated-sources/r && mkdir -p $t/aar-x $t/classes $t/aar-test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $aar in $t/aar-test/*) out=$t/aar-test-classes ;; *) out=$t/classes ;; esac
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  # Debian's aapt reads <id name=.../> only as <item type="id" .../>, no id used before its @+id
  # and no format given again to a framework attribute.
  [ -d "$d/res" ] && res+=(-S "$d/res") && find "$d/res" -name '*.xml' \
    -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#"@id/#"@+id/#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.example.eltaxi
PROPS
