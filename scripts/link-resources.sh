#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar, puts its classes into target/classes and links
# the app's resources with theirs through aapt, which writes the R classes and target/resources.ap_.
set -e
t=target
mkdir -p $t/classes $t/generated-sources/r
res=''
pkgs=''
for f in $t/aar/*.aar; do
    d=$t/aar/$(basename "$f" .aar)
    rm -rf "$d"
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes -x 'META-INF/*'; fi
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res -A src/main/assets \
    -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "${pkgs#:}"
