#!/usr/bin/env python3
# Rewrites references to the old Android support library into AndroidX in compiled classes, as the
# Android build's Jetifier does for libraries built against the support library (here: ARouter's
# runtime and annotation processor). Only the mappings below occur in those two.
# Usage: jetify.py DIR  (every .class file under DIR is rewritten in place)
import os
import struct
import sys

MAPPINGS = [
    ("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
    ("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"),
    ("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"),
    ("android/support/annotation/", "androidx/annotation/"),
]
MAPPINGS += [(old.replace("/", "."), new.replace("/", ".")) for old, new in MAPPINGS]

# constant pool tag -> size of its fixed part (Utf8 is length-prefixed)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack(">H", data[8:10])[0]
    out = bytearray(data[:10])
    pos, index, changed = 10, 1, False
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in MAPPINGS:
                text = text.replace(old.encode(), new.encode())
            changed |= text != data[pos + 3:pos + 3 + length]
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
        index += 2 if tag in (5, 6) else 1
    out += data[pos:]
    return bytes(out) if changed else None


for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith(".class"):
            path = os.path.join(root, name)
            with open(path, "rb") as f:
                result = jetify(f.read())
            if result is not None:
                with open(path, "wb") as f:
                    f.write(result)
