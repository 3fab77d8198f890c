#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}/, fixes their
# resources for aapt v1, generates R.java (app packages + every AAR package with resources) and
# target/android/resources.ap_ with Debian's aapt, and writes
# target/generated-test-resources/com/android/tools/test_config.properties for Robolectric.
# Usage: aapt-res.sh <basedir> <builddir> <extra app R packages, colon-separated>
set -euo pipefail
base="$1"; build="$2"; extra_app="${3:-}"
aars="$build/aars"
gen="$build/generated-sources/r"
apk="$build/android/resources.ap_"
framework=/usr/share/android-framework-res/framework-res.apk
manifest="$base/src/main/AndroidManifest.xml"

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$gen" "$build/android" "$aars"; mkdir -p "$gen" "$build/android" "$aars"

# aapt v1 cannot read the aapt2-only <id name="x"/> found in newer AARs
fixup_res() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]+)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g'
}

for scope in main test; do
  for f in "$build/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$aars/$scope/$(basename "$f" .aar)"; mkdir -p "$d"
    if command -v unzip >/dev/null; then unzip -q -o "$f" -d "$d"
    else (cd "$d" && "${JAVA_HOME:?}/bin/jar" xf "$f"); fi
    [ -d "$d/res" ] && fixup_res "$d/res"
  done
done

sargs=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && sargs+=(-S "$base/stubs/res")
pkgs=()
for d in "$aars"/main/*/; do
  [ -d "$d" ] || continue
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then sargs+=(-S "$d/res"); fi
  # an AAR with a non-empty R.txt has code that reads its own <package>.R
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -n "$extra_app" ] && pkgs+=(${extra_app//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aargs=(); [ -d "$base/src/main/assets" ] && aargs=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" "${sargs[@]}" "${aargs[@]}" \
  -I "$framework" \
  -J "$gen" ${extra:+--extra-packages "$extra"} \
  -F "$apk"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
cfg="$build/generated-test-resources/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$apk
android_merged_manifest=$manifest
android_custom_package=$app_pkg
PROPS
