#!/usr/bin/env bash
# aapt-res.sh AARS_DIR EXTRA_APP_PACKAGES   (run from the app module's directory)
# Compiles ../src/main/res plus the res/ of every AAR unpacked under AARS_DIR with Debian's aapt (v1):
#   - R.java (final ids) for the manifest package, each AAR's package and each of EXTRA_APP_PACKAGES
#     (colon-separated), all with the same ids, into target/generated-sources/r
#   - target/robolectric/resources.ap_ : the binary resource apk (with ../src/main/assets) Robolectric loads,
#     named in target/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Needs Debian's packages aapt and android-framework-res (framework-res.apk: Android 10, API 29).
set -euo pipefail
AARS=$1 EXTRA_APP_PACKAGES=${2:-}
MAIN=$(cd ../src/main && pwd)
GEN=target/generated-sources/r
APK=target/robolectric/resources.ap_
CFG_DIR=target/generated-test-resources/robolectric/com/android/tools
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

res_args=(-S "$MAIN/res")          # the first -S wins; later ones are overlays (--auto-add-overlay)
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
[ -n "$EXTRA_APP_PACKAGES" ] && pkgs+=(${EXTRA_APP_PACKAGES//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")

rm -rf "$GEN"; mkdir -p "$GEN" "$(dirname "$APK")" "$CFG_DIR"
aapt package -f --auto-add-overlay --no-crunch \
  -M "$MAIN/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" \
  -m -J "$GEN" --extra-packages "$extra" --output-text-symbols target/robolectric \
  -F "$APK"
cat > "$CFG_DIR/test_config.properties" <<PROPS
android_merged_manifest=$MAIN/AndroidManifest.xml
android_resource_apk=$PWD/$APK
PROPS
echo "aapt-res: $((${#res_args[@]}/2)) res dirs, R.java for the manifest package + $(echo "$extra" | tr ':' '\n' | wc -l) extra packages"
