#!/usr/bin/env bash
# Puts the classes of the AARs that Maven resolved on the class path (runtime ones in
# target/classes, test-only ones in target/test-aar-classes), generates R with Debian's aapt from
# src/main/res and each AAR's res, and tells Robolectric where the resource APK is.
set -euo pipefail
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=() n=0
unpack() { # $1: AAR list from maven-dependency-plugin, $2: folder for the classes
    for aar in $(tr ':' ' ' < "$1"); do
        n=$((n + 1)) dir="$t/aar/$n"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        if [ "$2" = "$t/classes" ]; then
            [ -d "$dir/res" ] && res+=(-S "$dir/res")
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$t/aars-runtime.txt" "$t/classes"
unpack "$t/aars-test.txt" "$t/test-aar-classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ac.vip.xtream.player
PROPS
