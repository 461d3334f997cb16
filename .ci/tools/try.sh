#!/bin/bash
# try.sh NAME [mvn args...]: copy /work/main to /work/try/NAME (no target/ sharing), exclude what does
# not compile (main and test), and run mvn there (default: -q test).  Example:
#   /work/tools/try.sh genc -q test -Dtest=Start -Dstart=com.lorlebex.antivirus.main.MainActivity
set -e
name=$1; shift
dst=/work/try/$name
mkdir -p $dst
rsync -a --delete --exclude target --exclude .git /work/main/ $dst/
ROOT=$dst python3 /work/tools/fixpoint.py --write-excludes $dst/.excluded.txt --keep-classes $dst/.fpclasses | tail -1
ROOT=$dst python3 /work/tools/testfix.py $dst/.fpclasses $dst/.texcluded.txt | tail -1
python3 /work/tools/sync_excludes.py $dst/pom.xml $dst/.excluded.txt $dst/.texcluded.txt
cd $dst
if [ $# -eq 0 ]; then set -- -q test; fi
mvn -o -B "$@"
