#!/usr/bin/env bash
# Run by the pom (generate-sources): Maven puts no AAR on a class path, so this unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes in target/classes, links the app's
# and their resources with Debian's aapt (R.java for each package, target/resources.ap_), and writes
# the test_config.properties that points Robolectric at them.
set -euo pipefail
t=target
rm -rf $t/aar-x
mkdir -p $t/classes $t/generated-sources/aapt $t/test-classes/com/android/tools
res=()
pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    # aapt 1 knows no <id> tag
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's/<id /<item type="id" /g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/aapt -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=br.com.quavomex.sorteiodenomes\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
