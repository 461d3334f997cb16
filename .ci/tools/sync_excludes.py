#!/usr/bin/env python3
"""sync_excludes.py POM EXCLUDED_TXT [TEST_EXCLUDED_TXT]: write the lists between the markers of the pom."""
import sys, re
pom = sys.argv[1]
s = open(pom).read()
def put(s, txt, tag, marker):
    items = [l.strip() for l in open(txt) if l.strip()]
    body = ''.join('            <%s>%s</%s>\n' % (tag, i, tag) for i in items)
    pat = r'(<!-- BEGIN %s -->\n).*?(\s*<!-- END %s -->)' % (marker, marker)
    if not re.search(pat, s, re.S):
        raise SystemExit('marker missing: ' + marker)
    print(len(items), marker)
    return re.sub(pat, lambda m: m.group(1) + body.rstrip('\n') + m.group(2), s, flags=re.S)
s = put(s, sys.argv[2], 'exclude', 'not yet compiling')
if len(sys.argv) > 3:
    s = put(s, sys.argv[3], 'testExclude', 'tests not yet compiling')
open(pom, 'w').write(s)
