"""Writes R classes from aapt's R.txt: the app package's R holds every symbol; every other R
package (those the library classes and the app's sources name) gets an R whose nested classes
extend the app's, so that all of them read one resource table. A styleable child X_android_Y that
a library's R.txt declares but API 29's framework-res lacks (lStar) is put back, its id taken from
android-all's android.R$attr."""
import os, re, sys

APP = 'com.pribevan.photoeditor.photography'
rtxt, attrs_file, out, lib_refs, src = sys.argv[1:6]
lib_rtxts = sys.argv[6:]

types, order = {}, []
for line in open(rtxt):
    kind, typ, name, value = line.rstrip('\n').split(' ', 3)
    if typ not in types:
        types[typ] = {}
        order.append(typ)
    types[typ][name] = (kind, value)

android_attrs = {m.group(1): int(m.group(2)) for m in
                 re.finditer(r'int (\w+) = (-?\d+);', open(attrs_file).read())}

# Put back android: styleable children that the framework-res of API 29 lacks.
styleable = types.get('styleable', {})
missing = {}
arrays = [n for n, v in styleable.items() if v[0] == 'int[]']
for f in lib_rtxts:
    for line in open(f):
        parts = line.split()
        if len(parts) == 4 and parts[1] == 'styleable' and parts[0] == 'int' and parts[2] not in styleable:
            m = re.match(r'(\w+?)_android_(\w+)$', parts[2])
            if m and m.group(1) in styleable and m.group(2) in android_attrs:
                missing.setdefault(m.group(1), set()).add(m.group(2))
for parent, names in missing.items():
    ids = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', styleable[parent][1])]
    entries = []
    for n, v in list(styleable.items()):
        if v[0] == 'int' and n.startswith(parent + '_'):
            idx = int(v[1])
            if idx < len(ids) and not any(n.startswith(o + '_') and len(o) > len(parent) for o in arrays):
                entries.append((ids[idx], n))
    for a in names:
        entries.append((android_attrs[a], parent + '_android_' + a))
    entries.sort()
    styleable[parent] = ('int[]', '{ ' + ', '.join('0x%08x' % e[0] for e in entries) + ' }')
    for i, (_, n) in enumerate(entries):
        styleable[n] = ('int', str(i))


def write(pkg, body):
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('/* Written by tools/gen_r.py from aapt\'s R.txt. */\npackage %s;\n\npublic final class R {\n%s}\n' % (pkg, body))


body = []
for typ in order:
    body.append('    public static class %s {\n' % typ)
    for name, (kind, value) in types[typ].items():
        value = value.strip()
        if kind == 'int[]':
            body.append('        public static final int[] %s = %s;\n' % (name, value.replace('{ }', '{}')))
        else:
            body.append('        public static final int %s = %s;\n' % (name, value))
    body.append('    }\n')
write(APP, ''.join(body))

pkgs = set()
for line in open(lib_refs):
    m = re.match(r'(.*)/R\$', line.strip())
    if m:
        pkgs.add(m.group(1).replace('/', '.'))
for dp, dn, fn in os.walk(src):
    for f in fn:
        if f.endswith(('.kt', '.java')):
            t = open(os.path.join(dp, f), encoding='utf-8').read()
            pkgs.update(re.findall(r'^import\s+([\w.]+)\.R(?:\s+as\s+\w+)?\s*;?\s*$', t, re.M))
            pkgs.update(re.findall(r'\b((?:[a-z]\w*\.)*[a-z]\w*)\.R\.[a-z]+\.', t))
pkgs = {p for p in pkgs if p not in (APP, 'android') and not p.startswith('android.')}
for p in sorted(pkgs):
    write(p, ''.join('    public static class %s extends %s.R.%s {}\n' % (t, APP, t) for t in order))
