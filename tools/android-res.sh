#!/usr/bin/env bash
# Android resource step: AAR classes -> <build>/classes; AAR res rewritten for Debian's aapt (v1);
# aapt -> <build>/resources.ap_ (manifest, resources, assets, for Robolectric) and R.txt;
# gen_r.py -> R classes for the app, for every R package the code imports and every library.
set -euo pipefail
base=$1; build=$2; androidall=$3
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/aar-res"
aapt dump resources "$fw" | grep -oP 'spec resource 0x0101[0-9a-f]+ android:attr/\K\w+' | sort -u > "$build/fwattrs.txt"
stamp="$build/aar-res/.done"
if [ -f "$stamp" ] && [ -z "$(find "$build/aar" "$base/tools/fix.py" -newer "$stamp" -print -quit)" ] && [ -d "$build/classes/androidx" ]; then
  aars=()
else
  rm -rf "$build/aar-res"/* "$build/lib-r.txt"; aars=("$build"/aar/*.aar)
fi
for a in "${aars[@]}"; do
  n=$(basename "$a" .aar)
  if unzip -l "$a" classes.jar >/dev/null 2>&1; then
    unzip -p "$a" classes.jar > "$build/c.jar"
    unzip -qo "$build/c.jar" -d "$build/classes"
    { unzip -p "$build/c.jar" || true; } | grep -aoE '[A-Za-z0-9_/]+/R\$[a-z]+' >> "$build/lib-r.txt" || true
  fi
  for j in $(unzip -Z1 "$a" 'libs/*.jar' 2>/dev/null || true); do
    unzip -p "$a" "$j" > "$build/c.jar"; unzip -qo "$build/c.jar" -d "$build/classes"
  done
  if [ -n "$(unzip -Z1 "$a" 'res/*' 2>/dev/null | grep -v '/$' || true)" ]; then
    mkdir -p "$build/aar-res/$n"; unzip -qo "$a" 'res/*' -d "$build/aar-res/$n"
    unzip -p "$a" R.txt > "$build/aar-res/$n/R.txt" 2>/dev/null || true
  fi
done
rm -f "$build/c.jar" "$build/classes/META-INF/MANIFEST.MF"
if [ ${#aars[@]} -gt 0 ]; then python3 "$base/tools/fix.py" "$build/aar-res" "$build/fwattrs.txt"; touch "$stamp"; fi
libres=()
for d in "$build"/aar-res/*/res; do libres+=(-S "$d"); done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$build/aapt-r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libres[@]}" \
  "${assets[@]}" -I "$fw" -J "$build/aapt-r" --output-text-symbols "$build" -F "$build/resources.ap_"
javap -constants -cp "$androidall" 'android.R$attr' > "$build/android-attrs.txt"
rm -rf "$build/generated-sources/aapt"
python3 "$base/tools/gen_r.py" "$build/R.txt" "$build/android-attrs.txt" "$build/generated-sources/aapt" \
  "$build/lib-r.txt" "$base/src/main/java" "$build"/aar-res/*/R.txt
