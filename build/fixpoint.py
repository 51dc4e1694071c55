#!/usr/bin/env python3
"""Which left-out files compile now?  Usage: build/fixpoint.py [BUILD_DIR] [--apply] [-v] [--all FILE...]

Run `mvn -q generate-sources` first (it makes R and unzips the AARs into BUILD_DIR, default target).
Compiles src/main/java + stubs + R with javac, dropping failing files until the rest compile, and
compares the result with pom.xml's <excludes>: NOW-COMPILES (left out but compiling) and BROKEN
(in the build but failing). --apply moves them: NOW-COMPILES lines are deleted, BROKEN new files go
under <!--WAITING--> (first-commit ones under <!--LEFT-OUT-->), until nothing changes. -v adds
STILL-FAILS with each left-out file's first error. --all FILE... compiles every file together
(left-out ones too) and prints each FILE's missing symbols: the roots that mutual imports hide."""
import glob, os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
args = [a for a in sys.argv[1:] if not a.startswith('-')]
bd = os.path.abspath(args[0] if args and os.path.isdir(args[0]) else 'target')
targets = sys.argv[sys.argv.index('--all') + 1:] if '--all' in sys.argv else []
cpfile = bd + '/classpath.txt'
if not os.path.exists(cpfile):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True)
jars = glob.glob(bd + '/aar/*/classes.jar') + glob.glob(bd + '/aar/*/libs/*.jar')
cp = open(cpfile).read().strip() + ':' + ':'.join(jars)
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]], capture_output=True, text=True).stdout.split())


def javac(files):
    out = tempfile.mkdtemp()
    open(out + '/files.txt', 'w').write('\n'.join(files))
    return subprocess.run(['javac', '-nowarn', '-Xlint:none', '-source', '1.8', '-target', '1.8', '-encoding', 'UTF-8',
                           '-Xmaxerrs', '100000', '-proc:none', '-implicit:none', '-sourcepath', '', '-d', out,
                           '-cp', cp, '@' + out + '/files.txt'], capture_output=True, text=True).stderr.splitlines()


def excludes():
    return set('src/main/java/' + e for e in re.findall(r'<exclude>(.*?)</exclude>', open('pom.xml').read()))


files = subprocess.run("find src/main/java %s/generated-sources/r stubs -name '*.java'" % bd, shell=True,
                       capture_output=True, text=True).stdout.split()
if targets:
    lines = javac(files)
    for t in targets:
        syms = set()
        for i, l in enumerate(lines):
            if l.startswith(t + ':'):
                m = re.search(r'package (\S+) does not exist', l)
                if m:
                    syms.add('package ' + m.group(1))
                elif 'cannot find symbol' not in l:
                    syms.add(l.split('error: ')[1])
                for k in range(i + 1, min(i + 5, len(lines)) if 'cannot find symbol' in l else 0):
                    m = re.search(r'symbol:\s+(\w+ \S+)', lines[k])
                    if m:
                        syms.add(m.group(1))
                        break
        print(t.split('/')[-1], '->', ', '.join(sorted(syms)))
    sys.exit(0)
while True:
    excluded, first_errors = set(), {}
    while True:
        bad = set()
        for line in javac([f for f in files if f not in excluded]):
            m = re.match(r'^(\S+\.java):\d+: error: (.*)', line)
            if m:
                bad.add(m.group(1))
                first_errors.setdefault(m.group(1), line)
        if not bad:
            break
        excluded |= bad
    pom = excludes()
    now, broken = sorted(pom - excluded), sorted(f for f in excluded if f not in pom)
    if '--apply' not in sys.argv or not (now or broken):
        break
    s = open('pom.xml').read()
    for f in now:
        s = s.replace('            <exclude>%s</exclude>\n' % f[len('src/main/java/'):], '')
    for f in broken:
        marker = '<!--LEFT-OUT-->\n' if f in first else '<!--WAITING-->\n'
        s = s.replace(marker, marker + '            <exclude>%s</exclude>\n' % f[len('src/main/java/'):])
    open('pom.xml', 'w').write(s)
    print('applied: %d in, %d out' % (len(now), len(broken)))
for f in now:
    print('NOW-COMPILES', f)
for f in broken:
    print('BROKEN', f, '::', first_errors.get(f, ''))
if '-v' in sys.argv:
    for f in sorted(excluded & pom):
        print('STILL-FAILS', f, '::', first_errors.get(f, ''))
