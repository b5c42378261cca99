#!/usr/bin/env bash
# generate-sources step: unpack the AARs copied by maven-dependency-plugin, put their classes into
# target/classes (test AARs: target/aar-test-classes), run aapt (R.java, R.txt, resources.ap_).
# usage: android-prepare.sh <basedir> <build dir>
set -euo pipefail
base=$1; out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do
  command -v $t >/dev/null || { echo "$t missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

# skip when no input changed, so javac need not recompile (copied AARs keep old mtimes: hash them)
inputs=("$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$out/aar-files" "$out/aar-test-files" "$0")
[ -d "$base/src/main/assets" ] && inputs+=("$base/src/main/assets")
sig=$(find "${inputs[@]}" -type f -printf '%p %s %T@\n' 2>/dev/null | sort | md5sum | cut -d' ' -f1)
stamp="$out/android-prepare.sig"
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sig" ] && [ -f "$out/resources.ap_" ] && exit 0

list="$out/aar-classes.lst"   # library classes unpacked last time: removed first
[ -f "$list" ] && (cd "$out/classes" 2>/dev/null && tr '\n' '\0' < "$list" | xargs -0 rm -f --)
: > "$list"
explode() { # <aar files dir> <class output dir> [record]
  local src=$1 classes=$2 f d j
  [ -d "$src" ] || return 0
  mkdir -p "$classes"
  for f in "$src"/*.aar; do
    d="$out/aar/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -qq -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      [ "$(stat -c%s "$j")" -gt 22 ] || continue # an empty zip (agora's classes.jar) makes unzip fail
      unzip -qq -o "$j" -d "$classes" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ] # 11: no META-INF
      [ -z "${3-}" ] || unzip -Z1 "$j" | grep -v -e '^META-INF/' -e '/$' >> "$list" || true
    done
  done
}
rm -rf "$out/aar" "$out/aar-test-classes"
explode "$out/aar-files" "$out/classes" record
# not test-classes: surefire scans it for tests and would load monitor's Kotlin classes
explode "$out/aar-test-files" "$out/aar-test-classes"

# app res first (aapt keeps the first match); a library package gets an R if its R.txt has entries;
# the app's own modules (easeui, baselibrary) import R classes of their own packages
args=(-S "$base/src/main/res")
pkgs=(com.hyphenate.easeui com.example.baselibrary)
for f in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [[ " ${pkgs[*]-} " == *" $p "* ]] || pkgs+=("$p")
  fi
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")

gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]-}")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$fw" -J "$gen" ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$out" -F "$out/resources.ap_"
echo "$sig" > "$stamp"
