/*
 * Parses Quran XML assets into static DOM node lists and searches them. LoadQuran and
 * LoadQuranSearch each parse an asset into its sura elements, kept in QuranList and
 * QuranSearchList, and set that field to null when loading fails. The other methods walk sura
 * elements and their aya children, reading the text and name attributes. Search results name an
 * aya by its zero-based sura position and its zero-based position among that sura's aya elements,
 * so a list must be loaded before any lookup uses it.
 */
package com.jaltevik.alsalam;

import android.content.Context;

import com.jaltevik.models.AyatSearchList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class QuranReader {
	/**
	 * Last aya list produced by getSura, returned again when QuranList is null.
	 */
	static NodeList Soura_List;
	public static NodeList QuranList;
	public static NodeList SouraList;
	public static int SouraNO = -1;
	public static NodeList QuranSearchList;
	public static NodeList SouraSearchList;

	/**
	 * Reads the whole asset into memory as a DOM; on an I/O, parse or parser-setup failure
	 * QuranList becomes null, so callers must check it.
	 */
	public static void LoadQuran(Context context, String url) {
		try (InputStream is = context.getAssets().open(url)) {
			final Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(is);
			QuranList = doc.getElementsByTagName("sura");
		} catch (final IOException e) {
			QuranList = null;
			e.printStackTrace();
		} catch (final SAXException e) {
			QuranList = null;
			e.printStackTrace();
		} catch (final ParserConfigurationException e) {
			QuranList = null;
			e.printStackTrace();
		}
	}

	public static void LoadQuranSearch(Context context, String url) {
		try (InputStream is = context.getAssets().open(url)) {
			final Document doc = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().parse(is);
			QuranSearchList = doc.getElementsByTagName("sura");
		} catch (final IOException e) {
			QuranSearchList = null;
			e.printStackTrace();
		} catch (final SAXException e) {
			QuranSearchList = null;
			e.printStackTrace();
		} catch (final ParserConfigurationException e) {
			QuranSearchList = null;
			e.printStackTrace();
		}
	}
	/**
	 * Appends a new entry with the same sura and aya for each element of aya to the end of soura
	 * and returns that same list, so the caller's soura is changed and must be modifiable.
	 */
	public static List<AyatSearchList> MergeResult(List<AyatSearchList> soura,List<AyatSearchList> aya){
		
		for(int i=0;i<aya.size();i++){
			soura.add(new AyatSearchList(aya.get(i).Soura, aya.get(i).Aya));
			
		}
		return soura;
	}
	public static List<AyatSearchList> FetchResult(String[] Array, NodeList Quran) {
		return SearchQuranAyat(Array, Quran);
	}

	/**
	 * An aya matches when every entry of TextArray equals one of its space-separated words.
	 * Counter sums, over the aya's distinct words, how many query entries equal each word, so each
	 * query entry is counted at most once. For example, query {a, b} on aya "a b a" gives 1+1 = 2,
	 * equal to the length, so it matches, while {a, c} gives 1 and does not. An empty TextArray
	 * never matches.
	 */
	public static List<AyatSearchList> SearchQuranAyat(String[] TextArray,
			NodeList Quran) {
		List<AyatSearchList> Result = new ArrayList<AyatSearchList>();

		for (int j = 0; j < Quran.getLength(); j++) {
			String name;
			final Element suraElement = (Element) Quran.item(j);
			NodeList aya = suraElement.getElementsByTagName("aya");

			for (int i = 0; i < aya.getLength(); i++) {
				int Counter = 0;
				Element ayaElement = (Element) aya.item(i);
				name = ayaElement.getAttribute("text");
				String[] words = name.split(" ");
				final List<String> list = new ArrayList<String>();

				for (final String s : words) {
					list.add(s);
				}

				// Deduplicates the words so a word repeated in the aya is not counted twice.
				HashSet<String> hs = new HashSet<String>(list);

				for (String target : hs) {
					int count = Counter;

					for (int l = 0; l < TextArray.length; l++) {

						if (target.equals(TextArray[l])) {
							count++;
						}

					}
					Counter = count;

				}

				if (Counter == TextArray.length && Counter != 0) {
					Result.add(new AyatSearchList(j, i));
					Counter = 0;

				}

			}

		}
		return Result;

	}

	public static String QuranSouraName(int i, NodeList Quran) {
		Element suraElement = (Element) Quran.item(i);
		return suraElement.getAttribute("name");

	}

	/**
	 * Returns sura positions whose name has a space-separated word equal to s; a position is added
	 * once per such word, so it can repeat.
	 */
	public static List<Integer> SearchQuranSoura(String s, NodeList Quran) {
		final List<Integer> Result = new ArrayList<Integer>();
		String name;
		for (int j = 0; j < Quran.getLength(); j++) {

			final Element suraElement = (Element) Quran.item(j);
			name = suraElement.getAttribute("name");
			String[] words = name.split(" ");

			for (int i = 0; i < words.length; i++) {
				if (words[i].equals(s)) {
					Result.add(j);
				}
			}

		}

		return Result;
	}

	/**
	 * Exact word match on each aya; an aya containing s twice is added twice.
	 */
	public static List<AyatSearchList> SearchQuranAyat(String s, NodeList Quran) {
		final List<AyatSearchList> Result = new ArrayList<AyatSearchList>();
		String name;
		for (int j = 0; j < Quran.getLength(); j++) {
			final Element suraElement = (Element) Quran.item(j);
			NodeList aya = suraElement.getElementsByTagName("aya");

			for (int i = 0; i < aya.getLength(); i++) {
				Element ayaElement = (Element) aya.item(i);
				name = ayaElement.getAttribute("text");
				String[] words = name.split(" ");

				for (int k = 0; k < words.length; k++) {
					if (words[k].equals(s)) {
						Result.add(new AyatSearchList(j, i));

					}

				}

			}

		}

		return Result;
	}

	public static NodeList getSuraSearch(int j) {
		final Element suraElement = (Element) QuranSearchList.item(j);
		return suraElement.getElementsByTagName("aya");
	}

	/**
	 * Caches the list in Soura_List; when QuranList is null the NullPointerException is caught and
	 * the last cached list, or null if there is none yet, is returned.
	 */
	public static NodeList getSura(int j) {
		try {
			final Element suraElement = (Element) QuranList.item(j);
			Soura_List = suraElement.getElementsByTagName("aya");
			return Soura_List;
		} catch (NullPointerException e) {
			return Soura_List;
		}

	}

	/**
	 * Returns the number of nodes in Quran, such as an aya list from getSura.
	 */
	public static int getSuraLength(int j, NodeList Quran) {
		return Quran.getLength();
	}

	public static String getAya(int j, NodeList Quran) {
		final Element ayaElement = (Element) Quran.item(j);
		return ayaElement.getAttribute("text");

	}

	/**
	 * Collects the text of the first j aya elements in order; j must not exceed the list's length,
	 * because item() past the end yields null and the attribute read then throws.
	 */
	public static List<String> getAyatList(NodeList Quran, int j) {
		final List<String> Result = new ArrayList<String>();

		for (int k = 0; k < j; k++) {

			final Element ayaElement = (Element) Quran.item(k);
			Result.add(ayaElement.getAttribute("text"));
		}

		return Result;
	}
}
