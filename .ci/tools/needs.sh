#!/bin/bash
# needs.sh FILE... : compile only what the given files need (javac -sourcepath), print the errors.
# Files are relative to src/main/java. ROOT env (default /work/main).
ROOT=${ROOT:-/work/main}
T=$(mktemp -d /tmp/needs_XXXX)
mkdir -p $T/r $T/out
libs=""; for d in /work/tools/aarres/*/res; do libs="$libs -S $d"; done
aapt package -f -m --auto-add-overlay -M $ROOT/src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -S $ROOT/src/main/res $libs -J $T/r --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview >/dev/null 2>&1 || { echo AAPT FAILED; exit 2; }
CP=$(cat /work/tools/jars.txt | tr '\n' ':')/work/tools/aarcls
files=""; for f in "$@"; do files="$files $ROOT/src/main/java/$f"; done
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -implicit:class -d $T/out -cp $CP -sourcepath $T/r:$ROOT/src/main/java:$ROOT/stubs:$ROOT/src/main/java/src $files 2>&1
rm -rf $T
