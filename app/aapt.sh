#!/usr/bin/env bash
# Compiles the app's res/ together with the res/ of every AAR (unpacked by maven-dependency-plugin
# into target/aars/<artifact>/) with Debian's aapt (v1) against the API 29 framework-res.apk.
# Outputs: target/aapt/resources.ap_ (for Robolectric), target/aapt/AndroidManifest.xml,
#          target/generated-sources/aapt/**/R.java for every library package (not the app's package:
#          the app's R classes are checked in, and their ids are pinned through a public.xml
#          generated from them).
#          Assets (src/main/assets) go into resources.ap_ as well.
# Usage: aapt.sh <src/main dir> <build dir> <framework-res.apk>
set -euo pipefail
main=$1; out=$2; framework=$3
AAPT=${AAPT:-aapt}
aars=$out/aars
work=$out/aapt
gen=$out/generated-sources/aapt
rm -rf "$work" "$gen"; mkdir -p "$work/libres" "$work/unused-r" "$gen"

# 1. App res + public.xml pinning every id of the checked-in R.java files
cp -r "$main/res" "$work/app-res"
mkdir -p "$work/app-res/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<!-- generated from the checked-in R.java files: pins the app resource ids -->'
  echo '<resources>'
  find "$main/java" -name R.java -print0 | xargs -0 awk '
    /static final class [a-z]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i+1) }
    /static final int [A-Za-z0-9_]+ *= *[0-9]+;/ {
      line = $0; sub(/.*static final int /, "", line); split(line, kv, /[ =;]+/)
      if (type != "styleable") printf "    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />\n", type, kv[1], kv[2]
    }' | sort -u
  echo '</resources>'
} > "$work/app-res/values/public.xml"
# R.java field names use '_' where the resource name has '.', so map style names back (Theme_X -> Theme.X)
# only for styles that exist in the app's res with a dot.
for s in $(grep -rhoE '<style name="[^"]+"' "$main/res" | sed 's/<style name="//; s/"$//' | grep '\.' || true); do
  u=${s//./_}
  sed -i "s/type=\"style\" name=\"$u\"/type=\"style\" name=\"$s\"/" "$work/app-res/values/public.xml"
done

# aapt v1 has no "navigation" resource type (aapt2 only): move res/navigation/X.xml to
# res/xml/nav_graph_X.xml and declare X as a "navigation" alias of it, so that R.navigation.X,
# @navigation/X and Resources.getXml(R.navigation.X) (NavInflater) keep working.
if [ -d "$work/app-res/navigation" ]; then
  mkdir -p "$work/app-res/xml"
  {
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for f in "$work/app-res/navigation"/*.xml; do
      n=$(basename "$f" .xml)
      mv "$f" "$work/app-res/xml/nav_graph_$n.xml"
      echo "    <item type=\"navigation\" name=\"$n\">@xml/nav_graph_$n</item>"
    done
    echo '</resources>'
  } > "$work/app-res/values/navigation_aliases.xml"
  rmdir "$work/app-res/navigation"
fi

# aapt v1 checks <public> before it collects the @+id/ of layouts: declare the pinned ids too
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  sed -n 's#.*<public type="id" name="\([^"]*\)".*#    <item type="id" name="\1"/>#p' "$work/app-res/values/public.xml"
  echo '</resources>'
} > "$work/app-res/values/pinned_ids.xml"

# 2. Library res: copies, minus what the API 29 framework / aapt v1 can't compile
fix_values() {
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"( */)?>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr[^>]* name="android:[^"]+")[^>]*format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
}
sargs=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  if [ -d "$d/res" ]; then
    cp -r "$d/res" "$work/libres/$name"
    fix_values "$work/libres/$name"
    sargs+=(-S "$work/libres/$name")
  fi
done
# Framework attributes newer than the API 29 framework-res.apk (e.g. android:lStar, API 31, in
# androidx.core's ColorStateListItem styleable) can't be compiled. In <declare-styleable> they are
# renamed to a local attr "android_X": the R field keeps its name (Styleable_android_X), so library
# code still links, and hasValue() on it is simply false. Style <item>s setting them are dropped.
known=$(mktemp)
"$AAPT" dump resources "$framework" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#android:attr/##' | sort -u > "$known"
for a in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$work/libres" | sed 's/name="android://; s/"//' | sort -u | comm -23 - "$known"); do
  echo "aapt.sh: android:$a is unknown to $(basename "$framework"): declared as local attr android_$a" >&2
  grep -rlE "name=\"android:$a\"" "$work/libres" | xargs -r sed -i -E \
    -e "s#<attr name=\"android:$a\"[^>]*/>#<attr name=\"android_$a\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>#g" \
    -e "s#<item name=\"android:$a\">[^<]*</item>##g"
