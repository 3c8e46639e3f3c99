#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project folder, after maven-dependency-plugin
# copied every AAR to target/aar/<scope>/. Arguments: the app's package, the JDK's home (for its jar tool).
#  1. unpacks each AAR and puts its classes (classes.jar, libs/*.jar) into target/classes,
#     or into target/test-classes for test-scoped AARs (androidx.test:monitor from Robolectric)
#  2. runs aapt on the app's res/ and every main AAR's res/: target/resources.ap_ (compiled resources for
#     Robolectric) and R.java for the app's package and every AAR's package (library code reads its own R)
#  3. writes com/android/tools/test_config.properties, which Robolectric reads to find them
set -euo pipefail
SECONDS=0
APP_PKG="$1"
JAR="$2/bin/jar"
T="$PWD/target"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
command -v aapt >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "build-android.sh: needs Debian's aapt and android-framework-res (apt-get install -y aapt android-framework-res)" >&2; exit 1; }

extract() {  # zip file, destination folder: unzip where installed (fast), else the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && "$JAR" xf "$1"); fi
}

# AARs are made for aapt2, which accepts forms that aapt (1) rejects; rewrite them to their aapt (1) form:
#   <id name="x"/>                                   -> <item type="id" name="x"/>
#   <attr format="dimension" name="android:y"/>      -> <attr name="android:y"/>   (a framework attribute keeps its format)
#   <dimen name="d">30%</dimen>                      -> <item name="d" type="dimen" format="fraction">30%</item>
#   "@id/z" in a layout before "@+id/z" defines it  -> "@+id/z"                   (aapt (1) wants ids defined first)
aapt1_compat() {
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([^<]*%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
}

# the app's own res, copied so that its layouts may name an id before defining it, as aapt2 allows
rm -rf "$T/res-app"; cp -r "$PWD/src/main/res" "$T/res-app"
find "$T/res-app" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
res_args=(-S "$T/res-app")
pkgs=()
for scope_dir in "$T"/aar/*/; do
  scope=$(basename "$scope_dir")
  case "$scope" in test) dest="$T/test-classes" ;; *) dest="$T/classes" ;; esac
  for aar in "$scope_dir"*.aar; do
    [ -f "$aar" ] || continue
    d="$T/aar/x/$(basename "$aar" .aar)"
    extract "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      case "$(basename "$aar")" in   # built against the old support library: rewrite to AndroidX
        refresh-*) java -cp "$T/tools/*" "$PWD/Jetify.java" "$j" "$dest" ;;
        *) extract "$j" "$dest" ;;
      esac
    done
    rm -f "$dest/META-INF/MANIFEST.MF"
    [ "$scope" = test ] && continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt1_compat "$d/res"; res_args+=(-S "$d/res"); fi
    [ -s "$d/R.txt" ] || continue   # an empty R.txt: the library's code has no R class to look up
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then pkgs+=("$pkg"); fi
  done
done
pkgs+=(com.selvoto.common)   # the common code imports com.selvoto.common.R
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

assets=()
[ -d src/main/assets ] && assets=(-A "$PWD/src/main/assets")
rm -rf "$T/generated-sources/aapt"; mkdir -p "$T/generated-sources/aapt"
echo "build-android.sh: AARs unpacked in ${SECONDS}s"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$PWD/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/aapt" --extra-packages "$extra" \
  -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "build-android.sh: aapt compiled $((${#res_args[@]} / 2)) res folders; R for $APP_PKG and $(tr : '\n' <<<"$extra" | wc -l) library packages, in ${SECONDS}s"
