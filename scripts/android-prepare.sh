#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) in the project root.
# Input : target/aars.txt  = ':'-separated paths of every resolved AAR (maven-dependency-plugin
#                            build-classpath, includeTypes=aar, all scopes, Maven order)
# Output: target/classes/                  classes.jar (+ libs/*.jar) of every AAR, so javac/surefire see them
#         target/generated-sources/r/      R.java for the app package, APP_EXTRA_PACKAGES and every AAR package
#         target/app.ap_                   compiled resources + manifest, read by Robolectric (test_config.properties)
set -euo pipefail

FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
APP_EXTRA_PACKAGES="com.ixlevia.lib com.editor.res"
# AARs whose res/ is not compiled because an androidx AAR carries the same resources (aapt1 rejects
# an enum/flag <attr> defined twice: support-compat vs androidx.core). Their R class is still generated.
SKIP_RES="support-compat-28.0.0"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES (apt-get install android-framework-res)" >&2; exit 1; }

T=target
rm -rf "$T/aar" "$T/generated-sources/r" "$T/app.ap_"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes"

res_args=(-S src/main/res)          # first -S wins: app resources override library resources
packages=($APP_EXTRA_PACKAGES)

IFS=: read -r -a aars < "$T/aars.txt" || true   # no trailing newline -> read returns 1
i=0
for aar in "${aars[@]}"; do
  i=$((i + 1))
  name=$(basename "$aar" .aar)
  d="$T/aar/$(printf '%02d' $i)-$name"    # numbered: artifactIds are not unique (e.g. two runtime-1.1.1)
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ "$name" != "$SKIP_RES" ]; then
    # aapt1 does not know the <id name="x"/> short form written by newer AGP versions
    find "$d/res" -path '*/values*' -name '*.xml' -exec \
      sed -i 's#<id \(name="[^"]*"\) */>#<item type="id" \1/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then        # library has resources -> its code uses <library package>.R
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" \
  -J "$T/generated-sources/r" \
  -F "$T/app.ap_"
