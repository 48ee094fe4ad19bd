#!/usr/bin/env python3
"""Recomputes build/excludes.txt: compiles, puts every source file with a compile error on the
list (with its first error as the reason), and repeats until the rest compiles.
Usage: python3 build/stage.py [--fresh] [buildDir]   (--fresh starts from an empty list)"""
import os, re, subprocess, sys, time

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = [a for a in sys.argv[1:] if a != "--fresh"]
build = args[0] if args else os.path.join(root, "target-stage")
listfile = os.path.join(root, "build", "excludes.txt")
src_roots = [os.path.join(root, "src/main/java"), os.path.join(root, "stubs/java")]


def read_list():
    out = {}
    if "--fresh" in sys.argv or not os.path.exists(listfile):
        return out
    for line in open(listfile):
        path, _, reason = line.partition("#")
        if path.strip():
            out[path.strip()] = reason.strip()
    return out


def write_list(entries):
    with open(listfile, "w") as f:
        for path in sorted(entries):
            f.write(f"{path}  # {entries[path]}\n")


def file_of_class(fqcn):
    rel = fqcn.replace(".", "/")
    for r in src_roots:
        for ext in (".kt", ".java"):
            if os.path.exists(os.path.join(r, rel + ext)):
                return rel + ext
    return None


entries = read_list()
tries = 0
for step in range(60):
    write_list(entries)
    proc = subprocess.run(["mvn", "-B", "-q", "-o", f"-DbuildDir={build}", "compile"], cwd=root,
                          capture_output=True, text=True, env=dict(os.environ, MAVEN_OPTS="-Xmx4g"))
    log = proc.stdout + proc.stderr
    if "(android-resources)" in log and tries < 5:
        tries += 1  # resources mid-edit: try again
        time.sleep(30)
        continue
    tries = 0
    if proc.returncode == 0:
        print(f"compiles with {len(entries)} entries on the list")
        break
    new = {}
    for m in re.finditer(r"src-subset/(\S+?\.(?:kt|java)):\s*(?:\(\d+, \d+\)|\[\d+,\d+\])\s*(.*)", log):
        new.setdefault(m.group(1), m.group(2).strip()[:150])
    for m in re.finditer(r"class ([\w.$]+), unresolved supertypes: (\S+)", log):
        path = file_of_class(m.group(1))
        if path:
            new.setdefault(path, "unresolved supertype " + m.group(2))
    new = {p: r for p, r in new.items() if p not in entries}
    if not new:
        sys.exit("compile fails, but no file to put on the list:\n" + log[-3000:])
    print(f"step {step}: +{len(new)}", flush=True)
    entries.update(new)
