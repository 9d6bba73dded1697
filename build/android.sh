#!/bin/bash
# Unpacks the aars that Maven copied into target/aars (main: the app's, test: the tests' own),
# puts their classes on the compile and test class paths, and runs Debian's aapt over the app's
# res and the aars' res, writing the R classes and the resources apk that Robolectric reads.
set -euo pipefail
target=$1
framework=$2
x=$target/aars/x
rm -rf "$x"
mkdir -p "$x" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=()
packages=unnamed
for scope in main test; do
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    for aar in "$target/aars/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir=$x/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        if [ "$scope" = main ] && [ -d "$dir/res" ]; then
            package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            res+=(-S "$dir/res")
            [ -n "$package" ] && packages+=:$package
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
