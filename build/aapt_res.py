"""Prepares res folders for Debian's aapt v1 (called by android-res.sh).

usage: aapt_res.py APP_RES AAR_RES...

- In each AAR's res: `<id name="x"/>` becomes `<item type="id" name="x"/>`; `format` is dropped from
  `<attr name="android:...">`; every `@id/x` is declared up front in values/aapt_ids.xml, since aapt v1
  refuses an `@id/x` met before its `@+id/x`.
- In APP_RES (a copy of src/main/res): values/public.xml pins, for each resource that res or an
  AAR defines, the id that the committed R.java files give it, so the committed R classes stay right (the ids of
  layouts are declared there too, as aapt v1 wants).
"""
import glob
import os
import re
import sys

COMMITTED_R = ["src/main/java/com/teldavex/core/R.java",
               "src/main/java/com/teldavex/smxzs/R.java",
               "src/main/java/com/quatemex/ar/R.java"]


def mend_aar(res):
    ids = set()
    for path in glob.glob(os.path.join(res, "**", "*.xml"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        ids.update(re.findall(r'"@id/([A-Za-z0-9_.]+)"', text))
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)
    if ids:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "aapt_ids.xml"), "w", encoding="utf-8") as f:
            f.write("<resources>\n")
            f.writelines('  <item type="id" name="%s"/>\n' % i for i in sorted(ids))
            f.write("</resources>\n")


def committed_ids():
    ids = {}
    for path in COMMITTED_R:
        kind = None
        with open(path, encoding="utf-8") as f:
            for line in f:
                m = re.search(r"static final class (\w+)", line)
                if m:
                    kind = m.group(1)
                    continue
                m = re.search(r"static int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;", line)
                if m and kind not in (None, "styleable"):
                    ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res):
    names = set()
    for path in glob.glob(os.path.join(res, "*", "*")):
        folder = os.path.basename(os.path.dirname(path)).split("-")[0]
        with open(path, "rb") as f:
            data = f.read()
        if folder == "values":
            text = data.decode("utf-8")
            for tag, name in re.findall(r'<(string|color|dimen|style|attr|bool|integer|array|'
                                        r'string-array|integer-array)\s+name="([^"]+)"', text):
                kind = {"string-array": "array", "integer-array": "array"}.get(tag, tag)
                names.add((kind, name))
            for kind, name in re.findall(r'<item\s+type="(\w+)"\s+name="([^"]+)"', text):
                names.add((kind, name))
            for kind, name in re.findall(r'<item\s+name="([^"]+)"\s+type="(\w+)"', text):
                names.add((name, kind))
        else:
            names.add((folder, os.path.splitext(os.path.splitext(os.path.basename(path))[0])[0]))
            if path.endswith(".xml"):
                for name in re.findall(r'"@\+id/([A-Za-z0-9_]+)"', data.decode("utf-8")):
                    names.add(("id", name))
    return names


def write_public(res, others):
    ids = committed_ids()
    names = defined(res)
    for other in others:
        names |= defined(other)
    lines = []
    for kind, name in sorted(names):
        key = (kind, name.replace(".", "_"))
        if key in ids:
            if kind == "id":
                # aapt v1 counts an id as defined for <public> only when a values file declares it
                lines.append('  <item type="id" name="%s"/>\n' % name)
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, name, ids[key]))
    with open(os.path.join(res, "values", "public.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        f.writelines(lines)
        f.write("</resources>\n")


if __name__ == "__main__":
    for aar_res in sys.argv[2:]:
        mend_aar(aar_res)
    write_public(sys.argv[1], sys.argv[2:])
