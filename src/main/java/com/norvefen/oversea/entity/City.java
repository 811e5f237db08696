package com.norvefen.oversea.entity;

import java.io.Serializable;

public class City implements Serializable
{
	private String id;
	private String name;
	private String firstLetter;
	private String letter;

	public City(String id, String name, String letter)
	{
		this.id = id;
		this.name = name;
		this.letter = letter;

		// Letter must be non-null and non-empty. Only its first character is kept, upper-cased, so
		// "beijing" and "Beijing" both give "B".
		firstLetter = letter.substring(0, 1).toUpperCase();
	}

	public String getFirstLetter()
	{
		return firstLetter;
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public void setFirstLetter(String firstLetter)
	{
		this.firstLetter = firstLetter;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

}
