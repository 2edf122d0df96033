#!/bin/bash
# Unpacks each AAR that Maven copied to target/aars, puts its classes into target/classes, and runs
# Debian's aapt over the app's resources and the AARs' resources to make R and target/resources.ap_.
set -e
T=target
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"
RES=()
PKGS=()
for a in "$T"/aars/*.aar; do
    [ -e "$a" ] || continue
    n=$(basename "$a" .aar)
    d="$T/aar/$n"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*'
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        RES+=(-S "$d/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    -F "$T/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"} -0 wav
