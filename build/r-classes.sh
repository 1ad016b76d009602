#!/usr/bin/env bash
# Writes the app's R (from aapt) into the staged sources, its nested classes left open, and for
# every other R package (the libraries' and the SDK packages that the code imports) an R whose
# nested classes extend the app's: one resource table, read under every package name.
set -euo pipefail
app_r=$1; out=$2; shift 2
app_pkg=it.wind.valvoNix
mkdir -p "$out/${app_pkg//.//}"
sed 's/public static final class /public static class /; s/public final class R /public class R /' "$app_r" > "$out/${app_pkg//.//}/R.java"
kinds=$(grep -oE 'public static final class [a-z_]+' "$app_r" | awk '{print $5}')
for pkg in $(printf '%s\n' "$@" | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  dir="$out/${pkg//.//}"; mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static final class $k extends $app_pkg.R.$k {}"; done
    echo "}"
  } > "$dir/R.java"
done
