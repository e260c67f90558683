#!/bin/sh
# Stand-in for the app's bundled ffmpeg build: compiles MergeVid.c into libMergeVid.so and gives
# Debian's ffmpeg libraries the names the app loads (libavutil-52.so and the rest), all in $1.
# $2 is the JDK home for jni.h.
set -e
out=$1
jdk=$2
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libMergeVid.so" "$(dirname "$0")/MergeVid.c"
for pair in avutil-52:avutil swresample-0:swresample avcodec-55:avcodec swscale-2:swscale \
        avformat-55:avformat avfilter-4:avfilter; do
    lib=$(ls /usr/lib/*/lib"${pair#*:}".so.[0-9]* | head -n 1)
    ln -sf "$lib" "$out/lib${pair%:*}.so"
done
