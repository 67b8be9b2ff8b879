# Run by the pom: unpacks the AARs, runs aapt keeping R.java's numbers, compiles the R classes.
set -e
cd target
for a in dependency/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  [ -d $d/res ] && res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
mkdir -p pins/values gen
awk 'BEGIN { print "<resources>" } /class /{ t = $5 } $3 == "int" && (t == "id" || t == "layout") {
  sub(";", "", $6); print "<public type=\"" t "\" name=\"" $4 "\" id=\"" $6 "\"/>"
  if (t == "id") print "<item type=\"id\" name=\"" $4 "\"/>" } END { print "</resources>" }' \
  ../src/main/java/com/belleren/viniclassroom/R.java > pins/values/pins.xml
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S pins -S ../src/main/res $res \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -J gen -F res.apk
javac -d classes $(find gen ../src -name R.java ! -path 'gen/com/belleren*')
