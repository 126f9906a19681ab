#!/bin/sh
# Packs the resources and the npm packages' assets into target/app.apk, each under its id in R.java;
# adds the androidx.test monitor classes from their .aar in Maven's repository ($1) to the tests.
set -e
g=target/res
rm -rf $g && mkdir -p $g/values $g/drawable $g/raw target/npm
awk '/final class/ { t = $5 }
  / = / { n = $4; if (t == "style") gsub("_", ".", n); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6 }' \
  src/main/java/com/talneno/demo/R.java | sed '1i<resources>' | sed '$a</resources>' >$g/values/public.xml
cd target/npm
for p in @react-navigation/elements@2.9.46 @expo/vector-icons@15.1.1; do
  d=node_modules/${p%@*}
  mkdir -p $d && tar xzf "$(npm pack -s $p)" --strip-components=1 -C $d
done
for f in node_modules/*/*/lib/module/assets/*.png node_modules/*/*/build/vendor/*/Fonts/*; do
  n=$(echo ${f%.*} | tr A-Z/ a-z_ | tr -cd a-z0-9_)
  case ${f##*/} in *@*) ;; *.png) cp $f ../res/drawable/$n.png ;; *) cp $f ../res/raw/$n.ttf ;; esac
done
cd ../..
aapt package -f --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $g \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
unzip -p "$1/androidx/test/monitor/1.7.2/monitor-1.7.2.aar" classes.jar >target/monitor.jar
unzip -qo target/monitor.jar -d target/test-classes
