#!/usr/bin/env bash
# Flattens the Android libraries of libs.xml into target/classes and links all resources with aapt.
set -euo pipefail
cd "$(dirname "$0")"
dep=org.apache.maven.plugins:maven-dependency-plugin:3.8.1
repo=$HOME/.m2/repository
t=$PWD/target; rm -rf "$t/libs" "$t/aar" "$t/gen"; mkdir -p "$t/classes" "$t/aar" "$t/gen"
mvn -q -f libs.xml $dep:tree -Dverbose -DoutputFile="$t/tree.txt"
# Each group:artifact at its highest version, as aar where its POM says so.
deps=$(sed '1d; s/^[|+\\ -]*(\?//; s/[ )].*//' "$t/tree.txt" | awk -F: '{print $1":"$2" "$4}' \
    | grep -v -e '^org.jetbrains.kotlin:' -e '^org.robolectric:android-all ' | sort -V | awk '{v[$1]=$2} END {for (k in v) print k, v[k]}' \
    | while read -r ga v; do
        g=${ga%%:*} a=${ga#*:}; p="$repo/${g//.//}/$a/$v/$a-$v.pom"; ty=jar
        grep -q '<packaging>aar</packaging>' "$p" && ty=aar
        echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$ty</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
    done)
cat > "$t/flat.xml" <<POM
<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>flat</artifactId><version>1</version><dependencies>$deps</dependencies></project>
POM
mvn -q -f "$t/flat.xml" $dep:copy-dependencies -Dmdep.prependGroupId=true -DoutputDirectory="$t/libs"
for f in "$t"/libs/*.jar; do unzip -qo "$f" -d "$t/classes"; done
pkgs=() res=()
for f in "$t"/libs/*.aar; do
    d="$t/aar/$(basename "$f" .aar)"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -d "$d/res" ]; then
        # aapt here is Android 10's: older forms only.
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' {} +
        res+=(-S "$d/res")
    fi
done
find "$t/classes" -name module-info.class -delete
app=$(cd .. && pwd)/src/main
aapt package -f -m --auto-add-overlay --non-constant-id -I /usr/share/android-framework-res/framework-res.apk \
    -M "$app/AndroidManifest.xml" -S "$app/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$t/gen" -F "$t/classes/resources.ap_"
mkdir -p "$t/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.ixrotra.fingerdrum\n' \
    "$t/classes/resources.ap_" "$app/AndroidManifest.xml" > "$t/classes/com/android/tools/test_config.properties"
