#!/usr/bin/env bash
# The resource step (generate-sources): unpacks the AARs that Maven copied to target/aar-files (their classes
# into target/classes, test-only ones into target/test-classes), jetifies SmartRefreshLayout, mends what
# aapt 10 can't read in their res/, and runs aapt: R.java for the app and every library package, and
# target/resources.ap_ (resources and assets) with the test config that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-$PWD/target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/test-config/com/android/tools"

unpack() { # aar, classes dir
  local name dir
  name=$(basename "$1" .aar); dir=$T/aar/$name
  mkdir -p "$dir"; unzip -q -o "$1" -d "$dir"
  if [[ $name == io.github.scwang90.* && -f $dir/classes.jar ]]; then
    java -cp "$(ls "$T"/jetifier/*.jar | tr '\n' ':')" build/Jetify.java "$dir/classes.jar" "$dir/classes-x.jar"
    mv "$dir/classes-x.jar" "$dir/classes.jar"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' >/dev/null 2>&1
  done
  return 0
}
for aar in "$T"/aar-files/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar-test/*.aar; do
  [[ -f $T/aar-files/$(basename "$aar") ]] || unpack "$aar" "$T/test-classes"
done

RES=() PKGS=()
for dir in "$T"/aar/*/; do
  [[ -d $dir/res ]] || continue
  # aapt 10: <id name=".."/> and formats on android: attributes inside declare-styleable
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  RES+=(-S "$dir/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# forward @id/ references (material): declare every referenced id
mkdir -p "$T/aar/ids/res/values"
{ echo '<resources>'
  grep -rhoE '@id/[A-Za-z0-9_]+' "$T"/aar/*/res src/main/res 2>/dev/null | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar/ids/res/values/ids.xml"

ASSETS=()
[[ -d src/main/assets ]] && ASSETS=(-A src/main/assets --ignore-assets '!.svn:!.git:.*:<dir>_*:!CVS:!*~:<dir>mp3')
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" -S "$T/aar/ids/res" "${ASSETS[@]}" -I "$FRAMEWORK" \
  --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# aapt 10 refuses non-ASCII asset names: the sounds are stored (uncompressed, for openFd) after it
python3 - "$T/resources.ap_" src/main/assets/mp3/*.mp3 <<'PY'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1], "a", zipfile.ZIP_STORED) as apk:
    for path in sys.argv[2:]:
        apk.write(path, "assets/mp3/" + path.rsplit("/", 1)[1])
PY

cat > "$T/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.alverix.iwms.scan
PROPS
