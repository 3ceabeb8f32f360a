#!/usr/bin/env bash
# The Android resource pipeline of the Maven build (run by exec-maven-plugin in generate-sources).
# Unzips the AARs that Maven copied to target/aar, links the app's and the libraries' resources
# with Debian's aapt against framework-res.apk (R.java for the app and every library, and the
# resource apk), merges the AARs' classes into target/android/aar-classes.jar, and writes the
# test_config.properties that Robolectric reads the resources from.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
out=target/android
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf "$out"
mkdir -p "$out/aars" "$out/gen" "$out/classes" "$out/test-config/com/android/tools"
res_args=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
  dir="$out/aars/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  # aapt 1 rejects <id name=".."/> and a format on android: attrs in these AARs' values.
  values="$dir/res/values/values.xml"
  if [ -f "$values" ]; then
    sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g;
      s#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g;
      s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' "$values"
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -f "$dir/classes.jar" ] && (cd "$out/classes" && unzip -qq -o "$root/$dir/classes.jar")
  for lib in "$dir"/libs/*.jar; do
    [ -f "$lib" ] && (cd "$out/classes" && unzip -qq -o "$root/$lib")
  done
done
rm -rf "$out/classes/META-INF"
(cd "$out/classes" && jar cf ../aar-classes.jar .)

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.solveren.recorder$' | paste -sd: -)
aapt package -f -m --auto-add-overlay -J "$out/gen" -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -A src/main/assets -I "$framework" --extra-packages "$extra" -F "$out/resources.ap_"

cat > "$out/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$root/$out/resources.ap_
android_custom_package=com.solveren.recorder
EOF
