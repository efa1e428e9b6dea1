"""Rewrites the AARs' res for Debian's aapt v1 (framework-res of API 29): <id> items as <item
type="id">, no <macro>, "@id/" as "@+id/", each attr once per declare-styleable, no format on an
android: attr, and no android: attr that API 29 lacks."""
import os, re, sys

root, fwfile = sys.argv[1], sys.argv[2]
fw = set(open(fwfile).read().split())


def known(name):
    return name in fw


def fix_values(t):
    t = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', t)
    t = re.sub(r'<macro\b.*?</macro>', '', t, flags=re.S)
    t = re.sub(r'<macro\b[^>]*/>', '', t)

    def styleable(m):
        seen, out = set(), []
        for part in re.split(r'(<attr\b[^>]*/>|<attr\b.*?</attr>)', m.group(0), flags=re.S):
            a = re.match(r'<attr\b[^>]*?\sname="([^"]+)"', part)
            if a:
                name = a.group(1)
                if name in seen or (name.startswith('android:') and not known(name[8:])):
                    continue
                seen.add(name)
                if name.startswith('android:'):
                    part = re.sub(r'\s+format="[^"]*"', '', part)
            out.append(part)
        return ''.join(out)

    t = re.sub(r'<declare-styleable\b.*?</declare-styleable>', styleable, t, flags=re.S)
    t = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
               lambda m: m.group(0) if known(m.group(1)) else '', t, flags=re.S)
    return t


def fix_any(t):
    t = re.sub(r'\s(android):(\w+)="[^"]*"', lambda m: m.group(0) if known(m.group(2)) else '', t)
    return t.replace('"@id/', '"@+id/')


for dp, dn, fn in os.walk(root):
    for f in fn:
        if not f.endswith('.xml'):
            continue
        p = os.path.join(dp, f)
        t = open(p, encoding='utf-8').read()
        n = fix_values(t) if os.path.basename(dp).startswith('values') else fix_any(t)
        if n != t:
            open(p, 'w', encoding='utf-8').write(n)
