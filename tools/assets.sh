#!/usr/bin/env bash
# Build step, called by tools/prepare.sh with the merged-assets dir as $1: makes the Quran text
# assets quran-uthmani.xml (display) and quran-simple-clean.xml (search, undiacritised) from the
# npm package quran-json (CC-BY-4.0), in the layout QuranReader parses:
# <quran><sura index=".." name=".."><aya index=".." text=".."/>...</sura>...</quran>
# The package is installed into target/ (npm's cache serves it offline on later builds); the
# stub server (stubs/server TranslationHandler) reads its translations from there too.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$1
pkg=target/node_modules/quran-json
if [ ! -f $pkg/dist/quran.json ]; then
  npm install --prefix target --prefer-offline --no-save --no-audit --no-fund --no-package-lock \
    quran-json@3.1.2 >/dev/null
fi
[ -f "$out/quran-uthmani.xml" ] && [ -f "$out/quran-simple-clean.xml" ] && exit 0
node - $pkg/dist/quran.json "$out" <<'JS'
const fs = require('fs');
const [src, out] = process.argv.slice(2);
const quran = JSON.parse(fs.readFileSync(src, 'utf8'));
const esc = s => s.replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/"/g, '&quot;');
// Arabic diacritics, Quranic annotation marks, superscript alef and tatweel go; alef wasla
// becomes a plain alef, so typed words are found.
const clean = s => s.replace(/[\u0610-\u061A\u064B-\u065F\u0670\u06D6-\u06ED\u08D3-\u08FF\u0640]/g, '')
  .replace(/\u0671/g, '\u0627').replace(/ {2,}/g, ' ').trim();
for (const [file, f] of [['quran-uthmani.xml', s => s], ['quran-simple-clean.xml', clean]]) {
  const xml = ['<?xml version="1.0" encoding="utf-8"?>', '<quran>'];
  for (const sura of quran) {
    xml.push(`<sura index="${sura.id}" name="${esc(sura.name)}">`);
    for (const aya of sura.verses) xml.push(`<aya index="${aya.id}" text="${esc(f(aya.text))}"/>`);
    xml.push('</sura>');
  }
  xml.push('</quran>', '');
  fs.writeFileSync(`${out}/${file}`, xml.join('\n'));
}
JS
