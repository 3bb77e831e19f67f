#!/usr/bin/env bash
# Generates R.java (app + every AAR package) and the binary resources apk that Robolectric loads,
# then writes Robolectric's test_config.properties.  Called by Maven (antrun, generate-sources).
# Usage: build/aapt.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE="$1"; OUT="$2"; APP_PKG="$3"; OWN_PKGS="${4:-}"   # $4: the R packages the code imports, colon-separated
AARS="$OUT/aar/main"                      # unpacked AARs (maven-dependency-plugin, repository layout)
FW=/usr/share/android-framework-res/framework-res.apk
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1) explode each AAR next to itself, then put its classes.jar and libs/*.jar on the class path
#    by extracting them into target/classes (main AARs) or target/test-classes (test-only AARs).
explode() {  # $1 = dir holding copied .aar files, $2 = class output dir
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  find "$1" -name '*.aar' | sort | while read -r aar; do
    d="${aar%.aar}"
    if [ ! -f "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"; touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # unzip exits 1 on warnings (e.g. an AAR whose classes.jar is empty): tolerate that
      if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" || [ $? -eq 1 ]; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
explode "$OUT/aar/main" "$OUT/classes"
explode "$OUT/aar/test" "$OUT/test-classes"

# 2) aapt.  Order matters: the first -S wins on duplicate names.  App first, then material/androidx,
# then everything else, then the old support library last (design:28 and material both define
# Theme.MaterialComponents.*; appcompat-v7 and androidx appcompat both define Theme.AppCompat.*).
mapfile -t MANIFESTS < <(find "$AARS" -name AndroidManifest.xml -printf '%h\n' | awk '
  /\/com\/google\/android\/material\//{print 0" "$0; next}
  /\/androidx\//{print 1" "$0; next}
  /\/com\/android\/support\/|\/android\/arch\//{print 3" "$0; next}
  {print 2" "$0}' | sort -k1,1n -k2,2 | cut -d" " -f2-)

LIB_RES=()
PKGS=()
for d in "${MANIFESTS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then LIB_RES+=("$d/res"); fi
  # an R class is needed for every library whose R.txt is non-empty (its classes.jar refers to it)
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  fi
done
# aapt v1 cannot take the AARs' res dirs side by side (duplicate enum attrs, <id> tags, duplicate
# styleable attrs): merge them into one dir first (build/ResMerge.java, JDK only).
MERGED="$OUT/res-libs"
rm -rf "$MERGED"
mkdir -p "$OUT"
# android:* attr names that framework-res (API 29 in Debian's package) defines
aapt dump resources "$FW" | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([^:]*\):.*/\1/p' > "$OUT/framework-attrs.txt"
java "$(dirname "$0")/ResMerge.java" "$MERGED" --ids-from "$BASE/src/main/res" \
  --framework-attrs "$OUT/framework-attrs.txt" --max-api 29 "${LIB_RES[@]}"
RES_ARGS=(-S "$BASE/src/main/res" -S "$MERGED")
EXTRA=$( (printf '%s\n' "${PKGS[@]}"; tr : '\n' <<<"$OWN_PKGS") | grep . | sort -u | paste -sd: -)

GEN="$OUT/generated-sources/r"
# generate into a scratch dir and copy only changed R.java files, so that an unchanged
# resource set leaves R.java mtimes alone and javac's stale-source check can skip recompiling
GEN_FINAL="$GEN"; GEN="$OUT/generated-sources/r.new"
rm -rf "$GEN"; mkdir -p "$GEN" "$GEN_FINAL" "$OUT/assets" 
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -A "$OUT/assets" \
  -I "$FW" \
  -J "$GEN" \
  --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
set +x
(cd "$GEN" && find . -name '*.java') | while read -r f; do
  if ! cmp -s "$GEN/$f" "$GEN_FINAL/$f"; then mkdir -p "$(dirname "$GEN_FINAL/$f")"; cp "$GEN/$f" "$GEN_FINAL/$f"; fi
done
(cd "$GEN_FINAL" && find . -name '*.java') | while read -r f; do [ -f "$GEN/$f" ] || rm -f "$GEN_FINAL/$f"; done
rm -rf "$GEN"; GEN="$GEN_FINAL"

CFG="$OUT/test-classes/com/android/tools"
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files from app res + ${#LIB_RES[@]} AAR res dirs"
