#!/usr/bin/env python3
"""Create placeholder resources for every R.<type>.<name> (and resolvable numeric literal) the
Java tree uses that src/main/res does not define yet. Never overwrites a file or a defined value.
Values go to res/values/gen_<type>.xml (appended). public.xml is rebuilt from the hand-written tables."""
import re, os, glob, zlib, struct, hashlib, collections
ROOT = os.environ.get('ROOT', '/work/main')
J = ROOT + '/src/main/java'
RES = ROOT + '/src/main/res'
LIB_RES = glob.glob('/work/tools/aarres/*/res')

def java_files():
    for dp, dn, fn in os.walk(J):
        for f in fn:
            if f.endswith('.java'):
                yield os.path.join(dp, f)
    for dp, dn, fn in os.walk(ROOT + '/stubs'):
        for f in fn:
            if f.endswith('.java'):
                yield os.path.join(dp, f)

def is_table(p):
    b = os.path.basename(p)
    return (p.startswith(J + '/com/lorlebex/antivirus/R') and os.path.dirname(p) == J + '/com/lorlebex/antivirus') or b.startswith('Rateus')

TYPEBYTE = {3: 'layout', 4: 'anim', 6: 'raw', 7: 'string', 8: 'array', 9: 'dimen', 0xb: 'integer', 0xd: 'color', 0xe: 'id', 0xf: 'menu', 2: 'drawable'}
tables = {}  # value -> (type, name)
for p in glob.glob(J + '/com/lorlebex/antivirus/R*.java') + glob.glob(J + '/rateus/ui/Rateus*.java'):
    for n, v in re.findall(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', open(p).read()):
        v = int(v, 0)
        t = TYPEBYTE.get((v >> 16) & 0xff)
        if t and v >> 24 == 0x7f:
            tables[v] = (t, n)

refs = collections.defaultdict(set)   # type -> names
pins = {}                              # (type,name) -> value
literal_pins = set()
files = {}
for p in java_files():
    if is_table(p):
        continue
    s = open(p, encoding='utf-8', errors='replace').read()
    files[p] = s
    for t, n in re.findall(r'(?:(?<![\w.])|(?<=com\.lorlebex\.antivirus\.))R\.(\w+)\.(\w+)', s):
        if n != 'class':
            refs[t].add(n)
    for m in re.finditer(r'\b(21[34]\d{7})\b|\b(0x7f0[0-9a-fA-F]{5})\b', s):
        v = int(m.group(0), 0)
        ctx = s[max(0, m.start() - 40):m.start()]
        if v in tables:
            t, n = tables[v]
            refs[t].add(n); pins[(t, n)] = v; literal_pins.add((t, n))
        else:
            tb = (v >> 16) & 0xff
            if tb == 2:
                n = 'drawable_%08x' % v
                refs['drawable'].add(n); pins[('drawable', n)] = v
            elif tb == 0xd and re.search(r'getColor\s*\(\s*$|Color\w*\(\s*$', ctx):
                n = 'color_%08x' % v
                refs['color'].add(n); pins[('color', n)] = v
# table names referenced symbolically get their pinned value as well
byname = {(t, n): v for v, (t, n) in tables.items()}
for t, ns in refs.items():
    for n in ns:
        if (t, n) in byname:
            pins[(t, n)] = byname[(t, n)]

# what is defined already (our res + libraries)
defined = collections.defaultdict(set)
def scan_res(d, lib):
    for sub in os.listdir(d) if os.path.isdir(d) else []:
        sd = os.path.join(d, sub)
        typ = sub.split('-')[0]
        for f in os.listdir(sd):
            fp = os.path.join(sd, f)
            if typ == 'values':
                x = open(fp, encoding='utf-8', errors='replace').read()
                for tag, n in re.findall(r'<(string|color|dimen|integer|bool|array|string-array|integer-array|plurals|style|declare-styleable|attr|item type="id"|item name="[^"]*" type="id"|fraction)\s+name="([^"]+)"', x):
                    tt = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                    if tag.startswith('item'):
                        tt = 'id'
                    defined[tt].add(n.replace('.', '_'))
                for n in re.findall(r'<item\s+type="id"\s+name="([^"]+)"', x):
                    defined['id'].add(n)
                for n in re.findall(r'<item\s+name="([^"]+)"\s+type="id"', x):
                    defined['id'].add(n)
            else:
                defined[typ].add(f.split('.')[0])
                if typ in ('layout', 'menu'):
                    x = open(fp, encoding='utf-8', errors='replace').read()
                    for n in re.findall(r'@\+id/(\w+)', x):
                        defined['layoutid'].add(n)
scan_res(RES, False)
ours = {t: set(v) for t, v in defined.items()}
for d in LIB_RES:
    scan_res(d, True)

def words(n):
    n = re.sub(r'([a-z])([A-Z])', r'\1 \2', n).replace('_', ' ').strip()
    return n[:1].upper() + n[1:].lower() if n else n

def color_for(n):
    h = hashlib.md5(n.encode()).digest()
    nl = n.lower()
    if any(k in nl for k in ('text', 'font', 'title')):
        return '#FF%02X%02X%02X' % (h[0] // 4, h[1] // 4, h[2] // 4)  # dark, readable on light
    if any(k in nl for k in ('bg', 'background', 'white', 'light')):
        return '#FF%02X%02X%02X' % (200 + h[0] % 56, 200 + h[1] % 56, 200 + h[2] % 56)
    if 'red' in nl or 'risk' in nl or 'danger' in nl: return '#FFD32F2F'
    if 'green' in nl or 'safe' in nl: return '#FF388E3C'
    if 'transparent' in nl: return '#00000000'
    if 'black' in nl: return '#FF000000'
    return '#FF%02X%02X%02X' % (h[0] // 2 + 40, h[1] // 2 + 40, h[2] // 2 + 40)

def esc(s):
    return s.replace('&', '&amp;').replace('<', '&lt;').replace("'", "\\'").replace('"', '\\"')

def append_values(fname, entries):
    if not entries:
        return
    p = os.path.join(RES, 'values', fname)
    head = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
    body = open(p).read().rsplit('</resources>', 1)[0] if os.path.exists(p) else head
    open(p, 'w').write(body + ''.join(entries) + '</resources>\n')

need = lambda t: sorted(n for n in refs.get(t, ()) if n not in defined.get(t, ()))

append_values('gen_strings.xml', ['    <string name="%s">%s</string>\n' % (n, esc(words(n))) for n in need('string')])
append_values('gen_colors.xml', ['    <color name="%s">%s</color>\n' % (n, color_for(n)) for n in need('color')])
def dimen_for(n):
    nl = n.lower()
    if 'text' in nl or 'font' in nl or 'size' in nl and 'icon' not in nl: return '14sp'
    if 'icon' in nl or 'image' in nl: return '48dp'
    if 'height' in nl: return '56dp'
    return '8dp'
append_values('gen_dimens.xml', ['    <dimen name="%s">%s</dimen>\n' % (n, dimen_for(n)) for n in need('dimen')])
append_values('gen_integers.xml', ['    <integer name="%s">1</integer>\n' % n for n in need('integer')])
append_values('gen_bools.xml', ['    <bool name="%s">false</bool>\n' % n for n in need('bool')])
append_values('gen_plurals.xml', ['    <plurals name="%s">\n        <item quantity="one">%%d %s</item>\n        <item quantity="other">%%d %s</item>\n    </plurals>\n' % (n, words(n).lower(), words(n).lower()) for n in need('plurals')])
append_values('gen_arrays.xml', ['    <string-array name="%s">\n%s    </string-array>\n' % (n, ''.join('        <item>%s %d</item>\n' % (esc(words(n)), i + 1) for i in range(3))) for n in need('array')])
append_values('gen_ids.xml', ['    <item type="id" name="%s"/>\n' % n for n in need('id')])
styles = []
for n in need('style'):
    parent = 'Theme.AppCompat.Light.Dialog' if 'Dialog' in n else ('Theme.AppCompat.Light' if n.startswith('Theme') else 'android:TextAppearance')
    styles.append('    <style name="%s" parent="%s" />\n' % (n.replace('_', '.') if n.startswith('Theme_') else n, parent))
append_values('gen_styles.xml', styles)
# styleables: R.styleable.Name and Name_attr
sty = collections.defaultdict(set)
for n in refs.get('styleable', ()):
    if n in defined.get('styleable', ()):
        continue
allst = set(refs.get('styleable', ()))
decls = []
for b in sorted(set(n.split('_')[0] for n in allst)):
    if b in defined.get('styleable', ()):
        continue
    attrs = sorted(n[len(b) + 1:] for n in allst if n.startswith(b + '_'))
    lines = []
    for a in attrs:
        if a.startswith('android_'):
            lines.append('        <attr name="android:%s" />\n' % a[8:])
        else:
            lines.append('        <attr name="%s" format="reference|string|color|dimension|boolean|integer|float" />\n' % a)
    decls.append('    <declare-styleable name="%s">\n%s    </declare-styleable>\n' % (b, ''.join(lines)))
append_values('gen_attrs.xml', decls)

def write(p, text, binary=False):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    if not os.path.exists(p):
        open(p, 'wb' if binary else 'w').write(text)

def png(n):
    h = hashlib.md5(n.encode()).digest()
    r, g, b = h[0] // 2 + 60, h[1] // 2 + 60, h[2] // 2 + 60
    w = 24
    raw = b''.join(b'\x00' + bytes([r, g, b, 255]) * w for _ in range(w))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, w, 8, 6, 0, 0, 0)) + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')

for n in need('drawable'):
    write('%s/drawable/%s.png' % (RES, n), png(n), True)
for n in need('mipmap'):
    write('%s/mipmap/%s.png' % (RES, n), png(n), True)
for n in need('anim'):
    write('%s/anim/%s.xml' % (RES, n), '<?xml version="1.0" encoding="utf-8"?>\n<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="300" android:fromAlpha="0.0" android:toAlpha="1.0" />\n')
for n in need('animator'):
    write('%s/animator/%s.xml' % (RES, n), '<?xml version="1.0" encoding="utf-8"?>\n<objectAnimator xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="300" android:propertyName="alpha" android:valueFrom="1" android:valueTo="0" android:valueType="floatType" />\n')
def wav():
    rate, n = 8000, 8000
    data = bytes(128 + (40 if (i // 10) % 2 else -40) for i in range(n))
    return b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8) + b'data' + struct.pack('<I', n) + data
for n in need('raw'):
    write('%s/raw/%s.wav' % (RES, n), wav(), True)

# layouts and menus: views looked up in the classes that inflate them
imports_re = re.compile(r'^import\s+([\w.]+);', re.M)
def fqn(cls, s, p):
    if '.' in cls:
        return cls
    for imp in imports_re.findall(s):
        if imp.endswith('.' + cls):
            return imp
    pk = re.search(r'^package\s+([\w.]+);', s, re.M)
    if os.path.exists(os.path.join(os.path.dirname(p), cls + '.java')) and pk:
        return pk.group(1) + '.' + cls
    return None
FRAMEWORK = {'View': 'View', 'TextView': 'TextView', 'ImageView': 'ImageView', 'Button': 'Button', 'EditText': 'EditText',
             'ListView': 'ListView', 'LinearLayout': 'LinearLayout', 'RelativeLayout': 'RelativeLayout', 'FrameLayout': 'FrameLayout',
             'ProgressBar': 'ProgressBar', 'CheckBox': 'CheckBox', 'RadioButton': 'RadioButton', 'Switch': 'Switch',
             'ScrollView': 'ScrollView', 'WebView': 'WebView', 'SeekBar': 'SeekBar', 'RatingBar': 'RatingBar', 'GridView': 'GridView',
             'ViewGroup': 'FrameLayout', 'ImageButton': 'ImageButton', 'ToggleButton': 'ToggleButton', 'CompoundButton': 'CheckBox',
             'RadioGroup': 'RadioGroup', 'TableLayout': 'TableLayout', 'ExpandableListView': 'ExpandableListView',
             'HorizontalScrollView': 'HorizontalScrollView', 'Spinner': 'Spinner', 'AbsListView': 'ListView', 'AdapterView': 'ListView',
             'ViewFlipper': 'ViewFlipper', 'ViewSwitcher': 'ViewSwitcher', 'SurfaceView': 'SurfaceView', 'Chronometer': 'Chronometer',
             'TextSwitcher': 'TextSwitcher', 'ImageSwitcher': 'ImageSwitcher', 'GridLayout': 'GridLayout', 'VideoView': 'VideoView',
             'CheckedTextView': 'CheckedTextView', 'AutoCompleteTextView': 'AutoCompleteTextView', 'SearchView': 'SearchView',
             'TextureView': 'TextureView', 'ViewStub': 'ViewStub', 'Toolbar': 'android.support.v7.widget.Toolbar'}
lay_views = collections.defaultdict(dict)
menu_items = collections.defaultdict(list)
name_of_literal = {}
for v, (t, n) in tables.items():
    name_of_literal[v] = n
def lits(s, typ):
    out = []
    for m in re.finditer(r'\b(21[34]\d{7})\b|\b(0x7f0[0-9a-fA-F]{5})\b', s):
        v = int(m.group(0), 0)
        if v in tables and tables[v][0] == typ:
            out.append((m.start(), tables[v][1]))
    return out
for p, s in files.items():
    layouts = set(re.findall(r'(?:(?<![\w.])|(?<=com\.lorlebex\.antivirus\.))R\.layout\.(\w+)', s)) | {n for _, n in lits(s, 'layout')}
    menus = set(re.findall(r'(?:(?<![\w.])|(?<=com\.lorlebex\.antivirus\.))R\.menu\.(\w+)', s)) | {n for _, n in lits(s, 'menu')}
    if not layouts and not menus:
        continue
    views = {}
    for m in re.finditer(r'\(\s*\(?\s*([\w.]+)\s*\)\s*\(?[\w.()\s]*?findViewById\(\s*(R\.id\.(\w+)|(\d{10}|0x7f0e[0-9a-fA-F]{4}))\s*\)', s):
        cls = m.group(1).split('.')[-1] if m.group(1).startswith('android.') else m.group(1)
        idn = m.group(3) or name_of_literal.get(int(m.group(4), 0))
        if not idn:
            continue
        if cls in FRAMEWORK:
            views[idn] = FRAMEWORK[cls]
        else:
            f = fqn(cls, s, p)
            views[idn] = f if f else 'View'
    for m in re.finditer(r'findViewById\(\s*(R\.id\.(\w+)|(\d{10}|0x7f0e[0-9a-fA-F]{4}))\s*\)', s):
        idn = m.group(2) or name_of_literal.get(int(m.group(3), 0))
        if idn and idn not in views:
            views[idn] = 'View'
    for m in re.finditer(r'\.(?:replace|add)\(\s*R\.id\.(\w+)', s):
        views[m.group(1)] = 'FrameLayout'
    for L in layouts:
        lay_views[L].update({k: v for k, v in views.items() if k not in lay_views[L] or lay_views[L][k] == 'View'})
    ids_here = set(re.findall(r'R\.id\.(\w+)', s)) | {n for _, n in lits(s, 'id')}
    for M in menus:
        menu_items[M].extend(i for i in sorted(ids_here) if i not in views and i not in menu_items[M])

def view_xml(idn, cls):
    tag = cls
    extra = ''
    if cls in ('TextView', 'Button', 'CheckBox', 'RadioButton', 'Switch', 'ToggleButton', 'CheckedTextView') or cls.endswith('TextView') or cls.endswith('Button'):
        extra = '\n        android:text="@string/%s"' % ('gen_' + idn)
        gen_text.add(idn)
    return '    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />\n' % (tag, idn, extra)
gen_text = set()
for L in need('layout'):
    vs = lay_views.get(L, {})
    body = ''.join(view_xml(i, c) for i, c in sorted(vs.items()))
    write('%s/layout/%s.xml' % (RES, L), '<?xml version="1.0" encoding="utf-8"?>\n<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"\n    android:layout_width="match_parent"\n    android:layout_height="match_parent"\n    android:orientation="vertical">\n%s</LinearLayout>\n' % body)
append_values('gen_strings.xml', ['    <string name="gen_%s">%s</string>\n' % (n, esc(words(n))) for n in sorted(gen_text) if 'gen_' + n not in defined.get('string', ())])
for M in need('menu'):
    items = ''.join('    <item\n        android:id="@+id/%s"\n        android:title="%s" />\n' % (i, esc(words(i.replace('action_', '').replace('menu_', '')))) for i in menu_items.get(M, []) if i.startswith(('action', 'menu'))) 
    write('%s/menu/%s.xml' % (RES, M), '<?xml version="1.0" encoding="utf-8"?>\n<menu xmlns:android="http://schemas.android.com/apk/res/android">\n%s</menu>\n' % items)

# public.xml: every pinned name that our res now defines
defined.clear(); scan_res(RES, False); ours = {t: set(v) for t, v in defined.items()}
for d in LIB_RES:
    scan_res(d, True)
for (t, n) in literal_pins:
    if n in defined.get(t, ()) or (t == 'id' and n in defined.get('layoutid', ())):
        ours.setdefault(t, set()).add(n)
lines = []
used = {}
for (t, n), v in sorted(pins.items(), key=lambda x: x[1]):
    if n in ours.get(t, ()) and v not in used:
        used[v] = n
        lines.append('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, n, v))
open(RES + '/values/public.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' + ''.join(lines) + '</resources>\n')
print('pins', len(lines), {t: len(need(t)) for t in refs})
