#!/usr/bin/env bash
# Unpacks the AAR dependencies, makes R with Debian's aapt and puts the AAR classes on the class
# paths: main AARs into target/classes, test-only AARs into target/test-classes.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r" "$t/aapt"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/aapt" "$t/classes" "$t/test-classes"
res_args=()
packages=us.zoom.androidlib
for aar in "$t"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    out="$t/classes"
    [ -f "$t/aars/main/$name.aar" ] || out="$t/test-classes"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    [ -d "$dir/res" ] || continue
    # aapt1 wants ids as items, no format on android: attrs, and every id of R.txt declared.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
        -e 's#<attr\s+format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    if [ -s "$dir/R.txt" ]; then
        mkdir -p "$dir/res/values"
        { echo '<resources>'
          awk '$2 == "id" { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$dir/R.txt"
          echo '</resources>'; } > "$dir/res/values/aar_ids.xml"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
    res_args+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "$packages" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/aapt/resources.ap_"
