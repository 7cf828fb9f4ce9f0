/*
 * Plain data holder for one record, keeping eleven public fields exactly as passed to its
 * constructor: text, title, links, header, language, a count and a favourite flag.
 */
package com.jaltevik.database;

public class Duoa {
	
	public int id;
	public int count;
	public String type;
	public String text;
	public String title;
	public String Info;
	public String link;
	public String Second_link;
	public String header;
	public String Language;

	/**
	 * Boxed Boolean, so it can hold null as well as true or false.
	 */
	public Boolean fav;

	public Duoa(String type, String text, int id,String title,String Info,int count, Boolean fav,String link,String header ,String Language,String Second_link) {
		this.type = type;
		this.text = text;
		this.id = id;
		this.title = title;
		this.Info = Info;
		this.count = count;
		this.fav = fav;
		this.link = link;
		this.Second_link = Second_link;
		this.header = header;
		this.Language = Language;
		
	}

}
