#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library AARs' classes into
# target/classes (Robolectric's into target/test-classes), makes R for the app and every library with Debian's aapt, tells Robolectric
# where the resources are, and builds the mainfn stand-in library (stubs/mainfn) with gcc.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/native"
res=() packages=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar-unpacked/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# Robolectric's own AARs (androidx.test) go on the test class path only.
for aar in "$T"/test-aars/*.aar; do
    unzip -p "$aar" classes.jar > "$T/aar-unpacked/test.jar"
    unzip -qo "$T/aar-unpacked/test.jar" -d "$T/test-classes" -x 'META-INF/*' || [ $? -eq 11 ]
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.eltetra.takenote
PROPS
java_home=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
[ -n "${JAVA_HOME:-}" ] && java_home=$JAVA_HOME
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
    -o "$T/native/libmainfn.so" stubs/mainfn/mainfn.c -lm
