#!/usr/bin/env python3
"""Writes the bundled databases src/main/assets/quran_majid.db and fav.db.

The tables and columns are the ones the app's db helpers create. Structure is whole (6236 verse
ids, 114 suras with their verse counts and Makki/Madani flag, 30 juz with four hezb start ids,
translations, reciters); verse and translation texts are placeholders that name sura and verse.
Run: python3 build/make_data.py
"""
import os
import sqlite3

COUNTS = [7, 286, 200, 176, 120, 165, 206, 75, 129, 109, 123, 111, 43, 52, 99, 128, 111, 110, 98,
          135, 112, 78, 118, 64, 77, 227, 93, 88, 69, 60, 34, 30, 73, 54, 45, 83, 182, 88, 75, 85,
          54, 53, 89, 59, 37, 35, 38, 29, 18, 45, 60, 49, 62, 55, 78, 96, 29, 22, 24, 13, 14, 11,
          11, 18, 12, 12, 30, 52, 52, 44, 28, 28, 20, 56, 40, 31, 50, 40, 46, 42, 29, 19, 36, 25,
          22, 17, 19, 26, 30, 20, 15, 21, 11, 8, 8, 19, 5, 8, 8, 11, 11, 8, 3, 9, 5, 4, 7, 3, 6, 3,
          5, 4, 5, 6]
MADANI = {2, 3, 4, 5, 8, 9, 13, 22, 24, 33, 47, 48, 49, 55, 57, 58, 59, 60, 61, 62, 63, 64, 65,
          66, 76, 98, 99, 110}
JUZ_STARTS = [(1, 1), (2, 142), (2, 253), (3, 93), (4, 24), (4, 148), (5, 82), (6, 111), (7, 88),
              (8, 41), (9, 93), (11, 6), (12, 53), (15, 1), (17, 1), (18, 75), (21, 1), (23, 1),
              (25, 21), (27, 56), (29, 46), (33, 31), (36, 28), (39, 32), (41, 47), (46, 1),
              (51, 31), (58, 1), (67, 1), (78, 1)]
NAMES = ("Al-Fatihah Al-Baqarah Al-Imran An-Nisa Al-Maidah Al-Anam Al-Araf Al-Anfal At-Tawbah Yunus "
         "Hud Yusuf Ar-Rad Ibrahim Al-Hijr An-Nahl Al-Isra Al-Kahf Maryam Ta-Ha Al-Anbiya Al-Hajj "
         "Al-Muminun An-Nur Al-Furqan Ash-Shuara An-Naml Al-Qasas Al-Ankabut Ar-Rum Luqman As-Sajdah "
         "Al-Ahzab Saba Fatir Ya-Sin As-Saffat Sad Az-Zumar Ghafir Fussilat Ash-Shura Az-Zukhruf "
         "Ad-Dukhan Al-Jathiyah Al-Ahqaf Muhammad Al-Fath Al-Hujurat Qaf Adh-Dhariyat At-Tur An-Najm "
         "Al-Qamar Ar-Rahman Al-Waqiah Al-Hadid Al-Mujadilah Al-Hashr Al-Mumtahanah As-Saff "
         "Al-Jumuah Al-Munafiqun At-Taghabun At-Talaq At-Tahrim Al-Mulk Al-Qalam Al-Haqqah Al-Maarij "
         "Nuh Al-Jinn Al-Muzzammil Al-Muddaththir Al-Qiyamah Al-Insan Al-Mursalat An-Naba An-Naziat "
         "Abasa At-Takwir Al-Infitar Al-Mutaffifin Al-Inshiqaq Al-Buruj At-Tariq Al-Ala Al-Ghashiyah "
         "Al-Fajr Al-Balad Ash-Shams Al-Layl Ad-Duha Ash-Sharh At-Tin Al-Alaq Al-Qadr Al-Bayyinah "
         "Az-Zalzalah Al-Adiyat Al-Qariah At-Takathur Al-Asr Al-Humazah Al-Fil Quraysh Al-Maun "
         "Al-Kawthar Al-Kafirun An-Nasr Al-Masad Al-Ikhlas Al-Falaq An-Nas").split()
# (name, title, style, riwaya, link, favourite): styles and riwayat cover VoiceDatabase's filters
RECITERS = [("Alafasy", "Murattal", "tartil", "hafs", "alafasy", 1),
            ("Al-Husary", "Mujawwad", "tajwid", "hafs", "alhusary", 0),
            ("Al-Minshawi", "Teaching", "moalem", "hafs", "menshavi", 0),
            ("Warsh recitation", "Murattal", "tartil", "warsh", "warsh", 0),
            ("Qaloon recitation", "Murattal", "tartil", "qaloon", "qaloon", 0),
            ("Soosi recitation", "Murattal", "tartil", "soosi", "soosi", 0),
            ("Khalaf recitation", "Murattal", "tartil", "khalaf", "khalaf", 0),
            ("Doori recitation", "Murattal", "tartil", "doori", "doori", 0),
            ("Shubah recitation", "Murattal", "tartil", "shubah", "shubah", 0),
            ("Kasaaee recitation", "Murattal", "tartil", "kasaaee", "kasaaee", 1)]
