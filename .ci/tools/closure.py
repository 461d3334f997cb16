#!/usr/bin/env python3
"""closure.py ROOTFILE... : excluded files reachable (by name references) from the given files, with
their first-round error counts.  Needs /tmp/first.txt and /tmp/reasons.txt from fixpoint."""
import os, re, sys, collections
ROOT = os.environ.get('ROOT', '/work/main')
bases = [ROOT + '/src/main/java/', ROOT + '/stubs/']
idx = {}  # fqcn -> rel
pk = collections.defaultdict(dict)
for b in bases:
    for dp, dn, fn in os.walk(b):
        for f in fn:
            if f.endswith('.java'):
                r = os.path.relpath(os.path.join(dp, f), b)
                pkg = os.path.dirname(r).replace('/', '.')
                cn = f[:-5]
                idx[pkg + '.' + cn] = b + r
                pk[pkg][cn] = b + r
excl = set()
for l in open('/tmp/reasons.txt'):
    excl.add(l.split('\t')[0])
errs = collections.Counter()
rx = re.compile(r'^/\S+?/(?:src/main/java|stubs)/(\S+\.java):(\d+): error')
for l in open('/tmp/first.txt'):
    m = rx.match(l)
    if m: errs[m.group(1)] += 1
def rel(p):
    for b in bases:
        if p.startswith(b): return p[len(b):]
wordrx = re.compile(r'\b([A-Z]\w*)\b')
def refs(path):
    s = open(path, encoding='utf-8', errors='replace').read()
    s2 = re.sub(r'//[^\n]*|/\*.*?\*/', '', s, flags=re.S)
    m = re.search(r'^\s*package\s+([\w.]+)', s2, re.M)
    pkg = m.group(1) if m else ''
    out = set()
    words = set(wordrx.findall(s2))
    for imp in re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;', s2, re.M):
        if imp.endswith('.*'):
            p = imp[:-2]
            for cn, f in pk.get(p, {}).items():
                if cn in words: out.add(f)
        else:
            parts = imp.split('.')
            for k in range(len(parts), 0, -1):
                q = '.'.join(parts[:k])
                if q in idx: out.add(idx[q]); break
    for cn, f in pk.get(pkg, {}).items():
        if cn in words: out.add(f)
    # fully-qualified uses
    for q in re.findall(r'\b((?:com|unnamed|src|org|rateus)\.[\w.]+)', s2):
        parts = q.split('.')
        for k in range(len(parts), 0, -1):
            qq = '.'.join(parts[:k])
            if qq in idx: out.add(idx[qq]); break
    out.discard(path)
    return out
start = []
for a in sys.argv[1:]:
    for b in bases:
        if os.path.exists(b + a): start.append(b + a)
seen = set(start); todo = list(start); parent = {}
while todo:
    f = todo.pop()
    for g in refs(f):
        if g not in seen and rel(g) in excl:
            seen.add(g); todo.append(g); parent[g] = f
res = sorted((rel(f) for f in seen if rel(f) in excl))
tot = 0
for r in res:
    tot += errs.get(r, 0)
    print(errs.get(r, 0), r)
print('files', len(res), 'errors', tot, file=sys.stderr)
