#!/usr/bin/env bash
# Runs in generate-sources (from maven-antrun-plugin). Needs: bash, jar (JDK), aapt, framework-res.apk.
#  1. unpacks every AAR copied by maven-dependency-plugin into target/aar/<name>/
#  2. extracts classes.jar + libs/*.jar of main AARs into target/classes, of test-only AARs into target/test-classes
#  3. aapt: R.java for the app package + every library package (from src/main/res + all AAR res/), and
#     the binary resource apk target/resources.ap_ used by Robolectric
#  4. writes the data binding classes (tools/databinding-gen.py)
#  5. writes target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
: "${APP_PACKAGE:?}" "${TARGET:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
BASE=$(pwd)
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

STAMP="$TARGET/aar/.stamp"
mkdir -p "$TARGET/aar" "$TARGET/classes" "$TARGET/test-classes" "$TARGET/generated-sources/aapt"

unpack_into() { # $1 = aar file, $2 = class output dir
  local aar=$1 out=$2 name d
  name=$(basename "$aar" .aar); d="$TARGET/aar/$name"
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    # aapt 1 does not know the short form <id name="x"/> that aapt2-built AARs ship
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$out" && jar xf "$j")
  done
  rm -rf "$out/META-INF/versions" 2>/dev/null || true  # multi-release leftovers confuse nothing but keep it clean
}

if [ ! -f "$STAMP" ] || [ -n "$(find "$TARGET/aars" "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/pom.xml" -newer "$STAMP" -print -quit)" ] \
   || [ ! -f "$TARGET/resources.ap_" ]; then
  rm -rf "$TARGET/aar"; mkdir -p "$TARGET/aar"   # always start from pristine AAR contents (res/ is patched below)
  for aar in "$TARGET"/aars/main/*.aar; do unpack_into "$aar" "$TARGET/classes"; done
  for aar in "$TARGET"/aars/all/*.aar; do
    [ -f "$TARGET/aars/main/$(basename "$aar")" ] || unpack_into "$aar" "$TARGET/test-classes"
  done

  # --- resources ---
  RES_ARGS=(-S "$BASE/src/main/res")
  PKGS=()
  for aar in "$TARGET"/aars/main/*.aar; do
    d="$TARGET/aar/$(basename "$aar" .aar)"
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ] && PKGS+=("$p")
    fi
  done
  # aapt 1 + API-29 framework-res.apk lack newer framework attrs (e.g. android:lStar, API 31) that AAR
  # <declare-styleable>s list. Rename each missing android:X to an app attr "android_X" so the generated
  # R.styleable.<Name>_android_X field still exists (the library code references it); it simply never has a value.
  FW_ATTRS="$TARGET/aar/.framework-attrs"
  aapt dump resources "$FRAMEWORK_RES" | grep -oE 'spec resource 0x[0-9a-f]+ android:attr/[A-Za-z0-9_]+' \
    | sed 's#.*/##' | sort -u > "$FW_ATTRS"
  COMPAT="$TARGET/aar/.compat-res"; rm -rf "$COMPAT"; mkdir -p "$COMPAT/values"
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'; } > "$COMPAT/values/compat_attrs.xml"
  MISSING=$(for r in "${RES_ARGS[@]}"; do [ "$r" = -S ] || grep -rhoE '<attr name="android:[A-Za-z0-9_]+"' "$r" --include='*.xml' 2>/dev/null; done \
            | sed -E 's/.*android:([^"]+)"/\1/' | sort -u | comm -23 - "$FW_ATTRS")
  for a in $MISSING; do
    echo "android-prep: framework attr android:$a unknown to aapt 1, mapped to app attr android_$a" >&2
    echo "  <attr name=\"android_$a\" format=\"float|integer|boolean|color|dimension|reference|string|fraction|enum|flags\"/>" >> "$COMPAT/values/compat_attrs.xml"
    for r in "${RES_ARGS[@]}"; do
      case "$r" in -S|"$BASE/src/main/res") continue;; esac
      { grep -rlE "<attr name=\"android:$a\"" "$r" --include='*.xml' || true; } | xargs -r sed -i -E "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\"/>#g"
    done
  done
  echo '</resources>' >> "$COMPAT/values/compat_attrs.xml"
  RES_ARGS+=(-S "$COMPAT")
  EXTRA=$(IFS=:; echo "${PKGS[*]}")
  ASSETS=()
  [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
  rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"
  set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$BASE/src/main/AndroidManifest.xml" \
    -I "$FRAMEWORK_RES" \
    "${RES_ARGS[@]}" "${ASSETS[@]}" \
    --custom-package "$APP_PACKAGE" --extra-packages "$EXTRA" \
    -J "$TARGET/generated-sources/aapt" \
    -F "$TARGET/resources.ap_"
  { set +x; } 2>/dev/null
  touch "$STAMP"
fi

# data binding classes and the app mapper, from the layouts
rm -rf "$TARGET/generated-sources/databinding"
python3 "$BASE/tools/databinding-gen.py" "$BASE/src/main/res" "$BASE/src/main/java" "$TARGET/generated-sources/databinding"

mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PACKAGE
PROPS
