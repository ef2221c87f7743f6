#!/usr/bin/env python3
"""Dev tool (not run by the build): computes the flat dependency closure of a set of
AndroidX roots the way Gradle would (highest version wins, pins force), reading the
published POMs and Gradle .module files from Maven Central, and prints <dependency>
entries with the right <type> (aar/jar) and a *:* exclusion, for a helper pom.
Usage: resolve-android-deps.py roots.txt pins.txt [already-provided.txt] > deps.xml
  roots.txt / pins.txt: lines group:artifact:version ; already-provided: group:artifact:version:type
"""
import sys, re, json, urllib.request, urllib.error, functools, xml.etree.ElementTree as ET
REPO = "https://repo.maven.apache.org/maven2"
NS = {'m': 'http://maven.apache.org/POM/4.0.0'}
SKIP = {"org.jetbrains.kotlin:kotlin-stdlib-common", "org.jetbrains.kotlin:kotlin-test-common",
        "org.jetbrains.kotlin:kotlin-test-annotations-common"}

@functools.lru_cache(None)
def get(url):
    try:
        return urllib.request.urlopen(url, timeout=60).read()
    except urllib.error.HTTPError as e:
        if e.code == 404: return None
        raise

def path(g, a, v, ext):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

@functools.lru_cache(None)
def versions(g, a):
    x = get(f"{REPO}/{g.replace('.', '/')}/{a}/maven-metadata.xml")
    return re.findall(r"<version>([^<]+)</version>", x.decode()) if x else []

def vkey(v):
    parts = re.split(r"[.-]", v)
    out = []
    for p in parts:
        if p.isdigit(): out.append((2, int(p), ""))
        else:
            m = re.match(r"(alpha|beta|rc)(\d*)", p, re.I)
            out.append((1, 0, p) if m else (0, 0, p))
    return out + [(1.5, 0, "")]  # release > pre-release of same numbers

def vmax(a, b):
    return a if vkey(a) >= vkey(b) else b

@functools.lru_cache(None)
def platform(g, a):
    # KMP umbrella artifacts -> their Android/JVM variant (the mirror holds those; Maven can't read .module)
    if a.endswith('-android') or a.endswith('-jvm') or g in ('org.jetbrains.kotlin', 'com.google.dagger'): return g, a
    for suf in ('-android', '-jvm'):
        if versions(g, a + suf): return g, a + suf
    return g, a

@functools.lru_cache(None)
def props_and_deps(g, a, v):
    x = get(path(g, a, v, "pom"))
    if x is None and re.search('-(android|jvm)$', a):
        x = get(path(g, re.sub('-(android|jvm)$', '', a), v, "pom"))
    if x is None:
        raise SystemExit(f"MISSING POM {g}:{a}:{v} (mirror has: {versions(g, a)[-12:]})")
    r = ET.fromstring(x)
    packaging = r.findtext('m:packaging', default='jar', namespaces=NS)
    props = {}
    pe = r.find('m:properties', NS)
    if pe is not None:
        for c in pe: props[c.tag.split('}')[1]] = c.text
    deps = []
    de = r.find('m:dependencies', NS)
    if de is not None:
        for d in de.findall('m:dependency', NS):
            scope = d.findtext('m:scope', default='compile', namespaces=NS)
            if scope not in ('compile', 'runtime'): continue
            if d.findtext('m:optional', default='false', namespaces=NS) == 'true': continue
            dg, da = d.findtext('m:groupId', namespaces=NS), d.findtext('m:artifactId', namespaces=NS)
            dv = d.findtext('m:version', namespaces=NS)
            if dv:
                dv = dv.strip('[]() ')
                if dv.startswith('${'): dv = props.get(dv[2:-1])
                if dv and ',' in dv: dv = dv.split(',')[0] or None
            dg, da = platform(dg, da)
            deps.append((dg, da, dv))
    mod = get(path(g, a, v, "module"))
    umbrella = bool(mod and b'"available-at"' in mod)
    return packaging, deps, umbrella

def main():
    roots = [l.strip() for l in open(sys.argv[1]) if l.strip() and not l.startswith('#')]
    roots = [':'.join(platform(*r.split(':')[:2])) + ':' + r.split(':')[2] for r in roots]
    pins = dict((l.strip().rsplit(':', 1)) for l in open(sys.argv[2]) if l.strip() and not l.startswith('#'))
    gpins = {k.split(':')[0]: v for k, v in pins.items() if k.endswith(':*')}
    class P(dict):
        def get(self, ga, d=None):
            if ga in self: return self[ga]
            return gpins.get(ga.split(':')[0], d)
    pins = P({k: v for k, v in pins.items() if not k.endswith(':*')})
    provided = {}
    if len(sys.argv) > 3:
        for l in open(sys.argv[3]):
            if l.strip():
                g, a, v, t = l.strip().split(':'); provided[f"{g}:{a}"] = v
    selected = {}
    for r in roots:
        ga, v = r.rsplit(':', 1); selected[ga] = pins.get(ga, v)
    for _ in range(50):
        requested, seen, stack = {}, set(), [r.rsplit(':', 1)[0] for r in roots]
        while stack:
            ga = stack.pop()
            if ga in seen or ga in SKIP: continue
            seen.add(ga)
            v = pins.get(ga) or provided.get(ga) or selected.get(ga) or requested.get(ga)
            if not v:
                rel = [x for x in versions(*ga.split(':')) if not re.search('alpha|beta|rc|RC|dev', x)]
                v = rel[-1]
            g, a = ga.split(':')
            _, deps, _ = props_and_deps(g, a, v)
            for dg, da, dv in deps:
                dga = f"{dg}:{da}"
                if dga in SKIP: continue
                if dv: requested[dga] = vmax(requested.get(dga) or dv, dv)
                elif dga not in requested and dga not in selected and dga not in pins:
                    requested[dga] = None
                stack.append(dga)
        new = {}
        for ga in seen:
            v = pins.get(ga) or provided.get(ga)
            if not v:
                cand = [x for x in (selected.get(ga), requested.get(ga)) if x]
                if ga in [r.rsplit(':', 1)[0] for r in roots]: cand = [selected[ga]]
                v = functools.reduce(vmax, cand) if cand else versions(*ga.split(':'))[-1]
            new[ga] = v
        if new == selected: break
        selected = new
    out = []
    for ga in sorted(selected):
        g, a = ga.split(':'); v = selected[ga]
        if v not in versions(g, a) and re.search('-(android|jvm)$', a):
            a0 = re.sub('-(android|jvm)$', '', a)
            if v in versions(g, a0): a = a0
        packaging, _, umbrella = props_and_deps(g, a, v)
        umbrella = False  # umbrellas were already mapped to their -android/-jvm variant
        t = 'aar' if packaging == 'aar' else 'jar'
        note = ''
        if v not in versions(g, a): note = ' MISSING-IN-MIRROR'
        out.append((g, a, v, t, umbrella, note))
    for g, a, v, t, umb, note in out:
        if f"{g}:{a}" in provided: continue
        sys.stderr.write(f"{g}:{a}:{v}:{t}{' (umbrella)' if umb else ''}{note}\n")
    for g, a, v, t, umb, note in out:
        if f"{g}:{a}" in provided or umb: continue
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
              + (f"<type>{t}</type>" if t != 'jar' else '')
              + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
main()