TRANSLATIONS = [(1, "Ansarian", "fa_ansari", "fa", "Persian"),
                (2, "Sahih International", "en_sahih", "en", "English"),
                (3, "Makarem", "fa_makarem", "fa", "Persian")]

TABLE7 = ('CREATE TABLE "%s" ("title" TEXT, "content" TEXT, "more" TEXT, "fav" INTEGER NOT NULL '
          ' DEFAULT 0, "subject" TEXT, "img_adrs" TEXT, "id" INTEGER PRIMARY KEY  NOT NULL )')
TABLE2 = 'CREATE TABLE "%s" ("title" TEXT, "id" INTEGER PRIMARY KEY  NOT NULL )'


def verses():
    vid = 0
    for sura, count in enumerate(COUNTS, 1):
        for ayah in range(1, count + 1):
            vid += 1
            yield vid, sura, ayah


def fresh(path):
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    # SQLiteOpenHelper checks user_version against the helpers' DATABASE_VERSION 1
    db.execute("PRAGMA user_version = 1")
    return db


def main_rows():
    return [("%s %d" % (NAMES[s - 1], a), str(a), "%03d%03d" % (s, a), 0, str(s), str(s), v)
            for v, s, a in verses()]


def build(assets):
    first = {}
    for v, s, a in verses():
        first.setdefault(s, v)
    ids = {(s, a): v for v, s, a in verses()}
    db = fresh(os.path.join(assets, "quran_majid.db"))
    db.execute("CREATE TABLE android_metadata (locale TEXT)")
    db.execute("INSERT INTO android_metadata VALUES ('en_US')")
    for table in ("main", "sura", "juze", "voice"):
        db.execute(TABLE7 % table)
    for table in ("ayeh", "ayehfa", "translate"):
        db.execute(TABLE2 % table)
    db.execute('CREATE TABLE "translates" ("title" TEXT, "content" TEXT, "more" TEXT, '
               '"img_adrs" TEXT, "id" INTEGER PRIMARY KEY  NOT NULL )')
    insert7 = ("INSERT INTO %s (title, content, more, fav, subject, img_adrs, id) "
               "VALUES (?, ?, ?, ?, ?, ?, ?)")
    db.executemany(insert7 % "main", main_rows())
    db.executemany("INSERT INTO ayeh (title, id) VALUES (?, ?)",
                   [("[Arabic text of %d:%d]" % (s, a), v) for v, s, a in verses()])
    db.executemany("INSERT INTO ayehfa (title, id) VALUES (?, ?)",
                   [("Translation of %s, verse %d" % (NAMES[s - 1], a), v) for v, s, a in verses()])
    db.executemany("INSERT INTO translate (title, id) VALUES (?, ?)",
                   [("Default translation of %s, verse %d" % (NAMES[s - 1], a), v)
                    for v, s, a in verses()])
    db.executemany(insert7 % "sura",
                   [(NAMES[s - 1], NAMES[s - 1], "%03d" % s, COUNTS[s - 1], str(first[s]),
                     "1" if s in MADANI else "0", s) for s in range(1, 115)])
    starts = [ids[p] for p in JUZ_STARTS] + [len(ids) + 1]
    juz = []
    for j in range(30):
        lo, hi = starts[j], starts[j + 1]
        hezb = [lo + (hi - lo) * q // 4 for q in range(4)]
        sura = JUZ_STARTS[j][0]
        juz.append(("Juz %d" % (j + 1), "%s %d" % (NAMES[sura - 1], JUZ_STARTS[j][1]), "", 0,
                    str(sura), ",".join(map(str, hezb)), j + 1))
    db.executemany(insert7 % "juze", juz)
    db.executemany(insert7 % "voice",
                   [("%s - %s" % (n, t), n, style, fav, riwaya, link, i)
                    for i, (n, t, style, riwaya, link, fav) in enumerate(RECITERS, 1)])
    db.executemany("INSERT INTO translates (title, content, more, img_adrs, id) "
                   "VALUES (?, ?, ?, ?, ?)",
                   [(t, flag, lang, name, i) for i, t, name, flag, lang in TRANSLATIONS])
    db.commit()
    db.close()

    fav = fresh(os.path.join(assets, "fav.db"))
    fav.execute("CREATE TABLE android_metadata (locale TEXT)")
    fav.execute("INSERT INTO android_metadata VALUES ('en_US')")
    fav.execute(TABLE7 % "main")
    fav.executemany(insert7 % "main", main_rows())
    fav.commit()
    fav.close()


if __name__ == "__main__":
    build(os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets"))
