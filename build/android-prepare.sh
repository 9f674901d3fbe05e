#!/usr/bin/env bash
# Prepares the Android side of the Maven build (see README): unpacks the AARs onto the class path,
# runs aapt to make R and the resource APK, builds the synthetic-views compiler plugin and writes
# Robolectric's test config.  Usage: bash build/android-prepare.sh <app package> <further R packages a:b:c>
set -euo pipefail
app=$1; rpkgs=${2:-}
base=$(pwd); t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/aapt" "$t/android"

# 1. unpack each AAR once; its classes go to target/classes (main scope) or target/test-classes (test only)
for aar in "$t"/aar/all/*.aar; do
  name=$(basename "$aar" .aar); dir=$t/aar/x/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt v1 does not read aapt2's <id name="x"/>, android attrs given a format again, or ids used before their @+id
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  dest=$t/test-classes; [ -f "$t/aar/main/$name.aar" ] && dest=$t/classes
  if [ ! -f "$dest/.aar-$name" ]; then
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" || true; done
    touch "$dest/.aar-$name"
  fi
done

# 2. aapt: R for the app, for each AAR package with resources, and for the further packages given
res=(-S "$base/src/main/res")
for d in "$base"/stubs/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
pkgs=()
for dir in $(ls -d "$t"/aar/x/*/ | sort); do
  name=$(basename "$dir"); [ -f "$t/aar/main/$name.aar" ] || continue
  [ -d "$dir/res" ] && res+=(-S "${dir%/}/res")
  if [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
[ -n "$rpkgs" ] && pkgs+=(${rpkgs//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/aapt" -F "$t/android/resources.ap_"

# 3. the synthetic-views plugin, registered without the removal error of kotlin-android-extensions >= 1.8
kp=$t/kplugins
if [ ! -f "$kp/android-synthetic-views.jar" ]; then
  rm -rf "$kp/syn"; mkdir -p "$kp/syn"
  javac -nowarn -d "$kp/syn" -cp "$kp/kotlin-compiler-embeddable.jar:$kp/kotlin-android-extensions.jar:$kp/kotlin-stdlib.jar" \
    "$base/build/kotlin-synthetic/SyntheticViewsRegistrar.java"
  (cd "$kp/syn" && unzip -qo ../kotlin-android-extensions.jar -x 'META-INF/services/*' \
    && mkdir -p META-INF/services && echo build.kotlin.synthetic.SyntheticViewsRegistrar > META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar \
    && unzip -qo ../kotlin-android-extensions.jar 'META-INF/services/org.jetbrains.kotlin.compiler.plugin.CommandLineProcessor' \
    && jar cf ../android-synthetic-views.jar .)
fi

# 4. Robolectric's test config
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=$app
PROPS
