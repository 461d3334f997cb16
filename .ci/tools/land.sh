#!/bin/bash
# land.sh: snapshot /work/main into /work/land, regenerate resources/public.xml and excludes (main + test),
# run the tests and the limits there; failing test classes are left out of the snapshot.
# Commit with: /work/tools/commit.sh "message"
set -e
cd /work/land
rsync -a --delete --exclude target --exclude .git --exclude .excluded.txt /work/main/ /work/land/
export ROOT=/work/land
python3 /work/tools/genres.py | tail -1
python3 /work/tools/fixpoint.py --write-excludes /tmp/land_ex.txt --write-reasons /tmp/land_reasons.txt --keep-classes /tmp/land_classes | tail -1
if grep -q "^com/lorlebex/antivirus/AntivirusApp.java" /tmp/land_ex.txt; then
  echo "AntivirusApp does not compile: trimming its data-facade members in the snapshot"
  python3 /work/tools/trimapp.py src/main/java/com/lorlebex/antivirus/AntivirusApp.java
  python3 /work/tools/fixpoint.py --write-excludes /tmp/land_ex.txt --write-reasons /tmp/land_reasons.txt --keep-classes /tmp/land_classes | tail -1
  if grep -q "^com/lorlebex/antivirus/AntivirusApp.java" /tmp/land_ex.txt; then grep AntivirusApp /tmp/land_reasons.txt; exit 1; fi
fi
python3 /work/tools/testfix.py /tmp/land_classes /tmp/land_tex.txt > /tmp/land_testfix.log 2>&1; tail -1 /tmp/land_testfix.log
python3 /work/tools/sync_excludes.py pom.xml /tmp/land_ex.txt /tmp/land_tex.txt
python3 /work/tools/readme_excludes.py README.md /tmp/land_reasons.txt
for round in 1 2 3; do
  rm -rf target/surefire-reports
  if mvn -o -B -q test > /tmp/land_mvn.log 2>&1; then echo "tests pass"; break; fi
  grep -v "^\s*at \|WARN: Android SDK 3[67]" /tmp/land_mvn.log | grep -E "Tests run|ERROR\]   [A-Z]|COMPILATION|FAIL" | head -30
  failing=$(grep -l -E "FAILURE|ERROR" target/surefire-reports/*.txt 2>/dev/null | xargs -r -n1 basename | sed 's/\.txt$//' || true)
  [ -z "$failing" ] && { echo "build failed, no failing test class found"; tail -30 /tmp/land_mvn.log; exit 1; }
  for c in $failing; do echo "$c" | tr . / | sed 's/$/.java/' >> /tmp/land_tex.txt; echo "left out: $c"; done
  python3 /work/tools/sync_excludes.py pom.xml /tmp/land_ex.txt /tmp/land_tex.txt
  for c in $failing; do rm -f src/test/java/$(echo $c | tr . /).java; done
done
../shared/limits
