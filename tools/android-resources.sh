#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path, builds the verb database from its SQL source and splits it
# into the raw parts verb_aa … verb_ai, then runs Debian's aapt to make R and the resources package.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
rm -rf "$t/aar" "$t/generated-res" "$t/generated-sources/r" "$t/verbs.db"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes" "$t/generated-res/raw" "$t/generated-sources/r"

sqlite3 "$t/verbs.db" < "$base/src/main/sql/verbs.sql"
split -n 9 "$t/verbs.db" "$t/generated-res/raw/verb_"

sources=(-S "$base/src/main/res" -S "$t/generated-res")
packages=()
for kind in aars test-aars; do
    dest=$t/classes
    [ "$kind" = test-aars ] && dest=$t/test-classes
    for aar in "$t/$kind"/*.aar; do
        d=$t/aar/$(basename "$aar" .aar)
        mkdir -p "$d"
        (cd "$d" && jar xf "$aar")
        [ -f "$d/classes.jar" ] && (cd "$dest" && jar xf "$d/classes.jar")
        [ "$kind" = aars ] || continue
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        [ -d "$d/res" ] || continue
        # aapt v1 rejects some newer syntax in these resources.
        find "$d/res" -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
            -e 's#"@id/#"@+id/#g' {} +
        sources+=(-S "$d/res")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${sources[@]}" \
    -J "$t/generated-sources/r" --custom-package verbs.itipton.com.verbconjugationsandroid \
    --extra-packages "$extra" -F "$t/resources.ap_"
