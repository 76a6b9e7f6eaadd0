#!/usr/bin/env bash
# Puts the AARs to use, as Maven can't: each one copied to target/aar is unpacked, its classes.jar
# unzipped into target/classes (on the compile and test class paths). Then Debian's aapt builds the
# resources: com.belbezo.apptv.R, each library's R and the resource apk that Robolectric reads.
# Library resources come from a copy of each AAR's res/, mended in two ways that this aapt needs
# (<id name> as <item type="id">, no android:lStar).
set -euo pipefail
target=$(realpath -m "${1:-target}")
aars=$target/aar; fixed=$target/aar-res; gen=$target/generated-sources/r
mkdir -p "$target/classes"
rm -rf "$fixed" "$gen"; mkdir -p "$fixed" "$gen"
args=(); packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$aars/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar" classes.jar AndroidManifest.xml res 2>/dev/null || true)
    [ -f "$dir/classes.jar" ] && (cd "$target/classes" && jar xf "$dir/classes.jar")
  fi
  [ -d "$dir/res" ] || continue
  cp -r "$dir/res" "$fixed/$name"
  find "$fixed/$name" -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar" *\/>/d' -e 's# android:lStar="[^"]*"##g' {} +
  args+=(-S "$fixed/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_" -J "$gen" \
  --extra-packages "$extra"
