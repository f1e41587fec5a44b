#!/usr/bin/env bash
# Usage: android-res.sh <basedir> <targetdir> <app-package> [aar-name-prefix-that-wins ...]
# - copies each unpacked AAR's classes.jar (+ libs/*.jar) into target/classes
# - copies AAR res/ dirs (patched for aapt v1 / API 29) to target/aar-res/
# - runs aapt (v1) -> target/generated-sources/r/**/R.java, target/resources.ap_
set -euo pipefail
BASE=$1; T=$2; PKG=$3; shift 3; FIRST=("$@")
FW=/usr/share/android-framework-res/framework-res.apk
AARS=$T/aars; X=$T/aars-x; RES=$T/aar-res; GEN=$T/generated-sources/r
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$GEN"
# nothing changed since the last run (same AARs, manifest and res/): keep its output
STAMP=$T/android-res.stamp
if [ -f "$STAMP" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/AndroidManifest.xml" "$BASE/build" "$AARS" "$T"/test-aars -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi
rm -rf "$RES"; mkdir -p "$RES"
LIBDIRS=(); PKGS=()
rm -rf "$X"; mkdir -p "$X"
# assets of the app and of the AARs (androidbootstrap's icon fonts ...), merged as a device build does
ASSETS=$T/merged-assets; rm -rf "$ASSETS"; mkdir -p "$ASSETS"
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar); d=$X/$name
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes" ; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RES/$name"
    LIBDIRS+=("$RES/$name")
  fi
  # a library needs its own R class if it declares any resource (R.txt non-empty)
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
# test-scope AARs (robolectric -> androidx.test:monitor ...): classes only, into target/test-classes
mkdir -p "$T/test-classes"
for aar in "$T"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  unzip -p "$aar" classes.jar > "$T/test-aar-classes.jar"
  unzip -qo "$T/test-aar-classes.jar" -d "$T/test-classes"; rm "$T/test-aar-classes.jar"
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PKG" | paste -sd: -)
echo "$EXTRA" | tr ':' '\n' > "$T/r-packages.txt"
S_ARGS=()   # aapt v1: the first -S wins; listed prefixes first, then alphabetical
for f in "${FIRST[@]}"; do for r in "${LIBDIRS[@]}"; do [[ $(basename "$r") == "$f"* ]] && S_ARGS+=(-S "$r"); done; done
for r in "${LIBDIRS[@]}"; do skip=; for f in "${FIRST[@]}"; do [[ $(basename "$r") == "$f"* ]] && skip=1; done; [ -z "$skip" ] && S_ARGS+=(-S "$r"); done
python3 "$BASE/build/patch-res.py" "$BASE/src/main/res" $(printf '%s\n' "${S_ARGS[@]}" | grep -v '^-S$')
mkdir -p "$BASE/src/main/assets"
cp -r "$BASE/src/main/assets/." "$ASSETS/"
aapt package -f --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  -S "$BASE/src/main/res" "${S_ARGS[@]}" \
  -A "$ASSETS" \
  --custom-package "$PKG" --extra-packages "$EXTRA" \
  -m -J "$GEN" -F "$T/resources.ap_"
touch "$STAMP"
echo "aapt OK: $(find "$GEN" -name R.java | wc -l) R.java files, $(ls "$RES" | wc -l) library res dirs"
