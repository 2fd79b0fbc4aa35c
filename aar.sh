#!/usr/bin/env bash
# Run by Maven (generate-sources): Maven puts no AAR on a class path, so this unpacks the AARs
# that the dependency plugin copied to target/aars, puts their classes where compile and tests see
# them, links the app's resources with theirs through aapt (R.java and resources.ap_), and tells
# Robolectric where the manifest and the resources are.
set -e
t=target
res="-S src/main/res"
mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
for f in $t/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages android.support.compat:android.support.v7.recyclerview:android.support.coordinatorlayout \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.priredex.blower\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
