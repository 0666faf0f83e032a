#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes beside the app's, and
# compiles the app's resources with theirs (aapt): R sources and the resource package that
# Robolectric loads (target/app.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
unpack() { # $1: folder of AARs, $2: where their classes go
    find "$1" -name '*.aar' | sort | while read -r aar; do
        dir="$target/aar-unpacked/$(echo "${aar#"$1"/}" | tr / _)"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        echo "$dir"
    done
}
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack "$target/aar/test" "$target/test-classes" > /dev/null
res=() packages=()
for dir in $(unpack "$target/aar/main" "$target/classes"); do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] || continue
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.ap_"