done
rm -f "$known"

# aapt v1 can't resolve an @id/ that a layout defines further down with @+id/: declare every
# library id (from the AARs' R.txt) in one extra, lowest-priority res dir
mkdir -p "$work/libres/zz-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  cat "$aars"/*/R.txt 2>/dev/null | awk '$2 == "id" { print $3 }' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'; } > "$work/libres/zz-ids/values/ids.xml"
sargs+=(-S "$work/libres/zz-ids")
# like the Gradle manifest merger, fill in ${applicationId} (the manifest's package)
app_pkg=$(tr '\n' ' ' < "$main/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
sed "s/\${applicationId}/$app_pkg/g" "$main/AndroidManifest.xml" > "$work/AndroidManifest.xml"
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
"$AAPT" package -f --auto-add-overlay --no-version-vectors \
  -M "$work/AndroidManifest.xml" -I "$framework" \
  -S "$work/app-res" "${sargs[@]}" ${assets[@]+"${assets[@]}"} \
  -F "$work/resources.ap_" --output-text-symbols "$work" -J "$work/unused-r"  # R.txt needs -J

# 3. R classes of the library packages: like AGP, each holds the symbols listed in the AAR's own R.txt,
#    with the ids aapt just assigned (from target/aapt/R.txt). The app's package gets none (checked in).
declare -A rtxt  # package -> R.txt files of the AARs with that package
for d in "$aars"/*/; do
  [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && rtxt[$pkg]="${rtxt[$pkg]:-} $d/R.txt"
done
for pkg in "${!rtxt[@]}"; do
  dir="$gen/${pkg//.//}"; mkdir -p "$dir"
  # shellcheck disable=SC2086
  cat ${rtxt[$pkg]} | awk -v pkg="$pkg" -v lib="$pkg" '
    FNR == NR { k = $1 " " $2 " " $3; if (!(k in want)) { want[k] = 1; order[++n] = k }; next }
    { k = $1 " " $2 " " $3; if (k in want) line[k] = $0 }
    END {
      for (i = 1; i <= n; i++) {
        k = order[i]; split(k, f, " "); t = f[2]; nm = f[3]
        if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
        if (k in line) {
          v = line[k]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          if (f[1] == "int[]") { body[t] = body[t] "        public static final int[] " nm " = " v ";\n" }
          else { body[t] = body[t] "        public static final int " nm " = " v ";\n" }
        } else {
          missing++
          body[t] = body[t] "        public static final int" (f[1] == "int[]" ? "[] " nm " = {};\n" : " " nm " = 0;\n")
        }
      }
      if (missing) printf "aapt.sh: %s: %d R.txt symbols (stale transitive ones) not in the resource table, emitted as 0\n", lib, missing > "/dev/stderr"
      printf "package %s;\n\n/** Generated by aapt.sh: the symbols of the R.txt of the AAR(s) of package %s, ids from the app resource table. */\npublic final class R {\n    private R() {}\n", pkg, lib
      for (i = 1; i <= nt; i++) printf "    public static final class %s {\n        private %s() {}\n%s    }\n", types[i], types[i], body[types[i]]
      printf "}\n"
    }' - "$work/R.txt" > "$dir/R.java"
done
# 4. Check that aapt honoured every pinned id
awk '
  FNR == NR { if (match($0, /<public type="[^"]+" name="[^"]+" id="[^"]+"/)) {
                split(substr($0, RSTART, RLENGTH), q, "\""); n = q[4]; gsub(/\./, "_", n); pin[q[2] " " n] = tolower(q[6]) }
              next }
  $1 == "int" && ($2 " " $3) in pin { if (pin[$2 " " $3] != tolower($4)) { print "aapt.sh: " $2 "/" $3 " got " $4 ", pinned " pin[$2 " " $3] > "/dev/stderr"; bad++ } ; ok++ }
  END { if (bad) exit 1; printf "aapt.sh: %d pinned ids confirmed in the resource table\n", ok }
' "$work/app-res/values/public.xml" "$work/R.txt"
echo "aapt.sh: $(find "$gen" -name R.java | wc -l) library R classes ($(du -sh "$gen" | cut -f1)), resources: $(du -h "$work/resources.ap_" | cut -f1)"
