#!/usr/bin/env python3
"""Android resources for the Maven build (called by the pom in generate-sources).

Merges src/main/res with the res/ of every AAR on the compile class path (the AARs that .mvn/aar-ext unpacked),
compiles them with Debian's aapt2 into the resource APK that Robolectric loads, generates the R classes of the
libraries' packages (each with its own symbols) and of com.github.velvevel.common (which has no committed R), checks that aapt gives every
id of the committed R.java files its committed value, and writes Robolectric's test_config.properties.

usage: resources.py <project dir> <build dir> <compile class path>
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
AAPT2 = '/usr/lib/android-sdk/build-tools/debian/aapt2'
ANDROID_NS = '{http://schemas.android.com/apk/res/android}'
# Own package without a committed R: its R is generated with every symbol.
OWN_GENERATED = 'com.github.velvevel.common'
# Attributes newer than Debian's framework-res (API 29) that AAR resources use.
NEWER_ATTRS = re.compile(r'\s(?:android:)?(lStar)="[^"]*"')


def aar_dirs(classpath):
    dirs = []
    for entry in classpath.split(os.pathsep):
        d = os.path.dirname(entry)
        if entry.endswith('classes.jar') and d.endswith('.aar-unpacked') and d not in dirs:
            dirs.append(d)
    return dirs


def manifest_package(path):
    return ET.parse(path).getroot().get('package')


def copy_res(src, dst):
    """Copies an AAR's res/ in the form aapt 1 reads: <id name> as <item type="id">, no API 30+ attributes, no
    redefined framework attributes, forward id references in layouts as @+id."""
    for root, _, files in os.walk(src):
        out = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out, exist_ok=True)
        for name in files:
            s, d = os.path.join(root, name), os.path.join(out, name)
            if not name.endswith('.xml'):
                shutil.copyfile(s, d)
                continue
            with open(s, encoding='utf-8') as f:
                text = f.read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = NEWER_ATTRS.sub('', text)
            text = re.sub(r'<item name="android:lStar">[^<]*</item>|<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'<attr format="[^"]*" name="(android:\w+)"', r'<attr name="\1"', text)
            if os.path.basename(root).startswith('layout'):
                text = text.replace('"@id/', '"@+id/')
            with open(d, 'w', encoding='utf-8') as f:
                f.write(text)


def read_symbols(r_txt):
    """(java type, type, name) -> value text, from an R.txt."""
    symbols = {}
    with open(r_txt) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return symbols


def write_r(r_src, package, symbols):
    by_type = {}
    for (java_type, kind, name), value in sorted(symbols.items()):
        by_type.setdefault(kind, []).append(f'    public static final {java_type} {name} = {value};')
    out = os.path.join(r_src, *package.split('.'))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, 'R.java'), 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for kind, fields in sorted(by_type.items()):
            f.write(f'  public static final class {kind} {{\n' + '\n'.join(fields) + '\n  }\n')
        f.write('}\n')


def committed_ids(src_dir):
    """(type, name) -> id of every int field in the committed R.java files."""
    ids = {}
    for root, _, files in os.walk(src_dir):
        if 'R.java' not in files:
            continue
        kind = None
        with open(os.path.join(root, 'R.java'), encoding='utf-8') as f:
            for line in f:
                m = re.search(r'static final class (\w+)', line)
                if m:
                    kind = m.group(1)
                    continue
                m = re.search(r'public static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
                if m and kind != 'styleable':
                    ids[(kind, m.group(1))] = (int(m.group(2), 0), os.path.join(root, 'R.java'))
    return ids


def main(project, build, classpath):
    manifest = os.path.join(project, 'src/main/AndroidManifest.xml')
    app_res = os.path.join(project, 'src/main/res')
    merged = os.path.join(build, 'aar-res')
    r_src = os.path.join(build, 'generated-sources/r')
    symbols = os.path.join(build, 'r-symbols')
    apk = os.path.join(build, 'resources.ap_')
    for d in (merged, r_src, symbols):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)

    res_dirs, libraries = [], {}
    for i, d in enumerate(aar_dirs(classpath)):
        package = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        if package and os.path.isfile(os.path.join(d, 'R.txt')):
            libraries.setdefault(package, []).append(os.path.join(d, 'R.txt'))
        res = os.path.join(d, 'res')
        if os.path.isdir(res) and os.listdir(res):
            copy_res(res, os.path.join(merged, str(i)))
            res_dirs.append(os.path.join(merged, str(i)))
    res_dirs.append(app_res)  # last: the app's resources override the libraries'

    # aapt2: aapt 1 insists that attr is the first type, and the committed ids place it third.
    flat = []
    for i, res in enumerate(res_dirs):
        flat.append(os.path.join(merged, f'{i}.flata'))
        subprocess.run([AAPT2, 'compile', '--dir', res, '-o', flat[-1]], check=True)
    overlays = [arg for f in flat[1:] for arg in ('-R', f)]
    # aapt2 2.19 does not know <queries> (API 30); Robolectric reads the manifest itself.
    with open(manifest, encoding='utf-8') as f:
        text = re.sub(r'\s*<queries>.*?</queries>', '', f.read(), flags=re.S)
    link_manifest = os.path.join(merged, 'AndroidManifest.xml')
    with open(link_manifest, 'w', encoding='utf-8') as f:
        f.write(text)
    subprocess.run([AAPT2, 'link', '--auto-add-overlay', '--no-version-vectors', '--manifest', link_manifest,
                    '-I', FRAMEWORK, '--min-sdk-version', '23', '--target-sdk-version', '34',
                    '--java', symbols, '--output-text-symbols', os.path.join(symbols, 'R.txt'),
                    '-o', apk, flat[0], *overlays], check=True)

    # R classes: each library's own symbols (its R.txt) with the final ids; the app package's R stays the
    # committed copy.
    final = read_symbols(os.path.join(symbols, 'R.txt'))
    write_r(r_src, OWN_GENERATED, final)
    for package, r_txts in libraries.items():
        own = {}
        for r_txt in r_txts:
            for key, value in read_symbols(r_txt).items():
                own[key] = final.get(key, value)
        write_r(r_src, package, own)

    generated = {(kind, name): int(value, 0) for (java_type, kind, name), value in final.items()
                 if java_type == 'int' and kind != 'styleable'}
    drift = [f'{t}.{n}: committed {v:#x} ({path}), aapt {generated.get((t, n), 0):#x}'
             for (t, n), (v, path) in sorted(committed_ids(os.path.join(project, 'src/main/java')).items())
             if generated.get((t, n)) != v]
    if drift:
        sys.exit('resource ids drifted from the committed R.java files:\n  ' + '\n  '.join(drift))

    config = os.path.join(build, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n'
                f'android_custom_package={manifest_package(manifest)}\n')


if __name__ == '__main__':
    main(*sys.argv[1:4])
