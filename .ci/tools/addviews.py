#!/usr/bin/env python3
"""addviews.py LAYOUT JAVAFILE... : add to res/layout/LAYOUT.xml a view for each id the java files look up
with a cast ((Type) x.findViewById(R.id.name)) that the layout lacks.  ROOT env."""
import os, re, sys
ROOT = os.environ.get('ROOT', '/work/main')
lay = ROOT + '/src/main/res/layout/' + sys.argv[1] + '.xml'
x = open(lay).read()
have = set(re.findall(r'@\+?id/(\w+)', x))
add = []
for jf in sys.argv[2:]:
    s = open(jf).read()
    for cast, idn in re.findall(r'\(\s*\(?\s*([\w.]+)\s*\)\s*\(?\s*[\w.()]*findViewById\(\s*R\.id\.(\w+)\s*\)', s):
        if idn in have: continue
        have.add(idn)
        cls = cast.split('.')[-1]
        tag = cast
        if cls in ('TextView', 'Button', 'ImageView', 'CheckBox', 'EditText', 'ProgressBar', 'ListView', 'ScrollView',
                   'RelativeLayout', 'LinearLayout', 'FrameLayout', 'ImageButton', 'Switch', 'SeekBar', 'GridView',
                   'RadioButton', 'ToggleButton', 'WebView', 'View', 'ViewGroup', 'RatingBar', 'Spinner'):
            tag = 'FrameLayout' if cls == 'ViewGroup' else cls
        elif '.' not in cast:
            m = re.search(r'^import\s+([\w.]+\.' + re.escape(cast) + r')\s*;', s, re.M)
            if m: tag = m.group(1)
            else:
                pkg = re.search(r'^package\s+([\w.]+)', s, re.M).group(1)
                tag = pkg + '.' + cast
        extra = ' android:text="%s"' % idn.replace('_', ' ') if cls in ('TextView', 'Button') or cls.endswith('TextView') else ''
        add.append('    <%s\n        android:id="@+id/%s"\n        android:layout_width="match_parent"\n        android:layout_height="wrap_content"%s />\n' % (tag, idn, extra))
if add:
    i = x.rindex('</')
    x = x[:i] + ''.join(add) + x[i:]
    open(lay, 'w').write(x)
print(sys.argv[1], 'added', len(add))
