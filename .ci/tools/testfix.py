#!/usr/bin/env python3
"""testfix.py CLASSES OUT_TXT: compile src/test/java against CLASSES, drop failing test files; write the list."""
import os, re, subprocess, sys, tempfile, collections
ROOT = os.environ.get('ROOT', '/work/main')
classes, out = sys.argv[1], sys.argv[2]
jars = [l.strip() for l in open('/work/tools/alljars.txt') if l.strip()]
cp = ':'.join([classes, '/work/tools/aarcls', '/work/tools/testcls'] + jars)
allf = [os.path.join(dp, f) for dp, dn, fn in os.walk(ROOT + '/src/test/java') for f in fn if f.endswith('.java')]
ex = set(); tmp = tempfile.mkdtemp()
rx = re.compile(r'^(/\S+\.java):(\d+): error')
while True:
    files = [f for f in allf if f not in ex]
    if not files: break
    p = subprocess.run(['javac', '-nowarn', '-proc:none', '-encoding', 'UTF-8', '-d', tmp, '-cp', cp] + files, capture_output=True, text=True)
    bad = {m.group(1) for m in map(rx.match, p.stderr.splitlines()) if m}
    if not bad: break
    print(p.stderr[:4000])
    ex |= bad
open(out, 'w').write(''.join(os.path.relpath(f, ROOT + '/src/test/java') + '\n' for f in sorted(ex)))
print('test files excluded:', len(ex), 'of', len(allf))
