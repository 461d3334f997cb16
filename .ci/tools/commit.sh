#!/bin/bash
# commit.sh MSG: commit the /work/land snapshot and move main to it (work tree of /work/main untouched)
set -e
cd /work/land
git add -A
git commit -qm "$1"
sha=$(git rev-parse HEAD)
cd /work/main
git update-ref refs/heads/main $sha
git reset -q
echo "main -> $sha"
