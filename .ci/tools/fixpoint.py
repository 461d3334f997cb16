#!/usr/bin/env python3
"""Compile the tree (src/main/java + stubs + fresh aapt R) with javac; drop files with errors until
the rest compiles.  Safe to run from several agents at once (private temp dirs).
usage: fixpoint.py [--show PREFIX]... [--errors-only]
  --show PREFIX   print first-round errors of the files whose path (relative to src/main/java or
                  stubs) starts with PREFIX, and list which of them end up excluded.
Writes the excluded list to /work/tools/excluded.txt only with --write-excludes.
"""
import os, re, subprocess, sys, glob, collections, tempfile, shutil
ROOT = os.environ.get('ROOT', '/work/main')
args = sys.argv[1:]
shows = [args[i + 1] for i, a in enumerate(args) if a == '--show']
tmp = tempfile.mkdtemp(prefix='fp_')
OUT = tmp + '/classes'
jars = [l.strip() for l in open('/work/tools/jars.txt') if l.strip()]
cp = ':'.join(jars + ['/work/tools/aarcls'])
# 1. resources -> R
libres = sorted(glob.glob('/work/tools/aarres/*/res'))
if not libres:
    libres = sorted(d for d in glob.glob('/work/tools/aarres/*/res'))
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', ROOT + '/src/main/AndroidManifest.xml',
       '-I', '/usr/share/android-framework-res/framework-res.apk', '-S', ROOT + '/src/main/res']
for d in libres:
    cmd += ['-S', d]
os.makedirs(tmp + '/r')
cmd += ['-J', tmp + '/r', '--extra-packages', 'android.support.v7.appcompat:android.support.v7.recyclerview']
p = subprocess.run(cmd, capture_output=True, text=True)
if p.returncode != 0:
    print('AAPT FAILED:\n' + '\n'.join(l for l in p.stderr.splitlines() if 'skipping' not in l))
    sys.exit(2)
def walk(base):
    for dp, dn, fn in os.walk(base):
        for f in fn:
            if f.endswith('.java'):
                yield os.path.join(dp, f)
def is_table(f):
    d = os.path.dirname(f); b = os.path.basename(f)
    return d == ROOT + '/src/main/java/com/lorlebex/antivirus' and (b in ('R.java', 'R.2.java') or b.startswith('R$'))
allf = [f for f in walk(ROOT + '/src/main/java') if not is_table(f)] + list(walk(ROOT + '/stubs')) + list(walk(tmp + '/r'))
def rel(f):
    for b in (ROOT + '/src/main/java/', ROOT + '/stubs/', tmp + '/r/'):
        if f.startswith(b):
            return f[len(b):]
    return f
excluded = set()
rx = re.compile(r'^(/\S+\.java):(\d+): error: (.*)$')
first = None
reasons = {}
it = 0
while True:
    it += 1
    files = [f for f in allf if f not in excluded]
    os.makedirs(OUT, exist_ok=True)
    open(tmp + '/files.txt', 'w').write('\n'.join(files))
    p = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '-proc:none', '-d', OUT, '-cp', cp, '@' + tmp + '/files.txt'], capture_output=True, text=True)
    errs = collections.Counter()
    for line in p.stderr.splitlines():
        m = rx.match(line)
        if m:
            errs[m.group(1)] += 1
    if first is None:
        first = p.stderr
    print(f'iter {it}: {len(files)} files, {sum(errs.values())} errors in {len(errs)} files', flush=True)
    bad = [f for f in errs if not f.startswith(tmp)]
    if not errs:
        if p.returncode != 0:
            print(p.stderr[-3000:])
        break
    if not bad:
        print(p.stderr[-3000:]); break
    if it == 1 or shows:
        pass
    excluded.update(bad)
    lines = p.stderr.splitlines()
    for i, line in enumerate(lines):
        m = rx.match(line)
        if m and m.group(1) in bad and m.group(1) not in reasons:
            msg = m.group(3)
            for k in range(i + 1, min(i + 5, len(lines))):
                if lines[k].strip().startswith('symbol:'):
                    msg += ': ' + lines[k].strip()[7:].strip()
                    break
            reasons[m.group(1)] = ('' if it == 1 else 'uses an excluded class; ') + msg
    # keep the round's errors for --show
    for s in shows:
        blk = []
        lines = p.stderr.splitlines()
        for i, line in enumerate(lines):
            m = rx.match(line)
            if m and rel(m.group(1)).startswith(s):
                blk.append('\n'.join(lines[i:i + 3]))
        if blk:
            print(f'--- round {it} errors under {s}:')
            print('\n'.join(blk))
relx = sorted(rel(f) for f in excluded)
inc = len(allf) - len(excluded)
print('compiled', inc, 'excluded', len(relx), 'of', len(allf))
for s in shows:
    ex = [r for r in relx if r.startswith(s)]
    tot = [rel(f) for f in allf if rel(f).startswith(s)]
    print(f'under {s}: {len(tot) - len(ex)} of {len(tot)} compile; excluded:')
    for r in ex:
        print('   ', r)
if '--write-excludes' in args:
    open(args[args.index('--write-excludes') + 1], 'w').write('\n'.join(r for r in relx if not r.startswith('com/lorlebex/antivirus/R.java')) + '\n')
if '--first-errors' in args:
    open(args[args.index('--first-errors') + 1], 'w').write(first)
if '--write-reasons' in args:
    open(args[args.index('--write-reasons') + 1], 'w').write(''.join('%s\t%s\n' % (rel(f), reasons.get(f, '')) for f in sorted(excluded, key=rel)))
if '--keep-classes' in args:
    dst = args[args.index('--keep-classes') + 1]
    shutil.rmtree(dst, ignore_errors=True)
    shutil.copytree(OUT, dst)
shutil.rmtree(tmp, ignore_errors=True)
