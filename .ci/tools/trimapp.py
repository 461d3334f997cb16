#!/usr/bin/env python3
"""trimapp.py FILE: leave the data-facade members out of AntivirusApp while the data classes can't compile
(AntivirusDatabase/AppDataSource -> RiskType -> FragFactory -> every screen)."""
import re, sys
p = sys.argv[1]
s = open(p).read()
s = s.replace('import com.lorlebex.antivirus.data.AntivirusDatabase;\n', '').replace('import com.lorlebex.antivirus.data.AppDataSource;\n', '')
s = s.replace('    private static AppDataSource dataManager;\n', '').replace('    private static AntivirusDatabase dataStore;\n', '')
for name in ('getDataManager', 'getDataStore', 'getRiskManager'):
    m = re.search(r'\n(    /\*\*[^\n]*\*/\n)?    public static (synchronized )?\w+ %s\(\) \{' % name, s)
    if not m:
        continue
    i = s.index('{', m.start()); depth = 0; j = i
    while True:
        if s[j] == '{': depth += 1
        elif s[j] == '}':
            depth -= 1
            if depth == 0: break
        j += 1
    s = s[:m.start()] + s[j + 1:]
s = s.replace('public class AntivirusApp extends', '/* getDataManager(), getDataStore() and getRiskManager() come back with data/AntivirusDatabase and\n * AppDataSource, which compile only together with every screen that FragFactory names. */\npublic class AntivirusApp extends', 1)
open(p, 'w').write(s)
