#!/usr/bin/env python3
"""readme_excludes.py README REASONS: rewrite the generated list of files out of the build."""
import sys, re, collections
readme, reasons = sys.argv[1], sys.argv[2]
s = open(readme).read()
rows = [l.rstrip('\n').split('\t', 1) for l in open(reasons) if l.strip()]
by = collections.OrderedDict()
for path, why in rows:
    if path.startswith('com/lorlebex/antivirus/R') and path.count('/') == 3:
        continue
    d = path.rsplit('/', 1)[0]
    by.setdefault(d, []).append((path.rsplit('/', 1)[1], why))
out = ['<!-- BEGIN generated list -->\n', '%d files, by folder (src/main/java or stubs/); the reason is the first compile error\n' % sum(len(v) for v in by.values()),
       '("uses an excluded class" when it only waits for another file of this list).\n\n']
for d, items in by.items():
    out.append('- `%s/`\n' % d)
    for f, why in items:
        why = why.replace('`', "'")
        out.append('  - `%s`: %s\n' % (f, why[:140]))
out.append('<!-- END generated list -->')
new = ''.join(out)
if '<!-- BEGIN generated list -->' in s:
    s = re.sub(r'<!-- BEGIN generated list -->.*?<!-- END generated list -->', lambda m: new, s, flags=re.S)
else:
    s = s.rstrip('\n') + '\n\n' + new + '\n'
open(readme, 'w').write(s)
