#!/bin/bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin:copy-dependencies
# has copied every AAR dependency (type aar, any scope) to target/aar-files/.
#  0. copies src/main/java, less the files named in build/kept-out.txt, to target/src-main
#  1. unzips each .aar into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes
#  2. merges src/main/assets and every AAR's assets/ into target/assets;
#     runs Debian's aapt over src/main/res + every AAR's res/ -> R.java (app + library packages)
#                                                              + target/resources.ap_ (binary resources)
#  3. writes BuildConfig and com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}; TARGET=${2:?build directory}; APP_PACKAGE=${3:?app package}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$TARGET/aar; CLASSES=$TARGET/classes; GEN=$TARGET/generated-sources/aapt; SRC=$TARGET/src-main
rm -rf "$CLASSES"   # no stale classes from files that have since been kept out
mkdir -p "$CLASSES" "$GEN" "$TARGET/test-classes/com/android/tools"

rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASEDIR/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
  | grep -vxF -f <(grep -v '^#' "$BASEDIR/build/kept-out.txt" | sed '/^$/d' | sed 's|^src/main/java/||') \
  | tar -C "$BASEDIR/src/main/java" -cf - -T - | tar -C "$SRC" -xf -
[ -d "$BASEDIR/stubs/java" ] && cp -r "$BASEDIR/stubs/java/." "$SRC/"

for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  [ -d "$AARS/$n" ] && [ "$AARS/$n" -nt "$f" ] && continue
  rm -rf "$AARS/$n"; mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
  [ -d "$AARS/$n/res" ] && python3 "$(dirname "$0")/fix_aar_res.py" "$AARS/$n/res"
done

res_args=(-S "$BASEDIR/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$CLASSES"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$CLASSES"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# assets: the app's own and every AAR's, merged into one folder as the Android build merges them
rm -rf "$TARGET/assets"; mkdir -p "$TARGET/assets"
for d in "$AARS"/*/assets; do [ -d "$d" ] && cp -r "$d/." "$TARGET/assets/"; done
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$TARGET/assets/"
assets=(-A "$TARGET/assets")

"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${res_args[@]}" "${assets[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"

mkdir -p "$GEN/${APP_PACKAGE//.//}"
VERSION_NAME=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)
cat > "$GEN/${APP_PACKAGE//.//}/BuildConfig.java" <<JAVA
package $APP_PACKAGE;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$APP_PACKAGE";
  public static final String BUILD_TYPE = "${BUILD_TYPE:-debug}";
  public static final String FLAVOR = "${FLAVOR:-prod}";
  public static final String VERSION_NAME = "$VERSION_NAME";
}
JAVA

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$TARGET/assets
android_custom_package=$APP_PACKAGE
PROPS
