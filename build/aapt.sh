#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, makes them readable for Debian's aapt v1,
# and runs aapt once to write R for the app and every AAR package plus target/resources.ap_.
# Usage (from Maven): bash build/aapt.sh /usr/share/android-framework-res/framework-res.apk
set -euo pipefail
cd "$(dirname "$0")/.."
framework="$1"
out=target/aar-unpacked
mkdir -p "$out" target/classes target/test-classes target/generated-sources/r target/generated-res/values

packages=()
resdirs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 does not know these aapt2-era forms.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -pi -e \
        's#<id name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
         s#<attr\b[^>]*name="android:[^>]*>#($x = $&) =~ s/\s+format="[^"]*"//; $x#ge'
    fi
  fi
  # Test-only libraries (androidx.test) go with the test classes.
  case "$name" in
    monitor-*|espresso-*|core-1.*-alpha*|runner-*) classes=target/test-classes ;;
    *) classes=target/classes ;;
  esac
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes"
  fi
  if [ "$classes" = target/classes ] && [ -d "$dir/res" ]; then
    resdirs+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# aapt v1 cannot resolve a forward @id/x, so every @+id/x is declared up front.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' src/main/res "$out"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u |
    while read -r id; do echo "  <item type=\"id\" name=\"$id\"/>"; done
  echo '</resources>'
} > target/generated-res/values/ids.xml

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.it.dailycaloriescounter' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$framework" \
  -J target/generated-sources/r \
  -F target/resources.ap_ \
  --extra-packages "$extra" \
  -S src/main/res "${resdirs[@]}" -S target/generated-res
