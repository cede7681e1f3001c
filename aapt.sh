#!/bin/bash
# Makes R and the resource apk with Debian's aapt: the AARs' classes go on the class path, their
# res beside ours, and marked.umd.js from the webjar into the assets.
set -e
T=target; rm -rf $T/aar $T/assets; mkdir -p $T/aar $T/classes $T/generated-sources/r
S=""; P=""
for f in $T/aar-files/*.aar; do n=$(basename $f .aar); mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n
  [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes -x 'META-INF/*'
  [ -d $T/aar/$n/res ] && S="$S -S $T/aar/$n/res"
  [ -s $T/aar/$n/R.txt ] && P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml)"
done
cp -r src/main/assets $T/assets
cp $(find $T/marked -name marked.umd.js | head -1) $T/assets/marked-feature-footnotes/lib/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A $T/assets -S src/main/res $S -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${P#:}
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
