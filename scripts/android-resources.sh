#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that the build copied into
# target/aar/{main,test}, puts their classes into target/classes (test ones into
# target/aar/test-classes, which surefire adds to the test class path), and compiles the app's
# and the libraries' resources with Debian's aapt into target/app.ap_, writing R.java for the app
# and every library package. It also writes the test_config.properties by which Robolectric finds
# those resources.
set -euo pipefail
target="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
res_args=()
packages=()

unpack() { # $1: folder of AARs, $2: folder their classes go to
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        dir="$target/aar/unpacked/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/aar/test-classes"

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/app.ap_" \
    -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.valrero.gifchristmas
PROPS
