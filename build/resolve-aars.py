#!/usr/bin/env python3
"""Gradle-like resolution of Android (AAR) dependency graphs from Maven Central POMs.
Maven can't resolve these graphs: many Google POMs omit <type>aar</type> (Maven then looks for
non-existent .jar files) and androidx POMs pin siblings with hard ranges like [2.6.1,2.6.1].
This walks the POMs, takes the highest version of each artifact, and prints a flat <dependency>
list (each with a wildcard exclusion) to paste into pom.xml.
Usage: resolve-aars.py g:a:v ... [--pin g:a:v ...]"""
import sys, os, re, urllib.request, xml.etree.ElementTree as ET
REPO = "https://repo.maven.apache.org/maven2"
CACHE = os.path.expanduser("~/.cache/aar-poms"); os.makedirs(CACHE, exist_ok=True)
ANDROID = re.compile(r"^(androidx\.|com\.google\.android\.(material|exoplayer|gms)|com\.github\.bumptech\.glide|de\.hdodenhof|com\.beardedhen)")
def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r"[.-]", v)]
def pom(g, a, v):
    f = f"{CACHE}/{g}_{a}_{v}.pom"
    if not os.path.exists(f):
        url = f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
        data = urllib.request.urlopen(url).read()
        open(f, "wb").write(data)
    t = ET.parse(f).getroot()
    for e in t.iter():
        e.tag = e.tag.split('}')[-1]
    return t
def deps(g, a, v):
    t = pom(g, a, v)
    pk = (t.findtext("packaging") or "jar").strip()
    out = []
    d = t.find("dependencies")
    for x in (d if d is not None else []):
        scope = (x.findtext("scope") or "compile").strip()
        if scope not in ("compile", "runtime") or (x.findtext("optional") or "").strip() == "true":
            continue
        ver = (x.findtext("version") or "").strip().strip("[]()").split(",")[0]
        out.append((x.findtext("groupId").strip(), x.findtext("artifactId").strip(), ver))
    return pk, out
args = sys.argv[1:]; pins = {}
if "--pin" in args:
    i = args.index("--pin"); pins = {p.rsplit(":", 1)[0]: p.rsplit(":", 1)[1] for p in args[i+1:]}; args = args[:i]
ALIGN = ("androidx.lifecycle", "androidx.media3", "androidx.core", "androidx.activity", "androidx.fragment",
         "androidx.savedstate", "androidx.emoji2", "androidx.appcompat", "androidx.arch.core",
         "com.google.android.exoplayer", "org.jetbrains.kotlinx:kotlinx-coroutines")
def family(key):   # artifacts released together must share one version (Gradle aligns them via module metadata)
    return next((f for f in ALIGN if key.startswith(f + ":") or key.startswith(f + "-") or key.startswith(f)), None)
def align():
    top = {}
    for k, v in best.items():
        f = family(k)
        if f and (f not in top or vkey(v) > vkey(top[f])): top[f] = v
    ch = False
    for k in best:
        f = family(k)
        if f and best[k] != top[f] and f"{k}" not in pins: best[k] = top[f]; ch = True
    return ch
best = {}      # g:a -> version
changed = True
while changed:   # iterate to a fixed point (a higher version may bring new deps)
    changed = False
    seen = set(); queue = [tuple(r.split(":")) for r in args]
    while queue:
        g, a, v = queue.pop()
        key = f"{g}:{a}"
        v = pins.get(key, v)
        if key in best and vkey(best[key]) >= vkey(v):
            v = best[key]
        elif best.get(key) != v:
            best[key] = v; changed = True
        if (key, v) in seen or not ANDROID.match(g):
            continue
        seen.add((key, v))
        queue += deps(g, a, v)[1]
    if align(): changed = True
for key in sorted(best):
    g, a = key.split(":"); v = best[key]
    if ANDROID.match(g):
        pk = deps(g, a, v)[0]
        typ = "<type>aar</type>" if pk == "aar" else ""
        print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
    else:
        ver = "" if g == "org.jetbrains.kotlin" else f"<version>{v}</version>"   # kotlin-bom manages these
        print(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId>{ver}</dependency>')
