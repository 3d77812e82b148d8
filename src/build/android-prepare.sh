#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path, links the
# app's and the AARs' resources with Debian's aapt into target/app.ap_ and writes the R classes.
# Usage: android-prepare.sh <project dir> <target dir>
set -euo pipefail
base=$1 target=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes" "$gen"

# 1. Classes: each AAR's classes.jar into target/classes, test AARs into target/test-classes
unpack() { # dir of .aar files, classes dir
  local a d
  for a in "$1"/*.aar; do
    [ -e "$a" ] || continue
    d=${a%.aar}
    if [ ! -f "$d/.done" ] || [ "$a" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
      # aapt v1 rejects <id name=".."/> in values
      [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' \
        -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
      touch "$d/.done"
    fi
  done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

# 2. Resources: skip when nothing changed since the last link
if [ -f "$target/app.ap_" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$target/aar" \
    -newer "$target/app.ap_" -print -quit)" ]; then
  exit 0
fi
order="material preference viewpager2 appcompat appcompat-resources fragment activity recyclerview coordinatorlayout
  constraintlayout cardview transition drawerlayout customview vectordrawable-animated vectordrawable core"
S=() seen=" "
for n in $order; do
  for d in "$target"/aar/"$n"-[0-9]*/; do
    [ -d "$d/res" ] && S+=(-S "$d/res") && seen+="$d "
  done
done
for d in "$target"/aar/*/; do
  case "$seen" in *" $d "*) continue ;; esac
  [ -d "$d/res" ] && S+=(-S "$d/res")
done
rm -rf "$gen" "$target/r-txt"; mkdir -p "$gen" "$target/r-txt"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${S[@]}" \
  -I "$FRAMEWORK" -J "$gen" --output-text-symbols "$target/r-txt" -F "$target/app.ap_"

# 3. One R class per library package, holding that AAR's symbols with the app's ids
for d in "$target"/aar/*/; do
  [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  out=$gen/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  sort -s -k2,2 "$d/R.txt" | awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; $1 = $2 = $3 = ""; val[key] = substr($0, 4); next }
    FNR == 1 { print "package " pkg ";\npublic final class R {\n  private R() {}" }
    { key = $2 " " $3
      if (!(key in val)) next
      if ($2 != cur) { if (cur != "") print "  }"; print "  public static final class " $2 " {"; cur = $2 }
      print "    public static final " $1 " " $3 " = " val[key] ";" }
    END { if (cur != "") print "  }"; print "}" }' "$target/r-txt/R.txt" - > "$out"
done
