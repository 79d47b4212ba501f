#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's resources with theirs into R
# classes and target/resources.ap_ (Debian's aapt). Called by Maven in generate-sources with the
# compile AARs as $1 and the test AARs as $2. Skips the relink while nothing it reads has changed;
# a relink can move ids, so it wipes the compiled classes with it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
aars=$(printf '%s\n' $1 | sort)
testaars=$(printf '%s\n' ${2:-} | sort)
stamp=$T/link.stamp
list=$(printf '%s\n' $aars $testaars)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && [ -d "$T/classes" ] &&
   [ -z "$(find src/main/res src/main/AndroidManifest.xml scripts/link-resources.sh -newer "$stamp")" ]; then
  exit 0
fi
rm -rf "$T/classes" "$T/test-classes" "$T/maven-status" "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar" "$T/generated-sources/r"

unpack() { # aar, classes folder
  local d=$T/aar/$(basename "$1" .aar)
  mkdir -p "$d"
  (cd "$d" && jar xf "$1")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  echo "$d"
}
res=()
pkgs=com.karumi.dexter
for a in $aars; do
  d=$(unpack "$a" "$T/classes")
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
for a in $testaars; do unpack "$a" "$T/test-classes" >/dev/null; done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/resources.ap_" --extra-packages "$pkgs"
# The given androidx/appcompat/R$drawable and R$dimen stand for these two nested classes.
perl -0pi -e 's/^    public static final class (drawable|dimen) \{.*?^    \}\n//gms' \
  "$T/generated-sources/r/androidx/appcompat/R.java"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.lovevideomaker.photovideomaker
PROPS
echo "$list" > "$stamp"
