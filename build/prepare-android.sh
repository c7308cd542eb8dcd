#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as:
#   bash build/prepare-android.sh <project.basedir> <project.build.directory>
#
# Inputs (written just before by maven-dependency-plugin:build-classpath):
#   target/android/aar-main.txt  ':'-separated AAR files of compile/runtime scope, in Maven's order
#   target/android/aar-all.txt   ':'-separated AAR files of every scope (test too)
# Outputs:
#   target/android/aar/<name>/...          exploded AARs
#   target/classes/**.class                classes.jar (+ libs/*.jar) of main-scope AARs
#   target/test-classes/**.class           classes.jar of test-only AARs (androidx.test:monitor, ...)
#   target/generated-sources/r/**/R.java   R for the app package and every AAR package
#   target/android/resources.ap_           binary resource apk (manifest + resources.arsc + res/)
set -euo pipefail

BASE=${1:?basedir}
OUT=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets
WORK=$OUT/android
GEN=$OUT/generated-sources/r
APK=$WORK/resources.ap_

have_aapt() { command -v "$AAPT" >/dev/null 2>&1 && [ -f "$FRAMEWORK_RES" ]; }

# A fresh machine (root, Debian) gets the two packages here; ANDROID_AUTO_APT=0 turns that off.
if ! have_aapt && [ "${ANDROID_AUTO_APT:-1}" = 1 ] && [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
  echo "prepare-android: installing Debian packages aapt android-framework-res" >&2
  apt-get update -qq >&2 && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >&2
fi
if ! have_aapt; then
  echo "prepare-android: needs Debian's aapt and android-framework-res:" >&2
  echo "  apt-get update && apt-get install -y aapt android-framework-res" >&2
  exit 1
fi

extract() { # extract <zip> <dest-dir>   (unzip if present, else the JDK's jar)
  local zip=$1 dest=$2
  mkdir -p "$dest"
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$zip" -d "$dest"
  else
    (cd "$dest" && jar xf "$zip")
  fi
}

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }  # last entry has no newline

mkdir -p "$WORK/aar" "$GEN" "$OUT/classes" "$OUT/test-classes"

res_args=(-S "$APP_RES")
packages=()
declare -A main_aars=()

explode() { # explode <aar> -> prints exploded dir
  local aar=$1 dir
  dir=$WORK/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"
    extract "$aar" "$dir"
    touch "$dir/.stamp"
  fi
  echo "$dir"
}

add_classes() { # add_classes <exploded dir> <classes dir>
  local dir=$1 dest=$2 jar
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    extract "$jar" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

while read -r aar; do
  main_aars[$aar]=1
  dir=$(explode "$aar")
  add_classes "$dir" "$OUT/classes"
  # first -S wins in aapt: app res, then AARs in Maven's dependency order
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
done < <(split "$WORK/aar-main.txt")

while read -r aar; do
  [ -n "${main_aars[$aar]:-}" ] && continue
  dir=$(explode "$aar")
  add_classes "$dir" "$OUT/test-classes"
done < <(split "$WORK/aar-all.txt")

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
# one R class per AAR package (library code refers to e.g. android.support.v7.appcompat.R)
# com.hyphenate.easeui.R too: the project's own EaseUI additions (MyEaseUserUtils) use it
packages+=(com.hyphenate.easeui)
extra=$(printf '%s\n' "${packages[@]}" | { grep -vx "$app_pkg" || true; } | sort -u | paste -sd: -)
extra_args=()
[ -n "$extra" ] && extra_args=(--extra-packages "$extra")

asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

# aapt writes R.java into a scratch dir; files are copied over only when their content
# changed, so a second build does not recompile everything.
TMP=$WORK/r-tmp
rm -rf "$TMP" && mkdir -p "$TMP"
set -x
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  "${extra_args[@]}" \
  -J "$TMP" \
  -F "$APK"
{ set +x; } 2>/dev/null

(cd "$TMP" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$TMP/$f" "$GEN/$f"; then
    mkdir -p "$(dirname "$GEN/$f")"
    cp "$TMP/$f" "$GEN/$f"
  fi
done
(cd "$GEN" && find . -name '*.java') | while read -r f; do
  [ -f "$TMP/$f" ] || rm -f "$GEN/$f"
done
echo "prepare-android: $(find "$GEN" -name R.java | wc -l) R.java files, resource apk $APK"
