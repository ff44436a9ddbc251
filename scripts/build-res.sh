#!/usr/bin/env bash
# Run by exec-maven-plugin at generate-sources, from the project folder, after
# maven-dependency-plugin copied the AARs to target/aar/main (compile scope) and target/aar/test (test scope).
# Needs (apt-get): aapt android-framework-res unzip; and python3.
#  1. unzips each main AAR's classes.jar (+ libs/*.jar) into target/classes (so javac, kotlinc and
#     surefire all see them), and each test AAR's into target/test-classes
#  2. keeps each AAR's res/ + AndroidManifest.xml in target/aars/<artifactId>/ and makes the res aapt-v1 safe
#  3. builds a tiny "android" package (target/fw-addon.apk) that adds the API 31 attr android:lStar
#     (id 0x01010647) which Debian's API-29 framework-res.apk lacks (androidx.core >= 1.7 needs it)
#  4. runs aapt v1: R.java for the app, com.example.other and every AAR package, and target/resources.ap_
set -euo pipefail
T=target
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PACKAGES=${APP_PACKAGES:-com.couplower.yu}   # the code uses both R classes: same ids
rm -rf $T/aars $T/generated-sources/r $T/fw-addon
mkdir -p $T/aars $T/generated-sources/r $T/classes $T/test-classes $T/fw-addon/res/values

for f in $T/aar/main/*.aar; do
  d=$T/aars/$(basename "$f" .aar); mkdir -p "$d"
  unzip -qo "$f" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || [ $? -eq 11 ]
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]; }
  done
done
for f in $T/aar/test/*.aar; do
  [ -f "$f" ] || continue
  unzip -p "$f" classes.jar > $T/aars/tmp-classes.jar
  { unzip -qo $T/aars/tmp-classes.jar -d $T/test-classes -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || [ $? -eq 11 ]; }
done
rm -f $T/aars/tmp-classes.jar

python3 scripts/fix_aar_res.py $T/aars/*/res

cat > $T/fw-addon/AndroidManifest.xml <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > $T/fw-addon/res/values/public.xml <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M $T/fw-addon/AndroidManifest.xml -S $T/fw-addon/res -F $T/fw-addon.apk

RES=(); PKGS=$APP_PACKAGES
for d in $T/aars/*/; do
  [ -d "${d}res" ] && RES+=(-S "${d}res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
# grep drops aapt's harmless "ResourceType W ... entry count inconsistent" warnings about the add-on
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -I $T/fw-addon.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$PKGS" 2>&1 | { grep -v 'ResourceType W' || true; }
echo "aapt: $(find $T/generated-sources/r -name R.java | wc -l) R.java files, $T/resources.ap_ written"
