# Part of the stand-in for the app's HTTP API backend: draws the seeded users' face pictures (resources/stubs/api/faces/*.png).
"""Simple cartoon faces, 96x96 RGB PNG, one per seeded user; run again to redraw them."""
import math, os, struct, zlib

SIZE = 96
OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'resources', 'stubs', 'api', 'faces')

# name: background, skin, hair, long hair, face half-width, eye spacing, eye y, mouth half-width, smile, glasses
PEOPLE = {
    'alice': ((250, 214, 226), (246, 206, 170), (120, 70, 30), True, 28, 11, 42, 9, 4, False),
    'bob': ((196, 222, 245), (226, 180, 140), (40, 30, 25), False, 31, 12, 44, 11, 1, False),
    'carol': ((220, 236, 200), (236, 196, 160), (25, 25, 25), True, 26, 10, 40, 7, 3, True),
    'dave': ((240, 232, 190), (180, 130, 95), (90, 60, 40), False, 33, 13, 46, 12, -2, True),
    'erin': ((210, 200, 240), (250, 220, 190), (220, 170, 60), True, 27, 11, 43, 10, 5, False),
    'frank': ((190, 218, 240), (222, 176, 136), (55, 40, 30), False, 31, 12, 45, 10, 0, False),
}


def draw(bg, skin, hair, long_hair, half_w, eye_dx, eye_y, mouth_w, smile, glasses):
    px = [[bg] * SIZE for _ in range(SIZE)]

    def ellipse(cx, cy, rx, ry, color):
        for y in range(max(0, cy - ry), min(SIZE, cy + ry + 1)):
            for x in range(max(0, cx - rx), min(SIZE, cx + rx + 1)):
                if ((x - cx) / rx) ** 2 + ((y - cy) / ry) ** 2 <= 1:
                    px[y][x] = color

    def rect(x0, y0, x1, y1, color):
        for y in range(max(0, y0), min(SIZE, y1)):
            for x in range(max(0, x0), min(SIZE, x1)):
                px[y][x] = color

    cx = SIZE // 2
    if long_hair:
        rect(cx - half_w - 6, 30, cx + half_w + 7, 92, hair)
    ellipse(cx, 28, half_w + 4, 20, hair)
    ellipse(cx, 50, half_w, 34, skin)
    rect(cx - half_w + 2, 14, cx + half_w - 1, 26, hair)  # fringe
    for side in (-1, 1):
        ex = cx + side * eye_dx
        ellipse(ex, eye_y, 5, 3, (255, 255, 255))
        ellipse(ex, eye_y, 2, 2, (30, 30, 40))
        if glasses:
            for a in range(0, 360, 4):
                x = int(round(ex + 7 * math.cos(math.radians(a))))
                y = int(round(eye_y + 6 * math.sin(math.radians(a))))
                rect(x, y, x + 1, y + 1, (20, 20, 20))
    rect(cx - 1, eye_y + 6, cx + 2, eye_y + 16, tuple(max(0, c - 40) for c in skin))  # nose
    my = eye_y + 26
    for x in range(cx - mouth_w, cx + mouth_w + 1):
        t = (x - cx) / float(mouth_w)
        y = my + int(round(smile * (1 - t * t)))
        rect(x, y, x + 1, y + 3, (170, 50, 60))
    return px


def png(px):
    raw = b''.join(b'\0' + bytes(c for p in row for c in p) for row in px)

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', SIZE, SIZE, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    os.makedirs(OUT, exist_ok=True)
    for name, spec in PEOPLE.items():
        with open(os.path.join(OUT, name + '.png'), 'wb') as f:
            f.write(png(draw(*spec)))
